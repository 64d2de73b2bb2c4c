/*
 * Shows YmdApplyList entries in a single layout, writing each entry's project id and money into
 * two text views.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyList;

import java.util.List;

public class YmdStateAdapter extends BaseQuickAdapter<YmdApplyList, BaseViewHolder> {

    private Context context;

    public YmdStateAdapter(Context context, @Nullable List<YmdApplyList> data) {
        // One layout serves every row, so there is no footer type and no item-type mapping.
        super(R.layout.activity_ymd_state_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, YmdApplyList item) {
        helper.setText(R.id.tv_jigou_name_detail3, item.getProject_id());
        helper.setText(R.id.tv_jigou_name_detail31, item.getMoney());
    }
}
