/*
 * Keeps only the view and a context; the page manages its browse-record list itself.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.content.Context;

import com.renraro.unitedstatesmedicine.base.view.IBrView;

/**
 * 浏览记录：页面自己维护列表，presenter 只持有 view
 */
public class BrowseRecordsPresenter extends BasePresenter<IBrView> {
    private Context context;

    public BrowseRecordsPresenter(IBrView view, Context context) {
        super(view);
        this.context = context;
    }
}
