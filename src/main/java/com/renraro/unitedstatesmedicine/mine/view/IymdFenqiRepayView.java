/*
 * View callbacks that deliver either a RechargerQuestBean with a double and a string, or a single
 * FenQiListBean, plus token and request errors.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;

public interface IymdFenqiRepayView {
    void  getUserTeam(RechargerQuestBean item, double d, String s);
    void getUserTeam2(FenQiListBean bean2);
    void getTokenError();
    void getQuestError(String msg);
}
