/*
 * View callbacks that deliver a list of MineSleepBean items, or report a token error or a request
 * error message.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.MineSleepBean;

import java.util.ArrayList;

public interface ISleepView  {
    void getUserTeam(ArrayList<MineSleepBean> bean);
    void getTokenError();
    void getQuestError(String msg);
}
