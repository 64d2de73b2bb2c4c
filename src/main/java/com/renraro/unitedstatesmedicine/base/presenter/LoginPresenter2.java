/*
 * Sends the phone-login requests for an ILoginView2: an SMS code request, a phone-and-password
 * login, and binding a phone number with a temporary key. Each method registers an RxJava
 * subscription through addSubscription and maps the server's LoginReturn result onto view
 * callbacks, with result 1 as success. A stream error and an exception during setup are reported
 * the same way.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.view.ILoginView2;

import rx.Subscriber;

public class LoginPresenter2 extends BasePresenter<ILoginView2> {
    /**
     * Used only to resolve the generic request-error string.
     */
    private Activity activity;

    public LoginPresenter2(ILoginView2 iLoginView, Activity activity) {
        super(iLoginView);
        this.activity = activity;
    }

    /**
     * 登陆获取验证码接口
     *
     * @param phone
     */
    public void getLoginSms(String phone) {
        try {
            addSubscription(mApiService.getLoginSms(phone), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSmsSucc(false);
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    int result = loginReturn.getResult();
                    // Result 1 means the code was sent. Result 2 or 3 calls getTokenError, and
                    // anything else shows the server's info text.
                    if (result == 1) {
                        mView.getSmsSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(loginReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSmsSucc(false);
        }
    }

    /**
     * 登陆
     *
     * @param phone
     */
    public void getLogin(String phone, String password) {
        try {
            addSubscription(mApiService.getLogin(phone, password), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    // On result 1, userLogin receives the token, id and user name before
                    // onSucceed(1). Every other result, 2 and 3 included, goes to onError with the
                    // info text.
                    if (loginReturn.getResult() == 1) {
                        mView.userLogin(loginReturn.getToken(), loginReturn.getId(), loginReturn.getUser_name());
                        mView.onSucceed(1);
                    } else {
                        mView.onError(loginReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Binds phone using tempKey through getLogin2. Result 1 only calls onSucceed(1) and passes no
     * token, id or user name; any other result goes to onError.
     */
    public void bindPhone(String phone, String tempKey) {
        try {
            addSubscription(mApiService.getLogin2(phone, tempKey), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    if (loginReturn.getResult() == 1) {
                        mView.onSucceed(1);
                    } else {
                        mView.onError(loginReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
