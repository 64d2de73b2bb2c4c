/*
 * Loads a physician's detail data for PhysisansDataView through one request and dispatches on the
 * response's result code.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HomePhysicansDetailReturn;
import com.renraro.unitedstatesmedicine.home.view.PhysisansDataView;

import rx.Subscriber;

public class PhysisansDataPresenter extends BasePresenter<PhysisansDataView>{

    /**
     * Used only to read the generic error string resource.
     */
    private Activity activity;

    public PhysisansDataPresenter(PhysisansDataView view,Activity activity) {
        super(view);
        this.activity=activity;
    }

    //显示资料详情
    public void getHomeDetailConsultant(String token){

        // Code 1 passes the consultant object to getConsultant; codes 2 and 3 trigger
        // getTokenError; other codes show the server's info. Both onError and an exception thrown
        // while building the call show the same generic request-error string, so the view cannot
        // tell a network failure from a setup failure.
        try {
            addSubscription(mApiService.getHomeDetailPhysiciansData(token), new Subscriber<HomePhysicansDetailReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomePhysicansDetailReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getConsultant(m.getConsultant());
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
