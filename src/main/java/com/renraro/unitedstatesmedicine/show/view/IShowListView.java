/*
 * View callbacks for a list screen. getShowClassic passes the buyer beans, a subscription flag and
 * a long count. Other callbacks deliver a single bean, boolean results for favor, delete and
 * attention requests, and errors.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;

import java.util.ArrayList;

public interface IShowListView {
    void getQuestError(String error);
    void getTokenError();
    void getShowClassic2(SearchBuyerBean data);
    void getShowClassic(ArrayList<SearchBuyerBean> data,boolean isSub,long number);

    void getFavorSucc(boolean is);

    void getFavorCancelSucc(boolean is);

    void getDelete(boolean is);

    void getAttentionSucc(boolean is);

    void getAttentionCancelSucc(boolean is);
}
