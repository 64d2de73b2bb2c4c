/*
 * Receives a string list or an error; getQuestError's parameter is named code here.
 */
package com.renraro.unitedstatesmedicine.home.view;

import java.util.ArrayList;

public interface IScoreView {
    void getScoreData(ArrayList<String> list);

    void getTokenError();

    void getQuestError(String code);
}
