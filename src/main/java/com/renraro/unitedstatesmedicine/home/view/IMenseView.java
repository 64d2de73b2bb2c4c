/*
 * Receives the menses list or an update-config bean, plus a submit result flag and the two shared
 * errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;
import com.renraro.unitedstatesmedicine.home.bean.UpDateConfBean;

import java.util.ArrayList;

public interface IMenseView {
    void getTokenError();

    void getQuestError(String name);

    void getMensesList(ArrayList<MensesDetailBean> list);

    void getMensesList2(UpDateConfBean bean);

    void getSumitSucc(boolean b);
}
