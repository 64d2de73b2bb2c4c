/*
 * Delivers a HomePhysiscansBean with showId and isSelf, a HomeConsultantDetailBean and a case
 * list. It also receives the attention state with its add and cancel results, alongside the shared
 * errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.HomeCaseBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantDetailBean;
import com.renraro.unitedstatesmedicine.home.bean.HomePhysiscansBean;

import java.util.ArrayList;

public interface ISysiscansView {
    void getTokenError();

    void getQuestError(String name);

    /**
     * showId and the isSelf flag travel with the bean, in this order.
     */
    void getConsultant(HomePhysiscansBean bean, long showId, boolean isSelf);

    void getConsultant2(HomeConsultantDetailBean bean);

    void getCase(ArrayList<HomeCaseBean> list);

    /**
     * getAttention gives the current state, while the two methods after it give the results of
     * changing that state.
     */
    void getAttention(boolean b);

    void getAttentionSucc(boolean success);

    void getAttentionCancelSucc(boolean success);
}
