/*
 * View callbacks that deliver a TaskBean list and two separate boolean success outcomes, or report
 * request error messages and token errors.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.home.bean.TaskBean;

import java.util.ArrayList;

public interface ITaskView {
    void getlist(ArrayList<TaskBean> bean);
    void getSucc(boolean b);
    void getSucc2(boolean b);
    void getQuestError(String msg);
    void getTokenError();
}
