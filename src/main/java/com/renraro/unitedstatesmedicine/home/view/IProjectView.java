/*
 * Receives a CheapMoreBean list, or a token error or request error instead.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.CheapMoreBean;

import java.util.ArrayList;

public interface IProjectView {
    void getList(ArrayList<CheapMoreBean> list);

    void getTokenError();

    void getQuestError(String name);
}
