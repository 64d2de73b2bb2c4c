/*
 * View callbacks that deliver a token string with a YmdProjectBean list and a boolean submit
 * outcome, or report request and token errors.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;

import java.util.ArrayList;

public interface IymdIndexZiliaoSuccStateView {
    void getList(String token, ArrayList<YmdProjectBean> bean);
    void getQuestError(String  msg);
    void getSubmit(boolean b);
    void getTokenError();
}
