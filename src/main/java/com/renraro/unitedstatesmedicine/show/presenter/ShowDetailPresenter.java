/*
 * Loads a show's detail and a filtered, paged list of entries, and follows or unfollows an item,
 * reporting each outcome to IShowDetailView. Requests go through addSubscription from
 * BasePresenter. Each subscriber sends result 1 to the success callbacks, 2 and 3 to
 * getTokenError, and any other code to getQuestError with the server's info text. Failures of the
 * two loads show the generic request-error string, while failures of follow and unfollow report
 * false to their own callbacks.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailListReturn;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailReturn;
import com.renraro.unitedstatesmedicine.show.view.IShowDetailView;

import rx.Subscriber;

public class ShowDetailPresenter extends BasePresenter<IShowDetailView> {

    /**
     * Used only to resolve the shared request-error string resource.
     */
    private Activity activity;

    public ShowDetailPresenter(IShowDetailView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * A successful response fans out into four view calls in a fixed order: the show bean, its
     * pictures, the two counts (number and diary_number), and the attention flag. The view can
     * therefore rely on the bean being set before the later calls arrive.
     */
    public void getShowDetail(String diary_article, String page, String ptid) {

        try {
            addSubscription(mApiService.getShowDetail(diary_article, page, ptid), new Subscriber<SHowDetailReturn>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(SHowDetailReturn sHowDetailReturn) {
                    int res = sHowDetailReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getShowBean(sHowDetailReturn.getShow());
                            mView.getPic(sHowDetailReturn.getPic());
                            mView.getNumber(sHowDetailReturn.getNumber(), sHowDetailReturn.getDiary_number());
                            mView.getAttention(sHowDetailReturn.isIs_attention());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(sHowDetailReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Fetches one page of entries filtered by label, ptid and searchStr, forwarding all arguments
     * unchanged; on success only the diary list is passed on.
     */
    public void getShowDetailList(String diary_label, String page, String ptid, String searchStr) {

        try {
            addSubscription(mApiService.getShowDetailList(diary_label, page, ptid, searchStr), new Subscriber<SHowDetailListReturn>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(SHowDetailListReturn sHowDetailListReturn) {
                    int res = sHowDetailListReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getShowBeanList(sHowDetailListReturn.getDiary());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(sHowDetailListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Follows the given id. getAttentionSucc receives false on stream errors or build exceptions
     * and true on result 1, while other results take the shared token or info-text paths without
     * calling it.
     */
    public void getShowAttention(String articleid) {

        try {
            addSubscription(mApiService.getShowAttention(articleid), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int res = consultReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getAttentionSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionSucc(false);
        }
    }

    /**
     * Unfollow counterpart of getShowAttention; it reports success and failure through
     * getAttentionCancelSucc.
     */
    public void getShowAttentionCancel(String articleid) {

        try {
            addSubscription(mApiService.getShowAttentionCancel(articleid), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionCancelSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int res = consultReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getAttentionCancelSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionCancelSucc(false);
        }
    }
  
}
