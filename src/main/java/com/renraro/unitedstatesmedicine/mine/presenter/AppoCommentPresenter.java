/*
 * Loads the comment data for one appointment and submits a new comment with star ratings and free
 * text. Both requests go through addSubscription with an RxJava Subscriber. Replies with result 2
 * or 3 are sent to getOnerror rather than to the normal handlers.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn2;
import com.renraro.unitedstatesmedicine.mine.view.IAppoCommentView;

import rx.Subscriber;

public class AppoCommentPresenter extends BasePresenter<IAppoCommentView> {

    private Activity activity;

    public AppoCommentPresenter(IAppoCommentView iAppoCommentView, Activity activity) {
        super(iAppoCommentView);
        this.activity = activity;
    }

    public void getUserAppoComment(String appoId) {
        try {
            addSubscription(mApiService.getUserAppoComment(appoId), new Subscriber<AppoCommentReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.onError("网络请求失败!");
                }

                @Override
                public void onNext(AppoCommentReturn acr) {
                    int result = acr.getResult();
                    // On result 1 the four parts go to the view in a fixed order: hospital,
                    // doctor, consultant, then person. Any result outside 1 to 3 gets no callback
                    // at all.
                    switch (result) {
                        case 1:
                            mView.getHos(acr.getHospital());

                            mView.getDoc(acr.getDoctor());

                            mView.getConsult(acr.getConsultant());
                            mView.getPerson(acr.getPerson());
                            break;

                        case 2:
                        case 3:
                            mView.getOnerror();
                            break;
                        default:
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.onError("网络请求失败!");
        }
    }


    public void getUserAppoCommentADD(String appoId, String ho_star,String con_star ,String doc_star,String person_star, String content) {
        try {
            // The consultant rating comes before the doctor rating in this call, unlike the order
            // in which loaded parts reach the view. All ratings are passed as strings without
            // checks.
            addSubscription(mApiService.getUserAppoCommentADD( appoId,  ho_star ,con_star  ,doc_star, person_star,  content), new Subscriber<AppoCommentReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getHosSucc(false);
                }

                @Override
                public void onNext(AppoCommentReturn2 acr) {
                    int result = acr.getResult();
                    switch (result) {
                        case 1:

                            mView.getHosSucc(true);
                            break;

                        case 2:
                        case 3:
                            mView.getOnerror();
                            break;
                        default:

                            // A refusal from the server goes to onError with the server's text
                            // instead of getHosSucc(false), so the view must treat failure in both
                            // callbacks.
                            mView.onError(acr.getInfo());
                            break;

                    }
                }
            });

        } catch (Exception e) {
            mView.getHosSucc(false);
        }
    }

}
