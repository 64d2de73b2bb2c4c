/*
 * Callbacks that deliver a content string, or a token or request error.
 */
package com.renraro.unitedstatesmedicine.base.view;

public interface ILoginWebView {
       void getXieyi(String content);
       void getTokenError();
       void getQuestError(String errMsg);
}
