/*
 * Ties an IymdCodeStateView to the BasePresenter plumbing and keeps the activity reference; it
 * defines no requests or view callbacks of its own.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdCodeStateView;

public class YmdCodeStatePresenter extends BasePresenter<IymdCodeStateView> {

    private Activity activity;

    public YmdCodeStatePresenter(IymdCodeStateView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }

}
