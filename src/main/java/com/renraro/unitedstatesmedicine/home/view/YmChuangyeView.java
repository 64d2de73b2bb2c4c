/*
 * Home-screen callbacks: a ChuangYeBean list with a token, three variants that each take one bean
 * plus a user bean and token, or a token or request error.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ChuangYeBean;
import com.renraro.unitedstatesmedicine.home.bean.YmHomeUserBean;

import java.util.ArrayList;

public interface YmChuangyeView {
    void getTokenError();

    void getQuestError(String message);

    void getHomeData(ArrayList<ChuangYeBean> chuangYeBeans, String token);
    /**
     * The three numbered variants share one signature, so only the method called tells them apart.
     */
    void getHomeData2(ChuangYeBean chuangYeBean, YmHomeUserBean userBean, String token);
    void getHomeData3(ChuangYeBean chuangYeBean, YmHomeUserBean userBean, String token);
    void getHomeData4(ChuangYeBean chuangYeBean, YmHomeUserBean userBean, String token);
}
