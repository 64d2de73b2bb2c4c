/*
 * Fetches about-page data from the API service and passes it to an IAboutView. Both requests
 * follow the same pattern: addSubscription runs the call with a subscriber, and onNext sorts the
 * reply by its result code. Code 1 delivers data, 2 or 3 reports a token error, and anything else
 * shows the server's info text. Network failures and exceptions thrown while subscribing both show
 * the generic request-error string from the held Activity.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.AboutReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AboutReturn2;
import com.renraro.unitedstatesmedicine.mine.view.IAboutView;

import rx.Subscriber;

public class AboutPresenter extends BasePresenter<IAboutView> {
    /**
     * Used only to look up the error string resource.
     */
    private Activity activity;

    public AboutPresenter(IAboutView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * On result 1, the reply's list goes to getUserTeam.
     */
    public void getUserUs() {
        try {

            addSubscription(mApiService.getAbout(), new Subscriber<AboutReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(AboutReturn ar) {
                    int result = ar.getResult();
                    if (result == 1) {
                        mView.getUserTeam(ar.getList());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(ar.getInfo());
                    }

                }
            });


        } catch (Exception e) {
            // Catches a throw from building or subscribing the request, so the view still gets an
            // error.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Same flow keyed by id, except that on result 1 the list goes to getUserTeam2.
     */
    public void getShowAriticleDrtail(String id) {
        try {

            addSubscription(mApiService.getAboutEdit(id), new Subscriber<AboutReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(AboutReturn2 ar) {
                    int result = ar.getResult();
                    if (result == 1) {
                        mView.getUserTeam2(ar.getList());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(ar.getInfo());
                    }

                }
            });


        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
