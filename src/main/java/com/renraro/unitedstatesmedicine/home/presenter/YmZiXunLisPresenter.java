/*
 * Fetches a user's record list and deletes an entry, reporting each outcome to an IZiXunView. Both
 * methods hand an API observable and an RxJava 1 Subscriber to the base class's addSubscription.
 * Both map the reply's result code the same way: 1 means success, 2 or 3 means a token error, and
 * anything else means the server's info text. They differ only in how they report failure. The
 * list request shows a localized error string, while the delete reports delete(false).
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmRecoderReturn;
import com.renraro.unitedstatesmedicine.home.view.IZiXunView;
import com.renraro.unitedstatesmedicine.mine.bean.UserReturn;

import rx.Subscriber;

public class YmZiXunLisPresenter extends BasePresenter<IZiXunView> {
    /**
     * Only read to look up the global request-error string, so it must be set before getUserRecode
     * can fail.
     */
    private Activity activity;

    public YmZiXunLisPresenter(IZiXunView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void getUserRecode(String UserId) {
        // A synchronous exception here and an asynchronous onError both end in the same localized
        // message.
        try {
            addSubscription(mApiService.getUserRecode(UserId),
                    new Subscriber<YmRecoderReturn>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getQuestError(activity.getString(R.string.global_request_error));
                        }

                        @Override
                        public void onNext(YmRecoderReturn s) {
                            // For result 1, the bean list and the reply's message go to getDetail
                            // together.
                            switch (s.getResult()) {
                                case 1:
                                    //信息列表获取成功
                                    mView.getDetail(s.getBean(), s.getMessage());
                                    break;

                                case 2:
                                case 3:
                                    //失败
                                    mView.getTokenError();
                                    break;

                                default:
                                    //请求出错
                                    mView.getQuestError(s.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    public void getShowBuyListDelete(String id) {
        try {
            // A network failure or a synchronous exception ends as delete(false). A server reply
            // with an unrecognised code goes to getQuestError instead, so a failed delete can
            // reach the view through either callback.
            addSubscription(mApiService.getUserCumDel(id),
                    new Subscriber<UserReturn>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.delete(false);
                        }

                        @Override
                        public void onNext(UserReturn s) {
                            // Example: result 2 calls getTokenError and never calls delete, so a
                            // caller waiting on delete gets no answer in that case.
                            switch (s.getResult()) {
                                case 1:
                                    //获取成功
                                    mView.delete(true);
                                    break;

                                case 2:
                                case 3:
                                    //失败
                                    mView.getTokenError();
                                    break;

                                default:
                                    //请求出错
                                    mView.getQuestError(s.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.delete(false);
        }
    }
}
