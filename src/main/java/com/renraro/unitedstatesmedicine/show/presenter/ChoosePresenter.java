/*
 * Presenter for an IChooseView; it passes the view to BasePresenter and keeps the given Activity,
 * and has no other behavior.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.show.view.IChooseView;

public class ChoosePresenter extends BasePresenter<IChooseView>{
    private Activity activity;

    public ChoosePresenter(IChooseView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }
}
