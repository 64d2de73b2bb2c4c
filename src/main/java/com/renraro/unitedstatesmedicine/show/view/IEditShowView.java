/*
 * View callbacks for an edit screen: token and request errors, a user flag, and a picture string.
 */
package com.renraro.unitedstatesmedicine.show.view;

public interface IEditShowView {

    void getTokenError();

    void getQuestError(String msg);

    void getUserSucc(boolean is);

    void getOnError(String s);

    void getPic1(String s);

    void error();

}
