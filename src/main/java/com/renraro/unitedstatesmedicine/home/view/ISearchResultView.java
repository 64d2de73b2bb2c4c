/*
 * Search result callbacks for hospitals, doctors, shows and cheap items. It also receives boolean
 * outcomes for delete, attention, favor and their cancellations, and the two shared errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;

import java.util.ArrayList;

public interface ISearchResultView {
    void getHospitalList(ArrayList<SearchHospitalBean> list);

    void getDoctorList(ArrayList<SearchDoctorBean> list);

    void getSHowList(ArrayList<SearchBuyerBean> list);

    void getCheap(ArrayList<ProjectBean> list);

    void getDelete(boolean b);

    void getAttentionCancelSucc(boolean b);

    /**
     * Attention and favor each split success and cancel into separate methods, so a toggle reports
     * through the method matching its direction.
     */
    void getAttentionSucc(boolean success);

    void getFavorSucc(boolean b);

    void getFavorCancelSucc(boolean b);

    void getTokenError();

    void getQuestError(String name);
}
