/*
 * Callbacks that deliver either a team progress list with its category bean or a project list with
 * the search string, or else report a token or request error.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.CheapCateBean;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;

import java.util.ArrayList;

public interface YmLianJiaLisView {

    void getUserTeam(ArrayList<LinajiaProgressBean> linajiaProgressBeans, CheapCateBean cateBean);

    void getQuestError(String message);

    void getTokenError();

    void getList(ArrayList<ProjectBean> projectBeans, String seach);
}
