/*
 * Click callbacks for search results: a doctor row position or bean, a hospital or buyer bean, a
 * picture list to open, and buyer actions (attention, like, comment, head).
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;

import java.util.ArrayList;

public interface SeachClickEvent {
    void getSearchDoctorBeanEvent(int position);

    void getSearchDoctorBean(SearchDoctorBean bean);

    void getSearchHospitalBean(SearchHospitalBean bean);

    void getSearchBuyerBean(SearchBuyerBean bean);

    void getOpenPic(ArrayList<String> strings);

    /**
     * Carries the requested focus state together with the holder and position of the row it came
     * from.
     */
    void getAttention(SearchBuyerBean bean, boolean focus, BaseViewHolder holder, int position);

    /**
     * Unlike getAttention, no position is passed, so only the holder identifies the row.
     */
    void getLike(SearchBuyerBean bean, boolean like, BaseViewHolder holder);

    void getComment(SearchBuyerBean bean, int position);
    void getHead(SearchBuyerBean bean);
}
