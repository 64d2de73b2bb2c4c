/*
 * Backs the menses settings screen with three independent requests. Each is registered through
 * addSubscription and decoded by the same convention: 1 success, 2 or 3 token error, anything else
 * the server's info text. getMenesConf submits a date and length and reports a boolean. getMenes
 * supplies only the record list, and editShowConf loads the stored configuration. The methods
 * share no state beyond the view and activity, so they can be called in any order.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.UpDateConfReturn;
import com.renraro.unitedstatesmedicine.home.view.IMenseView;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleReturn;

import rx.Subscriber;

public class MensesPresenter extends BasePresenter<IMenseView> {

    /**
     * Needed to resolve the global request-error string.
     */
    private Activity activity;

    public MensesPresenter(IMenseView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Date and length are sent as the given strings. A failure before a result, whether through
     * onError or a synchronous exception, reports getSumitSucc(false). A bad result code reports
     * through getTokenError or getQuestError instead.
     */
    public void getMenesConf(String token, String date, String length) {
        try {
            addSubscription(mApiService.getMenesConf(token, date, length), new Subscriber<ShowAriticleReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSumitSucc(false);
                }

                @Override
                public void onNext(ShowAriticleReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getSumitSucc(true);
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
            mView.getSumitSucc(false);
        }
    }

    public void getMenes(String token) {
        try {
            // Calls the same endpoint as the detail screen but passes only the list to the view on
            // success. The other fields of the response are not used here.
            addSubscription(mApiService.getMenes(token), new Subscriber<MensesDetailReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(MensesDetailReturn m) {
                    switch (m.getResult()) {
                        case 1:

                            mView.getMensesList(m.getList());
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


    /**
     * Takes no token argument. On code 1 the configuration object goes to getMensesList2, and
     * request failures show the generic error string.
     */
    public void editShowConf() {
        try {
            addSubscription(mApiService.editShowConf(), new Subscriber<UpDateConfReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UpDateConfReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getMensesList2(m.getConf());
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
