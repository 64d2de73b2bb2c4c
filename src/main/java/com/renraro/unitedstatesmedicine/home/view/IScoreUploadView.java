/*
 * Delivers score data with a string list, a picture string, a bare error hook and the two shared
 * errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.SocoreBean;

import java.util.ArrayList;

public interface IScoreUploadView {
    void getScoreData(SocoreBean bean, ArrayList<String> list);

    void error();

    void getTokenError();

    void getQuestError(String name);

    void getPic1(String pic);
}
