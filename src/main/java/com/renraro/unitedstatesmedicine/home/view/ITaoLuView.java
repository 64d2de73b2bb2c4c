/*
 * Receives a progress list together with one CheapCateBean in a single call, or a token error or
 * request error instead.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.CheapCateBean;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;

import java.util.ArrayList;

public interface ITaoLuView {
    void getUserTeam(ArrayList<LinajiaProgressBean> list, CheapCateBean bean);

    void getTokenError();

    void getQuestError(String name);
}
