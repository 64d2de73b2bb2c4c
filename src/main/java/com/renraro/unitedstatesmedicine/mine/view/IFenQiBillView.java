/*
 * Callbacks that deliver either a single YmdApplyDetail through getList or a list of FenQiListBean
 * through getList2. It also declares a message error and a login-token error.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.YmdApplyDetail;
import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;

import java.util.ArrayList;

public interface IFenQiBillView {

    /**
     * @param detail
     */
    public void getList(YmdApplyDetail detail);

    /**
     * @param list
     */
    public void getList2(ArrayList<FenQiListBean> list);

    /**
     * 错误
     *
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 登录错误
     */
    public void getTokenError();
}
