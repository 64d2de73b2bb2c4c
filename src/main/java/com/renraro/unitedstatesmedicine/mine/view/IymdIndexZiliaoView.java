/*
 * View callbacks for a boolean submit outcome and an uploaded picture URL, plus three separate
 * error callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IymdIndexZiliaoView {
    void getSubmit(boolean isSuc);
    void getPic1(String urlStr);
    void getQuestError(String msg);
    void getTokenError();
    void error();
}
