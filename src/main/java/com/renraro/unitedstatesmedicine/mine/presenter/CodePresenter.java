/*
 * Makes one index request with no arguments and, on result code 1, passes the response's type
 * value to the ICodeView's getList. Codes 2 or 3 trigger getTokenError, and other codes show the
 * server's info text. Failures while subscribing or in transit show the shared request-error
 * string taken from the stored Activity.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.CodeBean;
import com.renraro.unitedstatesmedicine.mine.view.ICodeView;

import rx.Subscriber;

public class CodePresenter extends BasePresenter<ICodeView> {

    private Activity activity;

    public CodePresenter(ICodeView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void getIndex() {
        try {
            addSubscription(mApiService.getIndex(), new Subscriber<CodeBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CodeBean bean) {
                    int result = bean.getResult();
                    if (result == 1) {
                        // getList receives the bean's type value; no other field of the response
                        // is passed on.
                        mView.getList(bean.getType());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(bean.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

}
