/*
 * Callbacks for a hospital chat flow: consultant and appointment data, payment beans, two picture
 * strings, a video signal, configuration and consult-state flags. Three parameterless hooks sit
 * beside the token and request errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;

import java.util.ArrayList;

public interface IHosChatView {
    /**
     * The real-name flag and the server's message travel alongside the consultant bean.
     */
    void getConsultant(HomeConsultantBean bean, boolean isReal, String message);

    void getOppo(ArrayList<HomeConsultantOppo> list);

    void getPay(HomeConsultantPay bean);

    void getPays(RechargerQuestBean bean);

    void getPic1(String pic);

    void getPic2(String pic);

    /**
     * video, error and error2 carry no data, so the implementer decides how to react from which
     * one fires.
     */
    void video();

    void error();

    void getTokenError();

    void getQuestError(String name);

    /**
     * This has the same five-value shape as IConsultantView.getIsConsult, so the same argument
     * order applies.
     */
    void getIsConsult(boolean isConsult, boolean isSelf, boolean isPay, long showId, boolean isDevice);

    void getConf(HomeConf homeConf, HomeConf2 homeConf2);

    void error2();
}
