/*
 * Callbacks a login screen receives: user data, the login result, token and request failures, the
 * SMS-send outcome, home ads and the sectioned home lists.
 */
package com.renraro.unitedstatesmedicine.base.view;

import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;

import java.util.ArrayList;

public interface ILoginView {

    void getDatas(String phone, String token, int id, String user_name);

    void getTokenError();

    /**
     * Declared next to getTokenError with the same empty signature, so implementers must provide
     * both.
     */
    void getTokenErrors();

    void getQuestError(String msg);

    void getQuestErrors(String msg);

    void onError();

    /**
     * This overload carries a message string and is separate from the no-argument onError above.
     */
    void onError(String date);

    void getSmsSucc(boolean isSucc);

    void onSucceed(int requestId);

    void userLogin(String token, long meberId, String account);

    //    获取首页广告列表
    void getAd(ArrayList<AdBean> list, boolean isGuanggao, String xiaoxi, ArrayList<HomeHosBean> starList, boolean isshenhe, ArrayList<CityDataBean> cityList, String city);

    /**
     * part2 comes before part1 in the parameter list, so callers must pass the two HomeBeanPart2
     * lists in that order.
     */
    void getHomeData2(ArrayList<HomeBeanPart1> ardata, ArrayList<HomeBeanPart3> tag1, ArrayList<HomeBeanPart3> tag2, ArrayList<HomeBeanPart3> tag3, ArrayList<HomeBeanPart6> list,  ArrayList<HomeBeanPart2> part2, ArrayList<HomeBeanPart2> part1);

}
