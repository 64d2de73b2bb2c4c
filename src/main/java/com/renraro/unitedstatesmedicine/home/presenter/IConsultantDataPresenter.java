/*
 * Loads one consultant's detail record and hands it to an IConsultantDataView. The single request
 * follows the shared pattern: result 1 passes response.getConsultant() to getConsultant, 2 or 3
 * calls getTokenError, any other code shows the reply's info text, and request failures show the
 * generic error string from resources.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantDetailReturn;
import com.renraro.unitedstatesmedicine.home.view.IConsultantDataView;

import rx.Subscriber;

public class IConsultantDataPresenter extends BasePresenter<IConsultantDataView> {
    private Activity activity;

    public IConsultantDataPresenter(IConsultantDataView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }

    public void getHomeDetailConsultant(String showsteteId) {
        // The catch handles only exceptions thrown synchronously during setup; errors from the
        // request itself are routed through onError below.
        try {
            addSubscription(this.mApiService.getHomeDetailConsultantDetail(showsteteId), new Subscriber<HomeConsultantDetailReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    IConsultantDataPresenter.this.mView.getQuestError(IConsultantDataPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(HomeConsultantDetailReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        IConsultantDataPresenter.this.mView.getConsultant(response.getConsultant());
                    } else if (result == 2 || result == 3) {
                        IConsultantDataPresenter.this.mView.getTokenError();
                    } else {
                        IConsultantDataPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }
}
