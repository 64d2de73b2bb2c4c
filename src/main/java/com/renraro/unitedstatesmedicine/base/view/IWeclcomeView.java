/*
 * Callbacks for a welcome screen that loads home content: a hospital list, ads and cities, the
 * sectioned home lists, the login result, and errors.
 */
package com.renraro.unitedstatesmedicine.base.view;

import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;

import java.util.ArrayList;

public interface IWeclcomeView {
    //获取首页所有数据
    void getHomeData(ArrayList<HomeHospitalBean> result);
    void onError();

    void getTokenError();

    void getQuestError(String errMsg);

    void onSucceed(int requestId);

    /**
     * Same signature as userLogin in ILoginView and ILoginView2, so one implementation can satisfy
     * all three.
     */
    void userLogin(String token, long meberId, String account);

    //    获取首页广告列表
    void getAd(ArrayList<AdBean> list, boolean isGuanggao, String xiaoxi, ArrayList<HomeHosBean> starList, boolean isshenhe, ArrayList<CityDataBean> cityList, String city);

    /**
     * String overload of onError, declared separately from the no-argument form above.
     */
    void onError(String date);


    /**
     * Matches getHomeData2 in ILoginView exactly, including part2 coming before part1.
     */
    void getHomeData2(ArrayList<HomeBeanPart1> ardata, ArrayList<HomeBeanPart3> tag1, ArrayList<HomeBeanPart3> tag2, ArrayList<HomeBeanPart3> tag3, ArrayList<HomeBeanPart6> list, ArrayList<HomeBeanPart2> part2, ArrayList<HomeBeanPart2> part1);
}
