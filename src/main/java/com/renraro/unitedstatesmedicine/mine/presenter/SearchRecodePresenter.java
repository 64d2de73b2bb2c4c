/*
 * Loads one page of the user's consultation history through getUserConsult and passes the returned
 * account list to the view; result 1 delivers the list, 2 or 3 go to getTokenError, other results
 * show the server's info, and network or setup failures show the global request-error string.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.UserConsultListReturn;
import com.renraro.unitedstatesmedicine.mine.view.ISearchRecodeView;

import rx.Subscriber;

public class SearchRecodePresenter extends BasePresenter<ISearchRecodeView> {

    /**
     * Used only to resolve the global request-error string.
     */
    private Activity activity;

    public SearchRecodePresenter(ISearchRecodeView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取用户历史记录
     */
    public void getUserhistory(String page) {

        try {
            // The page value is sent to the API as the caller gave it.
            addSubscription(mApiService.getUserConsult(page),
                    new Subscriber<UserConsultListReturn>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getQuestError(activity.getString(R.string.global_request_error));
                        }

                        @Override
                        public void onNext(UserConsultListReturn uclr) {
                            int result = uclr.getResult();
                            if (result == 1) {
                                mView.getHistoryList(uclr.getUserAccount());
                            } else if (result == 2 || result == 3) {
                                mView.getTokenError();
                            } else {
                                mView.getQuestError(uclr.getInfo());
                            }
                        }
                    });

        } catch (Exception e) {
            // An exception while building or subscribing the request is reported the same way as a
            // network error.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
