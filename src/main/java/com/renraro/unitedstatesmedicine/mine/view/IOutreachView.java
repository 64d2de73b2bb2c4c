/*
 * Receives a list of PostsListBean entries. Failures arrive through onError rather than
 * getQuestError, and login-token problems through getTokenError.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.PostsListBean;

import java.util.ArrayList;

public interface IOutreachView {

    /**
     * 获取list
     * @param list
     */
    public void getList(ArrayList<PostsListBean> list);

    /**
     * @param msg
     */
    public void onError(String msg);

    /**
     * 错误
     */
    public void getTokenError();

}
