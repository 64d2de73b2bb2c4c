/*
 * Fetches a list for a label id and hands it to IProjectView, using the shared result-code
 * convention.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn;
import com.renraro.unitedstatesmedicine.home.view.IProjectView;

import rx.Subscriber;

public class ProjectPresenter extends BasePresenter<IProjectView> {

    /**
     * Source of the generic request-error string.
     */
    private Activity activity;

    public ProjectPresenter(IProjectView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * The argument order is labelId then token, the reverse of the token-first requests elsewhere,
     * and both are passed unchanged to getCheapMore. Code 1 delivers the list; 2 or 3 call
     * getTokenError; other codes show the server's info. onError and setup exceptions show the
     * generic request-error string.
     */
    public void getCheapMore(String labelId,String token) {
        try {
            addSubscription(mApiService.getCheapMore(labelId, token), new Subscriber<CheapMoreReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CheapMoreReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getList(m.getList());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
