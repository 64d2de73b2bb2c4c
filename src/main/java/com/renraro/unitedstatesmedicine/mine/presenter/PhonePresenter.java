/*
 * Drives a phone-number screen with two requests. getLoginSms asks the server for a code for a
 * number, and getUserPhone submits the new number, that code and the old number. Both route
 * results the same way: 1 is success, 2 and 3 call getTokenError, and other codes show the server
 * info through getQuestError. Nothing here enforces calling getLoginSms before getUserPhone; each
 * call stands alone. A false success flag marks only a transport or setup failure.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IPhoneView;

import rx.Subscriber;

public class PhonePresenter extends BasePresenter<IPhoneView> {
    public PhonePresenter(IPhoneView view) {
        super(view);
    }

    /**
     * The phone string goes to the API unchecked. A server rejection shows its info text instead
     * of calling getSmsSucc, so in that case the view gets no getSmsSucc call at all.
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
                    switch (result) {
                        case 1:
                            mView.getSmsSucc(true);
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSmsSucc(false);
        }
    }

    /**
     * Sends phone, SMS code and old_phone together, with the same result routing as getLoginSms.
     * The outcome is reported through getUserSucc.
     */
    public void getUserPhone(String phone, String code, String old_phone) {
        try {
            addSubscription(mApiService.getUserPhone(phone, code, old_phone), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // As with the SMS request, getUserSucc(false) means a transport or setup
                    // failure; server-side rejections go to getQuestError instead.
                    mView.getUserSucc(false);
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    int result = loginReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getUserSucc(true);
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getUserSucc(false);
        }
    }
}
