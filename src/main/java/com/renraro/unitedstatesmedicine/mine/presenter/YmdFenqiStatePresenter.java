/*
 * Ties an IymdFenqiStateView to the BasePresenter plumbing and keeps the activity reference; it
 * defines no requests or view callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiStateView;

public class YmdFenqiStatePresenter extends BasePresenter<IymdFenqiStateView> {

    private Activity activity;

    public YmdFenqiStatePresenter(IymdFenqiStateView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }

}
