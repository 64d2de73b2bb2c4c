/*
 * Presenter bound to an IymdQuestionView and an Activity that so far declares no requests of its
 * own.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdQuestionView;

public class YmdQuestionPresenter extends BasePresenter<IymdQuestionView> {
    /**
     * Stored but not read by any code in this class.
     */
    private Activity activity;

    public YmdQuestionPresenter(IymdQuestionView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }
}
