/*
 * View callbacks that receive an int status, a token error or a request error message.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IymdIndexView {
    void getList(int status);
    void getTokenError();
    void getQuestError(String msg);
}
