/*
 * View callbacks for a request error message, a token error, and boolean outcomes of the user and
 * SMS calls.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IPhoneView {
    void getQuestError(String str);
    void getTokenError();
    void getUserSucc(boolean b);
    void getSmsSucc(boolean b);
}
