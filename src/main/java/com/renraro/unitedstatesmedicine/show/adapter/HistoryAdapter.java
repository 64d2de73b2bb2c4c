/*
 * Shows search-history strings as rows. For each non-empty entry it sets the text and registers
 * ll_all as a child click target, which the library reports through its item-child click listener;
 * null or empty entries skip both steps.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public HistoryAdapter(@Nullable List<String> data) {
        super(R.layout.activity_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        if(!TextUtils.isEmpty(item)){
            helper.setText(R.id.tv_history,item);
            helper.addOnClickListener(R.id.ll_all);
        }

    }
}
