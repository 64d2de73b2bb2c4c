/*
 * Fetches the appointment application details in one request and hands them to the view. The
 * result code is dispatched the same way as in the other presenters: 1 sends getDetail() and
 * getList() to getList in a single call, 2 or 3 call getTokenError, and any other value shows
 * getInfo(). Failures show the generic request-error string.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplySuccReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexStateView;

import rx.Subscriber;

/**
 * 预约申请详情
 */

public class YmdIndexStatePresenter extends BasePresenter<IymdIndexStateView> {


    private Activity activity;

    public YmdIndexStatePresenter(IymdIndexStateView mView, Activity activity) {
        super(mView);
        this.activity = activity;

    }

    /*
   预约申请详情",
 */
    public void getIndexYmdSucc() {

        try {
            addSubscription(mApiService.getIndexYmdSucc(), new Subscriber<YmdApplySuccReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(YmdApplySuccReturn applySuccReturn) {
                    int state = applySuccReturn.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(applySuccReturn.getInfo());
                            break;
                        case 1:

                            // Detail and list come from the same response and reach the view
                            // together in one update.
                            mView.getList(applySuccReturn.getDetail(),applySuccReturn.getList());

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown before the request is subscribed, using the same message as
            // onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
