/*
 * Callbacks for the home screen: ads and banner settings, hospital lists, the sectioned home data,
 * city lists and the current city. It also receives a switch result and the two shared error
 * callbacks.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;

import java.util.ArrayList;

public interface IHomeView {
    void getTokenError();

    void getQuestError(String name);

    /**
     * Delivers the ads, the banner flag, the QQ number, the hospital icon list and the resident
     * flag in one call.
     */
    void getAd(ArrayList<AdBean> list, boolean showBanner, String qq, ArrayList<HomeHosBean> hosList, boolean isResident);

    void getHomeData(ArrayList<HomeHospitalBean> list, String content);

    /**
     * Seven lists arrive in one call. list3, list4 and list5 share HomeBeanPart3, and list7 and
     * list8 share HomeBeanPart2, so only argument order tells them apart.
     */
    void getHomeData2(ArrayList<HomeBeanPart1> list1, ArrayList<HomeBeanPart3> list3, ArrayList<HomeBeanPart3> list4, ArrayList<HomeBeanPart3> list5, ArrayList<HomeBeanPart6> list6, ArrayList<HomeBeanPart2> list7, ArrayList<HomeBeanPart2> list8);

    void getSwitchSucc(boolean b);

    /**
     * getCitys and getCitysData take the same CityDataBean list type but are separate callbacks
     * that implementers must not confuse.
     */
    void getCitys(ArrayList<CityDataBean> list);

    void getHospitalList(ArrayList<SearchHospitalBean> list);

    void getCurrentCity(String city);

    void getCitysData(ArrayList<CityDataBean> list);
}
