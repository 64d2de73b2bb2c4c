/*
 * View callbacks that deliver a UserTeamBean list, or report a token error or a request error
 * message.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;

import java.util.ArrayList;

public interface ITeamView2 {
    void getUserTeam(ArrayList<UserTeamBean> bean);
    void getTokenError();
    void getQuestError(String msg);
}
