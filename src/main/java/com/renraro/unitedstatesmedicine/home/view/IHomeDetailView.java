/*
 * Callbacks for a detail screen that shows a hospital with its cases, consultants, doctors and
 * judgements. It also receives success flags for favoriting, adding and deleting comments.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.DoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeCaseBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.NumberBean;

import java.util.ArrayList;

public interface IHomeDetailView {
    void getTokenError();

    void getQuestError(String name);

    /**
     * isReal arrives with the hospital bean rather than through a separate callback.
     */
    void getHospital(HomeHospitalBean bean, boolean isReal);

    void getCase(ArrayList<HomeCaseBean> list);

    void getConsultant(ArrayList<ConsultantBean> list);

    void getDoctor(ArrayList<DoctorBean> list);

    void getList(ArrayList<JudgeBean> list);

    /**
     * Favor and favor-cancel report through separate methods, so each action's result lands in its
     * own callback.
     */
    void getFavorSucc(boolean success);

    void getFavorCancelSucc(boolean success);

    /**
     * showId and isSelf travel with the count bean.
     */
    void getNumber(NumberBean bean, long showId, boolean isSelf);

    void getAddSucc(boolean success);

    void getCommentDelete(boolean b);
}
