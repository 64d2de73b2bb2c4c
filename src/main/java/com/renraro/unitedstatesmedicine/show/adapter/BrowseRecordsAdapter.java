/*
 * Declares a single-layout list adapter for BrowseRecordBean items that inflates
 * R.layout.actviity_bs_layout for every row; convert sets no views, so rows show that layout's own
 * content.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.BrowseRecordBean;

import java.util.List;

public class BrowseRecordsAdapter  extends BaseQuickAdapter<BrowseRecordBean,BaseViewHolder> {
    public BrowseRecordsAdapter(Context context, @Nullable List<BrowseRecordBean> data) {
        super(R.layout.actviity_bs_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final BrowseRecordBean item) {
    }
}
