/*
 * Requests content, a share picture and a video thumbnail for an id and passes them to an
 * IYmdProgressView. The request from mApiService.getCheapLoans is handed to addSubscription with a
 * Subscriber. Result 1 delivers the three values together through getUserTeam, 2 or 3 triggers
 * getTokenError, and any other code shows the server's info text.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdProgressReturn;
import com.renraro.unitedstatesmedicine.mine.view.IYmdProgressView;

import rx.Subscriber;

public class YmdProgressPresenter extends BasePresenter<IYmdProgressView> {
    /**
     * Used only to read the generic request-error string shown on failures.
     */
    private Activity activity;

    public YmdProgressPresenter(IYmdProgressView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 获取内容、分享图片和视频缩略图
     */
    public void getCheapLoans(String id) {
        try {
            // An exception thrown before the request is subscribed is caught below and shown as
            // the generic request error.
            addSubscription(mApiService.getCheapLoans(id), new Subscriber<YmdProgressReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The Throwable is not passed on; the view always sees the same localized
                    // message for any request failure.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(YmdProgressReturn ymdProgressReturn) {
                    int returnResult = ymdProgressReturn.getResult();
                    // Only result 1 yields data, and all three fields go out in one call, so the
                    // view receives them together or not at all.
                    if (returnResult == 1) {
                        //正确
                        mView.getUserTeam(ymdProgressReturn.getContent(), ymdProgressReturn.getShare_pic(),ymdProgressReturn.getVideo_thumb());
                    } else if (returnResult == 2 || returnResult == 3) {// 2.token过期 3 token不存在
                        mView.getTokenError();
                    } else {
                        //错误等
                        mView.getQuestError(ymdProgressReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }
}
