/*
 * Reports picture strings with a type, picture lists and a state flag, plus picture, token and
 * request errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import java.util.ArrayList;

public interface IYmLianJiaJudgeView {

    void getPic1(String pic, String type);

    void getState(boolean b);

    void getPic2(ArrayList<String> list);

    void getPicError(String name);

    void getTokenError();

    void getQuestError(String name);
}
