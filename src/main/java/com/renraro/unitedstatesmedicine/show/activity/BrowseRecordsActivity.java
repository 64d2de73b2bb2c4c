/*
 * Browse-records list screen built on BaseRecyclerViewActivity8, with a BrowseRecordsPresenter
 * created against this activity as its IBrView.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity8;
import com.renraro.unitedstatesmedicine.base.presenter.BrowseRecordsPresenter;
import com.renraro.unitedstatesmedicine.base.view.IBrView;
import com.renraro.unitedstatesmedicine.show.adapter.BrowseRecordsAdapter;
import com.renraro.unitedstatesmedicine.show.bean.BrowseRecordBean;

import java.util.ArrayList;

/**
 * 说明：浏览记录
 */
public class BrowseRecordsActivity extends BaseRecyclerViewActivity8<BrowseRecordsPresenter> implements IBrView {
    private ArrayList<BrowseRecordBean> data = new ArrayList<>();

    @Override
    protected BrowseRecordsPresenter createPresenter() {
        return new BrowseRecordsPresenter(this, this);
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        // Creates the adapter only when super.initAdapter() left mAdapter null, and binds it to
        // the data list, which starts empty.
        if (mAdapter == null) {
            mAdapter = new BrowseRecordsAdapter(this, data);
        }
    }
}
