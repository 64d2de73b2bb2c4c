/*
 * View callbacks for boolean submit and SMS outcomes, and for token or request errors.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IymdIndexApplayView {
    void getSubmitSucc(boolean b);
    void getSmsSucc(boolean b);
    void getTokenError();
    void getQuestError(String msg);
}
