/*
 * Callbacks for a list of UserAttentionListBean entries, delivered through getHistoryList, plus a
 * message-carrying error and a login-token error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListBean;

import java.util.ArrayList;

public interface IAttentionView {
    /**
     * @param list
     */
    public void getHistoryList(ArrayList<UserAttentionListBean> list);

    /**
     * 错误
     *
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 登录错误
     */
    public void getTokenError();
}
