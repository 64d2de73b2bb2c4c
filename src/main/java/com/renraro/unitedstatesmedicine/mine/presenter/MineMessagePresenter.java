/*
 * Binds IMineMessageView and keeps the activity, but declares no request or other method of its
 * own; all behaviour comes from BasePresenter.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IMineMessageView;

public class MineMessagePresenter extends BasePresenter<IMineMessageView> {

    private Activity activity;

    public MineMessagePresenter(IMineMessageView mineMessageView, Activity activity) {
        super(mineMessageView);
        this.activity = activity;
    }
}
