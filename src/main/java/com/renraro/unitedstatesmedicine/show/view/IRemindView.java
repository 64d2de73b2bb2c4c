/*
 * View callbacks that deliver a list of remind beans, or report a token or request error.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.RemindBean;

import java.util.ArrayList;

public interface IRemindView {

    void getTokenError();

    void getQuestError(String s);

    void getDetail(ArrayList<RemindBean> data);

}
