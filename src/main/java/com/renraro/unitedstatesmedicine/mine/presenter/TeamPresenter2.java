/*
 * Loads one page of a team list for a second team screen and routes the response to the view by
 * result code: 1 delivers the team list, 2 or 3 signals a token error, and any other value shows
 * the server's info text. Request failures show a generic request-error string.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamReturn2;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView2;

import rx.Subscriber;

public class TeamPresenter2 extends BasePresenter<ITeamView2> {

    private Activity activity;

    public TeamPresenter2(ITeamView2 mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }


    /**
     * Unlike TeamPresenter's loaders, this takes only a page and delivers neither detail nor share
     * data.
     */
    public void getUserTeam(String page){
        // The catch covers exceptions thrown while building or registering the request; failures
        // during the request arrive in onError.
        try {

            addSubscription(mApiService.getUserTeam2(page), new Subscriber<UserTeamReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(UserTeamReturn2 utr) {
                    int result = utr.getResult();
                    if (result == 1){
                        mView.getUserTeam(utr.getTeam());


                    }else if (result == 2 ||result==3){
                        mView.getTokenError();
                    }else {
                        mView.getQuestError(utr.getInfo());
                    }
                }
            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error) );
        }

    }
}
