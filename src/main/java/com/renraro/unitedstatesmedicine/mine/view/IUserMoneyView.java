/*
 * View callbacks that deliver a UserMoneyBean list, or report a token error or a request error
 * message.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserMoneyBean;

import java.util.ArrayList;

public interface IUserMoneyView {
    void getUserTeam(ArrayList<UserMoneyBean> bean);
    void getTokenError();
    void getQuestError(String msg);
}
