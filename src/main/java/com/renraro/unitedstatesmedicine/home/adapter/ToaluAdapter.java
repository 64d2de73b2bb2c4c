/*
 * Shows each string of a plain list as a numbered line in a single-row layout.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;

import java.util.List;

public class ToaluAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ToaluAdapter(@Nullable List<String> data) {
        super(R.layout.global_list_footview5, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The number is the holder's adapter position plus one, so an item "abc" at position 0
        // shows as "1、abc".
        helper.setText(R.id.tv_more_data,helper.getAdapterPosition()+1+"、"+item);
    }

}
