/*
 * View callbacks that deliver a YmdProjectBean list together with one YmdMoneyDetail in a single
 * call, a boolean submit outcome, and token or request errors.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.YmdMoneyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;

import java.util.ArrayList;

public interface IymdFenqiIndexView {
    void  getUserTeam2(ArrayList<YmdProjectBean> bean ,YmdMoneyDetail bean2);
    void getSubmit(boolean b);
    void getTokenError();
    void getQuestError(String msg);
}
