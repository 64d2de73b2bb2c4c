/*
 * View callbacks that deliver one YmdMoneyDetail and, through a separate method, a YmdProjectBean
 * list, plus a boolean submit outcome and token or request errors.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.YmdMoneyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;

import java.util.ArrayList;

public interface IymdIndexInputMoneyStateView {
    void getUserTeam(YmdMoneyDetail bean);
    void getUserTeam2(ArrayList<YmdProjectBean> list);
    void getSubmit(boolean b);
    void getTokenError();
    void getQuestError(String msg);
}
