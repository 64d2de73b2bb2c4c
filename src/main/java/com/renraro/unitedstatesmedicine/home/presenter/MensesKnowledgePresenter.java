/*
 * Fetches article content for the knowledge screen with one request, whose result code decides
 * which IKnowView callback runs.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.MenseArticleReturn;
import com.renraro.unitedstatesmedicine.home.view.IKnowView;

import rx.Subscriber;

public class MensesKnowledgePresenter extends BasePresenter<IKnowView> {

    /**
     * Used only to read the generic error string resource.
     */
    private Activity activity;

    public MensesKnowledgePresenter(IKnowView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    //获取月经知识内容
    public void getMenseArticle(String token) {
        // Code 1 hands the article to getStart; 2 or 3 go to getTokenError; anything else shows
        // the server's info. Transport errors and exceptions thrown while setting up the call both
        // show the generic request-error string.
        try {
            addSubscription(mApiService.getMenseArticle(token), new Subscriber<MenseArticleReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(MenseArticleReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getStart(m.getArticle());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
