/*
 * Lists CityDataBean provinces with one highlighted row: the row whose adapter position equals pos
 * is tinted green, and every other row is grey. Tapping a row reports the item and its current
 * position to the IAdapter. The caller moves the highlight through setPosition().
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

public class ProvinceAdapter extends BaseQuickAdapter<CityDataBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * selection.
     */
    private int pos = 0;

    public ProvinceAdapter(Context context, IAdapter iAdapter, List<CityDataBean> data) {
        super(R.layout.fragment_home_province_layout, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    /**
     * Only stores the index. The caller must refresh the adapter, for example with
     * notifyDataSetChanged(), for rows already on screen to recolour.
     */
    public void setPosition(int pos) {
        this.pos = pos;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CityDataBean item) {
        TextView province = helper.getView(R.id.tv_province);
        // Both branches set a colour, so a recycled row that was highlighted turns grey again.
        if (helper.getAdapterPosition() == pos) {
            province.setTextColor(context.getResources().getColor(R.color.more_bg_green));
        } else {
            province.setTextColor(context.getResources().getColor(R.color.global_33333333));
        }

        helper.setText(R.id.tv_province, item.getName());
        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
            }
        });
    }
}
