/*
 * Receives a ProjectBean list, or a token error or request error instead.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;

import java.util.ArrayList;

public interface ISearchView2 {
    void getList(ArrayList<ProjectBean> list);

    void getTokenError();

    void getQuestError(String name);
}
