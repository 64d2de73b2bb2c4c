/*
 * Receives a list of MyCommentBean entries and the boolean result of a delete, or an error message
 * or login-token error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.MyCommentBean;

import java.util.ArrayList;

public interface IMyCommentView {
    /**
     *
     * @param list
     */
    public void getHistoryList(ArrayList<MyCommentBean> list);

    /**
     * 删除成功
     * @param result
     */
    public void getDeleteSucc(boolean result);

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
