/*
 * Loads the home screen data with one request through addSubscription and forwards it to the view.
 * Result 1 passes getType() to getList, 2 or 3 call getTokenError, and any other result shows the
 * server's info text. Request failures show the generic error string, read through the held
 * activity.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.CodeBean;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexView;

import rx.Subscriber;

/**
 * 主页控制类
 */

public class YmdIndexPresenter extends BasePresenter<IymdIndexView> {


    private Activity activity;

    public YmdIndexPresenter(IymdIndexView mView, Activity activity) {
        super(mView);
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
                public void onNext(CodeBean UserNewReturn) {
                    int state = UserNewReturn.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(UserNewReturn.getInfo());
                            break;
                        case 1:

                            // Only the type field of CodeBean reaches the view; no other field of
                            // the response is forwarded.
                            mView.getList(UserNewReturn.getType());

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up the request get the same generic message as
            // onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
