/*
 * View callbacks that deliver a WithDrawListBean list, or report a token error or a request error
 * message.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.WithDrawListBean;

import java.util.ArrayList;

public interface IUserMoneyView2 {
    void getUserTeam(ArrayList<WithDrawListBean> bean);
    void getTokenError();
    void getQuestError(String msg);
}
