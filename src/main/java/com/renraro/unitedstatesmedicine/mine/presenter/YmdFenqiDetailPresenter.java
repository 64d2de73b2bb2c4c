/*
 * Fetches the detail of one bill by id and hands three parts of the reply, detail, pro and next,
 * to the view in a single callback. Server result 1 means success, 2 or 3 mean a token problem,
 * and any other code shows the server's info text. Transport failures and synchronous exceptions
 * both show the app's generic request-error string.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdFenqiBillReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiDetailView;

import rx.Subscriber;

public class YmdFenqiDetailPresenter extends BasePresenter<IymdFenqiDetailView> {

    private Activity activity;

    public YmdFenqiDetailPresenter(IymdFenqiDetailView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }
    public void getIndexYmdBillDetail(String id) {
        try {
            addSubscription(mApiService.getIndexYmdBillDetail(id), new Subscriber<YmdFenqiBillReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(YmdFenqiBillReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        // All three values come from the same reply, so the view receives them in
                        // one call and never one at a time.
                        mView.getUserTeam2(result.getDetail(),result.getPro(),result.getNext());
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
