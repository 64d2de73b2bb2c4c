/*
 * View callbacks that deliver one YmdApplyDetail together with a YmdApplyList list in a single
 * call, or report a request error or a token error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.YmdApplyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyList;

import java.util.ArrayList;

public interface IymdIndexStateView {
    void  getList(YmdApplyDetail bean, ArrayList<YmdApplyList> list);
    void getQuestError(String msg);
    void getTokenError();
}
