/*
 * Loads the tag list for the score index screen through a request that takes no token, then passes
 * it to IScoreView.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.ScoreIndexActivity;
import com.renraro.unitedstatesmedicine.home.bean.SocoreReturn;
import com.renraro.unitedstatesmedicine.home.view.IScoreView;

import rx.Subscriber;

public class ScoreIndexPresetner extends BasePresenter<IScoreView> {


    private ScoreIndexActivity activity;

    public ScoreIndexPresetner(IScoreView view, ScoreIndexActivity activity) {
        super(view);
        this.activity = activity;
    }

    public void getIndexFaceTag() {

        try {
            // Failure messages here are a hard-coded literal rather than a string resource, used
            // both in onError and in the catch for exceptions raised while setting up the call.
            // Code 1 sends the tags to getScoreData, 2 or 3 call getTokenError, and any other code
            // shows the server's info.
            addSubscription(mApiService.getIndexFaceTag(), new Subscriber<SocoreReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError("网络请求失败");
                }

                @Override
                public void onNext(SocoreReturn m) {

                    switch (m.getResult()) {
                        case 1:
                            mView.getScoreData(m.getTags());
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

        } catch (Exception e) {
            mView.getQuestError("网络请求失败");
        }

    }

}
