/*
 * The largest callback set in this package. It receives configuration, consultant and hospital
 * data, appointment options and times, payment beans, video thumbnails, and live and category
 * lists. It also receives a second family of appointment details through getConsultants, getOppo2
 * and getTimes2. Like the other views here, it pairs these data callbacks with getTokenError and
 * getQuestError for failures.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailDoctor;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailHospital;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailVo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantTimes;

import java.util.ArrayList;

public interface IConsultantView {
    void getConf(HomeConf homeConf, HomeConf2 homeConf2);

    /**
     * The hospital bean, flag and message arrive together, so one callback delivers the
     * consultant, its hospital and the server's note.
     */
    void getConsultant(HomeConsultantBean homeConsultantBean, ConsultLiveHospitalBean hospitalBean, boolean isReal, String message);

    void getOppo(ArrayList<HomeConsultantOppo> list);

    /**
     * isAppo and message travel with the list, the same way isReal and message accompany
     * getConsultant.
     */
    void getTimes(ArrayList<HomeConsultantTimes> list, boolean isAppo, String message);

    void getPay(HomeConsultantPay bean);

    void getPays(RechargerQuestBean bean);

    void getVideo_thumb(ArrayList<String> pics);

    /**
     * Argument order matters here: the four booleans share a type, so swapping two of them still
     * compiles.
     */
    void getIsConsult(boolean isConsult, boolean isSelf, boolean isPay, long showId, boolean isDevice);

    void getTokenError();

    void getQuestError(String name);

    void getLiveList(ArrayList<ConsultLiveBean> list, String title);

    void getCateList(ArrayList<CateBean> list);

    void getConsultants(AppoDetailVo appoDetailVo);

    void getOppo2(AppoDetailHospital appoDetailHospital);

    void getTimes2(AppoDetailDoctor appoDetailDoctor);
}
