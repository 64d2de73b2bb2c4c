/*
 * Fetches a show's notice list by show id and passes it to IRemindView. The reply's result code
 * picks the callback: 1 sends getList() to getDetail, 2 and 3 call getTokenError, and any other
 * code shows the server's info. Network failures, and exceptions thrown while the request is set
 * up, show the global_request_error string read from the stored Activity.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.show.bean.RemindReturn;
import com.renraro.unitedstatesmedicine.show.view.IRemindView;

import rx.Subscriber;

/**
 * APP控制类
 */
public class RemindPresenter extends BasePresenter<IRemindView> {

    private Activity activity;

    public RemindPresenter(IRemindView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取提醒信息
     */
    public void editShowNotice(String show_id) {
        try {
            addSubscription(mApiService.editShowNotice(show_id), new Subscriber<RemindReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(RemindReturn remindReturn) {
                    // For example, a result of 5 falls to default and displays getInfo()
                    // unchanged.
                    switch (remindReturn.getResult()) {
                        case 1://请求成功
                            mView.getDetail(remindReturn.getList());
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(remindReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
