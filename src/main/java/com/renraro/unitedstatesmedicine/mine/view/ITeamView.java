/*
 * View callbacks that deliver a UserTeamBean list or one UserTeamDetailBean, a share code with a
 * boolean outcome, and token or request errors; ITeamView2 keeps only the list and error
 * callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamDetailBean;

import java.util.ArrayList;

public interface ITeamView {
    void getUserTeam(ArrayList<UserTeamBean> bean);
    void getDetail(UserTeamDetailBean bean);
    void getShare(String code ,boolean b);
    void getTokenError();
    void getQuestError(String msg);
}
