/*
 * Holds only an IBillView and an Activity for a bill screen and issues no requests of its own; the
 * stored Activity is never read here.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IBillView;

public class BillPresenter extends BasePresenter<IBillView> {

    private Activity activity;

    public BillPresenter(IBillView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

}
