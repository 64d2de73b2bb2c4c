/*
 * View callbacks for consultant, appointment, person, time and payment data. Payment parameters
 * arrive through getWxPay_param, and failures split into a token error and a request error with a
 * message.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.home.bean.ConsultPersonBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.consultantBillBean;

public interface IConsultBillView {
    void getConsultant(consultantBillBean bean);

    void getOppo(HomeConsultantOppo bean);

    void getPerson(ConsultPersonBean bean);

    void getTimes(String time);

    void getWxPay_param(RechargerQuestBean bean);

    /**
     * The appointment outcome arrives as a plain flag rather than a bean.
     */
    void getAppoSucc(boolean success);

    void getTokenError();

    void getQuestError(String name);
}
