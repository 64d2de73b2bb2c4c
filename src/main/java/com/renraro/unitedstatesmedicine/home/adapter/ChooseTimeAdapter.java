/*
 * Lists consultant time slots as "start-" and end in two text views, coloring the row at index
 * posi green and the others grey. Clicks only report the item and its position to
 * IAdapter.onItemCheckClickListener. The highlight moves only when a caller passes the new index
 * to setPostion, which redraws every row. posi starts at 0, so the first row is highlighted until
 * it is set.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantTimes;

import java.util.List;

public class ChooseTimeAdapter extends BaseQuickAdapter<HomeConsultantTimes, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private int posi;

    public ChooseTimeAdapter(Context mContext, IAdapter iAdapter, List<HomeConsultantTimes> data) {
        super(R.layout.layout_choose_time, data);
        this.context = mContext;
        this.iAdapter = iAdapter;
    }

    /**
     * Every row is rebound so both the old and the new highlighted rows repaint.
     */
    public void setPostion(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConsultantTimes item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_name2 = helper.getView(R.id.tv_name2);
        helper.setText(R.id.tv_name, item.getStart() + "-");
        helper.setText(R.id.tv_name2, item.getEnd());

        // The row is compared by its current adapter position, so the highlight follows the row's
        // index and not the item object.
        if (posi == helper.getAdapterPosition()) {
            tv_name.setTextColor(context.getResources().getColor(R.color.more_bg_green));
            tv_name2.setTextColor(context.getResources().getColor(R.color.more_bg_green));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.global_33333333));
            tv_name2.setTextColor(context.getResources().getColor(R.color.global_33333333));
        }
        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
            }

        });
    }


}
