/*
 * Runs a multi-step submission with four parts: it sends an SMS code to an account, submits two
 * stages of applicant data, and requests storage and contacts permissions before calling the
 * activity's openTongXun. The network calls use RxJava 1 subscribers through the inherited
 * addSubscription, while the permission request uses RxJava 2 consumers from RxPermissions, so the
 * two kinds of callback types cannot be swapped. Each network call maps server result 1 to a
 * boolean success callback, 2 or 3 to getTokenError, and any other code to getQuestError.
 * Transport failures and synchronous exceptions report false and give no message.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyReturn;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexApplayActivity2;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexApplayView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class YmdIndexApplayPresenter extends BasePresenter<IymdIndexApplayView> {

    private Activity activity;

    public YmdIndexApplayPresenter(IymdIndexApplayView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }

    public void getLoginSms(final String account) {
        try {
            addSubscription(mApiService.getLoginSms(account), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {
    
                }

                @Override
                public void onError(Throwable e) {
                    // A transport failure reports getSmsSucc(false) with no message. A server
                    // rejection, such as result 0, instead reports its info through getQuestError.
                    mView.getSmsSucc(false);
                }

                @Override
                public void onNext(LoginReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getSmsSucc(true);
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSmsSucc(false);
        }
    }
    
    /**
     * Sends userName, id, phone and code, in that order. The reply is checked only for its result
     * code, and success is signalled as getSubmitSucc(true).
     */
    public void getIndexYmdApplay(String userToken, String userName,String id,String phone,String code) {
        try {
            addSubscription(mApiService.getIndexYmdApplay(userName,id,phone,code), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getSubmitSucc(false);
                }
    
                @Override
                public void onNext(YmdApplyReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getSubmitSucc(true);
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmitSucc(false);
        }
    }
    
    /**
     * Submits the second stage, two contacts' names and phones. It reports through the same
     * getSubmitSucc callback as getIndexYmdApplay, so the view must track which stage it submitted
     * in order to read the boolean.
     */
    public void getIndexYmdApplay2(String userToken, String family_name,String family_phone,String friend_name,String friend_phone) {
        try {
            addSubscription(mApiService.getIndexYmdApplay2(family_name, family_phone, friend_name, friend_phone), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getSubmitSucc(false);
                }
    
                @Override
                public void onNext(YmdApplyReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getSubmitSucc(true);
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmitSucc(false);
        }
    }
    
    /**
     * The RxPermissions instance is built from the activity passed in, so the request and its
     * callbacks belong to that activity and not to the stored field.
     */
    public void clickPermission(final Activity context) {
        RxPermissions rxPermissions = new RxPermissions(context);
        // request emits one Boolean that is true only if every listed permission is granted, so a
        // denial of either one leads to the else branch.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean accept) throws Exception {
                        // Only a YmdindexApplayActivity2 has openTongXun called; any other
                        // activity gets its permissions with no further action. On refusal the
                        // code asks again directly through ActivityCompat with request code 11112,
                        // so that answer arrives in the activity's onRequestPermissionsResult and
                        // not back here.
                        if (accept) {
                            //用户已经同意该权限
                            if (context instanceof YmdindexApplayActivity2) {
                                ((YmdindexApplayActivity2) context).openTongXun();
                            }
                        } else {
                            //用户拒绝了该权限，重新申请
                            ActivityCompat.requestPermissions(context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_CONTACTS}, 11112);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer and the completion action only write to the log, so an
                    // error in the permission stream shows the user nothing.
                    @Override
                    public void accept(Throwable t) throws Exception {
                        Log.e("zlt", "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("zlt", "{run}");
                    }
                });
    }
}
