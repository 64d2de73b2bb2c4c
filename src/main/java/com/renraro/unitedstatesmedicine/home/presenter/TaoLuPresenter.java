/*
 * Presenter that fetches category data with no arguments through getCheapCate and hands the
 * category list and head data to the view's getUserTeam. It uses the shared result mapping: 2 or 3
 * mean a token error, other non-1 codes show the server's info, and failures show the generic
 * request-error string.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapCateReturn;
import com.renraro.unitedstatesmedicine.home.view.ITaoLuView;

import rx.Subscriber;

public class TaoLuPresenter extends BasePresenter<ITaoLuView> {

    /**
     * Used only to look up the generic error string.
     */
    private Activity activity;

    public TaoLuPresenter(ITaoLuView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }


    public void getCheapCate() {
        try {
            addSubscription(mApiService.getCheapCate(), new Subscriber<CheapCateReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CheapCateReturn loginReturn) {
                    // Example: result 1 delivers cate and head together, result 2 calls
                    // getTokenError, and result 0 shows the info text.
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getUserTeam(loginReturn.getCate(), loginReturn.getHead());
                            break;
                        case 2:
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
            // Covers exceptions thrown synchronously while subscribing, which would otherwise
            // escape getCheapCate.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
