/*
 * Loads pages of the user's followed questions through two request paths and hands each successful
 * page's account data to getHistoryList. Both use addSubscription with an RxJava Subscriber and
 * share one mapping: result 1 shows the list, 2 or 3 call getTokenError, and any other code shows
 * the server's info text. Network and setup failures read a message from string resources through
 * the stored Activity, so that Activity must be non-null whenever either request fails.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListReturn2;
import com.renraro.unitedstatesmedicine.mine.view.IAttentionView;

import rx.Subscriber;

/**
 * =============================================================================
 * Description : 关注的问题
 * <p/>
 * =============================================================================
 */

public class AttentionPresenter extends BasePresenter<IAttentionView> {

    private Activity activity;

    public AttentionPresenter(IAttentionView attentionView, Activity activity) {
        super(attentionView);
        this.activity = activity;

    }

    /*****
     *  用户关注列表
     */
    public void getUserhistory(String page) {

        // The page is forwarded as a string. This path reads an UserAttentionListReturn, while
        // getUserhistory2 reads an UserAttentionListReturn2 for the same callbacks.
        try {
            addSubscription(mApiService.getUserAttention(page), new Subscriber<UserAttentionListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The failure text is resolved from R.string.global_request_error at the
                    // moment of failure, not fixed in code as in the address presenters.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserAttentionListReturn hlr) {

                    int result = hlr.getResult();

                        // Case 3 sits above case 2, but they share one branch, so the order has no
                        // effect. For example, result 2 reaches getTokenError and result 0 shows
                        // hlr.getInfo().
                        switch (result) {
                            case 1:
                                mView.getHistoryList(hlr.getUserAccount());
                                break;

                            case 3:
                            case 2:

                                mView.getTokenError();
                                break;
                            default:
                                mView.getQuestError(hlr.getInfo());
                                break;

                        }

                }
            });

        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Sends id and page to editUserAppo3 and passes the returned account data to getHistoryList.
     * The view therefore refreshes the same list from this response. Error handling is identical
     * to getUserhistory.
     */
    public void getUserhistory2(String id ,String page) {

        try {
            // The id goes first and the page second in the editUserAppo3 call; both are plain
            // strings, so swapping them would still compile and send a request.
            addSubscription(mApiService.editUserAppo3(id, page) , new Subscriber<UserAttentionListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserAttentionListReturn2 hlr) {

                    int result = hlr.getResult();

                    switch (result) {
                        case 1:
                            mView.getHistoryList(hlr.getUserAccount());
                            break;

                        case 3:
                        case 2:

                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(hlr.getInfo());
                            break;

                    }

                }
            });

        } catch (Exception e) {
            // Same resource-based message as in onError, here for exceptions raised while setting
            // up the request.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
