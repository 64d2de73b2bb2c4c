/*
 * Presenter that loads share-article lists for an IShareShowView through one of two service calls,
 * one of which also takes a keyword. Both map the response the same way: result 1 hands the
 * article list and count to getUserTeam, 2 or 3 report a token error, other codes show the
 * server's info, and failures show the generic request-error string. The activity is kept only to
 * look up that string.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleReturn;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleReturn2;
import com.renraro.unitedstatesmedicine.home.view.IShareShowView;

import rx.Subscriber;

public class ShowSharePresenter extends BasePresenter<IShareShowView> {

    /**
     * Needed only to resolve the generic error string on failure.
     */
    private Activity activity;


    public ShowSharePresenter(IShareShowView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * Fetches articles for id and type through getUserServiceTeam2; the results arrive
     * asynchronously through getUserTeam after the method returns.
     */
    public void getUserTeam2(String id, String type) {
        try {
            addSubscription(mApiService.getUserServiceTeam2(id, type), new Subscriber<ShareArticleReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors show the localized generic message rather than the exception's
                    // details.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ShareArticleReturn loginReturn) {
                    // Example: result 1 calls getUserTeam(articles, number), result 3 calls
                    // getTokenError, and result 5 shows the server's info.
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getUserTeam(loginReturn.getArticle(),loginReturn.getNumber());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            // Catches exceptions raised while the request is set up, which onError does not
            // receive.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Keyword variant: it uses getUserServiceTeam3 and ShareArticleReturn2 but delivers to the
     * same getUserTeam callback. The view cannot tell which request produced a result, so
     * overlapping calls can arrive in either order.
     */
    public void getUserTeam3(String id, String type,String keyword) {
        try {
            addSubscription(mApiService.getUserServiceTeam3(id, type,keyword), new Subscriber<ShareArticleReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ShareArticleReturn2 loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getUserTeam(loginReturn.getArticle(),loginReturn.getNumber());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
