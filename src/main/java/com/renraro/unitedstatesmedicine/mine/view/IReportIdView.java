/*
 * View callbacks that receive an uploaded picture's URL and value, picture errors, a token error,
 * three separate boolean submit outcomes and a generic error message.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IReportIdView {
    void getPic1(String urlStr ,String pic);
    void getPicError(String msg);
    void getTokenError();
    void getSubmitSucc(boolean b);
    void getSubmitSucc2(boolean b);
    void getSubmitSucc3(boolean b);
    void onError(String msg);
}
