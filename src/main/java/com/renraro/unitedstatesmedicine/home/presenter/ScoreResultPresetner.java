/*
 * Stores the score result view and its ScoreResultActivity for the base presenter, adds no
 * behaviour of its own, and only keeps the activity field.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.ScoreResultActivity;
import com.renraro.unitedstatesmedicine.home.view.IScoreResultView;

public class ScoreResultPresetner extends BasePresenter<IScoreResultView> {
    private  ScoreResultActivity activity;

    public ScoreResultPresetner(IScoreResultView mView, ScoreResultActivity activity) {
        super(mView);
        this.activity=activity;
    }
}
