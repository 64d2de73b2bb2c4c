/*
 * Receives a ProjectBean list or one of the token and request error callbacks.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;

import java.util.ArrayList;

public interface IYmLiRenLifeListView {

    void getList(ArrayList<ProjectBean> list);

    void getTokenError();

    void getQuestError(String name);
}
