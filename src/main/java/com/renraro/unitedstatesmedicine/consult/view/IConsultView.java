/*
 * Declares the callbacks a class must implement to receive consultation-related data. Every method
 * returns void, so data reaches the implementer only through parameters: single beans, lists of
 * beans, flags, ids and message strings.
 */
package com.renraro.unitedstatesmedicine.consult.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;

import java.util.ArrayList;

public interface IConsultView {
    void getOppo(ArrayList<HomeConsultantOppo> mBean);

    void getPay(HomeConsultantPay bean);

    void getConf(HomeConf conf, HomeConf2 conf2);

    /**
     * Passes the bean, a boolean and a text message in one call, so an implementation reads all
     * three together.
     */
    void getConsultant(HomeConsultantBean bean, boolean isReal, String msg);

    /**
     * Both list callbacks, this one and getAccountList, pass a String alongside the list.
     */
    void getLiveList(ArrayList<ConsultLiveBean> mBean, String bacPic);

    void getCateList(ArrayList<CateBean> mBean);

    void getAccountList(ArrayList<ConsultBean> mBean, String bacPic);

    void getRoomInfo(RoomInfoReturn bean);

    void video();

    /**
     * Passes four flags and a long id in a single call, so the implementer receives the whole
     * state at once.
     */
    void getIsConsult(boolean isConsult, boolean isSelf, boolean isPay, long showId, boolean isDevice);

    void getTokenError();

    void getQuestError(String s);

    void getPays(RechargerQuestBean bean);
}
