/*
 * View callbacks that deliver a list of UserConsultListBean entries, or report a request error
 * message or a token error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserConsultListBean;

import java.util.ArrayList;

public interface ISearchRecodeView {
    void getHistoryList(ArrayList<UserConsultListBean> bean);
    void getQuestError(String msg);
    void getTokenError();
}
