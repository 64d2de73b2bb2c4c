/*
 * Loads the user agreement text for an ILoginWebView through one RxJava subscription and routes
 * the reply, or the failure, to the view.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.view.ILoginWebView;
import com.renraro.unitedstatesmedicine.mine.bean.AgreeReturn;

import rx.Subscriber;

/**
 * @类说明:登陆界面协议
 */
public class LoginWebPresenter extends BasePresenter<ILoginWebView> {
    /**
     * Used only to resolve the retry string shown on failure.
     */
    private Activity activity;
    public LoginWebPresenter(ILoginWebView iLoginWebView, Activity activity) {
        super(iLoginWebView);
        this.activity=activity;
    }

    /**
     * 获取协议信息
     */
    public void getData(){
        try {
            addSubscription(mApiService.getUserXieYi(), new Subscriber<AgreeReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.text_retry));
                }

                @Override
                public void onNext(AgreeReturn agreeReturn) {
                    int result = agreeReturn.getResult();
                    // Result 1 passes the agreement to getXieyi. Result 2 or 3 calls
                    // getTokenError, and any other value shows the info text. Errors show
                    // text_retry rather than the request-error string the login presenters use.
                    if (result == 1) {
                        mView.getXieyi(agreeReturn.getAgreement());
                    }else if(result == 2||result == 3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(agreeReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.text_retry));
        }
    }
}
