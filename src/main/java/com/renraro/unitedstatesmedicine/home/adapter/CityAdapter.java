/*
 * Lists cities by name and colors the row at index pos green, with pos starting at 0. Row clicks
 * call IAdapter.onItemDeleteClickListener with the item, its position and null.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityDataBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private int pos = 0;


    public CityAdapter(Context mContext, IAdapter iAdapter, List<CityDataBean> data) {
        super(R.layout.fragment_home_city_layout, data);
        this.context = mContext;
        this.iAdapter = iAdapter;

    }

    /**
     * No notify is done here, so the new highlight only appears once rows are rebound.
     */
    public void setPosition(int pos) {
        this.pos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityDataBean item) {
        TextView tv_province = helper.getView(R.id.tv_province);
        if (helper.getAdapterPosition() == pos) {
            tv_province.setTextColor(context.getResources().getColor(R.color.more_bg_green));
        } else {
            tv_province.setTextColor(context.getResources().getColor(R.color.global_33333333));
        }
        helper.setText(R.id.tv_province, item.getName());
        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
            }
        });
    }
}
