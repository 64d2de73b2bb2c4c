/*
 * View callbacks that deliver one FenQiListBean with int type and phase values, or report a token
 * or request error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;

public interface IymdFenqiDetailView {
    void getUserTeam2(FenQiListBean bean, int type, int phase);
    void getTokenError();
    void getQuestError(String msg);
}
