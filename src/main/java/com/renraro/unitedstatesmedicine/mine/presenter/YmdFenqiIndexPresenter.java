/*
 * Backs one screen with two requests: getIndexYmdEmptyChoose loads a list and a detail together,
 * and getIndexYmdInfo7 submits an interest_id with a status and reports success as a boolean. Both
 * treat server result 1 as success, 2 or 3 as getTokenError, and any other code as getQuestError
 * with the server's info. They differ on failure: the loader shows the generic request-error
 * string, while the submit reports getSubmit(false), so the view must supply its own message
 * there.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdFenqiApplyReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiIndexView;

import rx.Subscriber;

public class YmdFenqiIndexPresenter extends BasePresenter<IymdFenqiIndexView> {

    private Activity activity;

    public YmdFenqiIndexPresenter(IymdFenqiIndexView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }
    public void getIndexYmdEmptyChoose() {
        try {
            addSubscription(mApiService.getIndexYmdEmptyChoose(), new Subscriber<YmdFenqiApplyReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(YmdFenqiApplyReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        // The list and the detail come from one reply and arrive in one call, so
                        // the view can fill both parts of the screen together.
                        mView.getUserTeam2(result.getList(), result.getDetail());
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
    /**
     * status is forwarded as a string, unchanged.
     */
    public void getIndexYmdInfo7(String interest_id,String status) {
        try {
            addSubscription(mApiService.getIndexYmdInfo7(interest_id, status), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    // A failed submit is reported as getSubmit(false) and carries no error text,
                    // unlike the loader above.
                    mView.getSubmit(false);
                }
    
                @Override
                public void onNext(YmdApplyReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getSubmit(true);
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        // A server-side rejection, such as result 0, goes to getQuestError and not
                        // to getSubmit(false), so the view sees two different failure paths for a
                        // single submit.
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }
}
