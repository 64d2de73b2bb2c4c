/*
 * Loads the user's sleep list through addSubscription and passes the list from a result of 1 to
 * getUserTeam. Codes 2 and 3 go to getTokenError, other codes show the server info, and transport
 * or setup failures show the shared request-error string.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.MineSleepReturn;
import com.renraro.unitedstatesmedicine.mine.view.ISleepView;

import rx.Subscriber;

/**
 * @name睡眠业务处理类
 */
public class SleepPresenter extends BasePresenter<ISleepView> {

    /**
     * Used only to read the request-error string resource.
     */
    private Activity activity;

    public SleepPresenter(ISleepView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 获取睡眠列表
     */
    public void getUserSleep() {
        try {
            addSubscription(mApiService.getUserSleep(), new Subscriber<MineSleepReturn>() {


                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Network errors and exceptions caught below give the same message, so the
                    // view cannot tell them apart.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(MineSleepReturn mineSleepReturn) {
                    switch (mineSleepReturn.getResult()) {
                        case 1:
                            mView.getUserTeam(mineSleepReturn.getList());
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(mineSleepReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
