/*
 * Stores the search view and an Activity for the base presenter without adding requests or
 * behaviour; the activity field is only kept.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.view.ISearchView;

public class SearchPresenter extends BasePresenter<ISearchView> {
    private Activity activity;

    public SearchPresenter(ISearchView mView, Activity activity) {
        super(mView);
        this.activity=activity;
    }
}
