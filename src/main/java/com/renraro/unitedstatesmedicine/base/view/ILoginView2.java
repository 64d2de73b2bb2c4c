/*
 * Login callbacks like ILoginView, except that getDatas carries a result, a request, a request id
 * and timing instead of user fields.
 */
package com.renraro.unitedstatesmedicine.base.view;

public interface ILoginView2 {

    void getDatas(String result, String request, int requestId, String timeConsuming);

    void getTokenError();

    void getQuestError(String msg);

    void onError();

    void onError(String date);

    void getSmsSucc(boolean isSucc);

    void onSucceed(int requestId);

    void userLogin(String token, long meberId, String account);


}
