/*
 * Fetches an order number and item list for a given ho_id, and submits a ho_id with a project_id,
 * reporting each outcome to an IymdIndexZiliaoSuccStateView. Each public method builds one request
 * from mApiService and passes it to addSubscription with a Subscriber. That Subscriber turns the
 * server's result code into view callbacks: 1 delivers data or success, 2 or 3 goes to the token
 * handler, and any other value shows the server's info text. The stored Activity is used only to
 * read the generic request-error string.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexZiliaoSuccStateView;

import rx.Subscriber;

public class YmdIndexZiliaoSuccPresenter extends BasePresenter<IymdIndexZiliaoSuccStateView> {
    /**
     * Kept only so the presenter can resolve R.string.global_request_error when a request fails.
     */
    private Activity activity;

    public YmdIndexZiliaoSuccPresenter(IymdIndexZiliaoSuccStateView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 获取单个的方案信息
     *
     * @param ho_id
     */
    public void getIndexPage(String ho_id) {
        try {
            // Any exception thrown while the request is built or handed to addSubscription falls
            // to the catch below. The view then sees the same generic error as a failed request.
            addSubscription(mApiService.getIndexPage(ho_id), new Subscriber<YmdProjectReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failure arriving here carries no server text, so the Throwable is dropped
                    // and the generic localized message is shown instead.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(YmdProjectReturn ymdProjectReturn) {
                    int returnResult = ymdProjectReturn.getResult();
                    // For example, result 1 passes order_sn and list to getList, result 3 calls
                    // getTokenError, and result 0 or 4 shows getInfo() through getQuestError.
                    if (returnResult == 1) {
                        //正确
                        mView.getList(ymdProjectReturn.getOrder_sn(),ymdProjectReturn.getList());
                    } else if (returnResult == 2 || returnResult == 3) {// 2.token过期 3 token不存在
                        mView.getTokenError();
                    } else {
                        //错误等
                        mView.getQuestError(ymdProjectReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }
    /**
     * 提交信息
     */
    public void getIndexYmdInfo5(String ho_id,String project_id) {
        try {
            // Unlike getIndexPage, a request failure here ends in getSubmit(false) rather than in
            // an error message.
            addSubscription(mApiService.getIndexYmdInfo5(ho_id,project_id), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(YmdApplyReturn ymdApplyReturn) {
                    int returnResult = ymdApplyReturn.getResult();
                    if (returnResult == 1) {
                        //正确
                        mView.getSubmit(true);
                    } else if (returnResult == 2 || returnResult == 3) {// 2.token过期 3 token不存在
                        // A non-token server error goes to getQuestError with the server's info.
                        // On that path the view gets no getSubmit call at all, so it must not wait
                        // for one.
                        mView.getTokenError();
                    } else {
                        //错误等
                        mView.getQuestError(ymdApplyReturn.getInfo());
                    }

                }
            });
        } catch (Exception e) {
            // An exception while setting up the request is reported like a failed submit.
            mView.getSubmit(false);
        }

    }
}
