/*
 * Shows logistics entries as a timeline that starts collapsed. The first row is drawn in full, the
 * second row becomes a tap target (tv_info2), and later rows hide their views. Tapping the target
 * sets isExpand and rebinds every row, after which all rows use first, last or middle timeline
 * styling. Holders are not recyclable, so each row keeps the visibility set on its own bind.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.LogisticsData;

import java.util.List;

public class LogisticsAdapter2  extends BaseQuickAdapter<LogisticsData, BaseViewHolder> {
    private Context context;
    /**
     * Starts false and is only ever set to true, by the tap on tv_info2. No method here sets it
     * back, so the list stays expanded for this adapter's lifetime.
     */
    private boolean isExpand;
    public LogisticsAdapter2(Context context, List<LogisticsData> data) {
        super(R.layout.activity_logistics_layout, data);
        this.context=context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, LogisticsData item) {
        helper.setIsRecyclable(false);
        TextView tv_info=(TextView)helper.getView(R.id.tv_info);
        TextView tv_info_time=(TextView)helper.getView(R.id.tv_info_time);
        // Row 0 always takes this branch. In collapsed mode, every row from index 1 takes the else
        // branch: with 5 entries, row 0 is full, row 1 shows only tv_info2, and rows 2 to 4 have
        // all their views gone.
        if(helper.getAdapterPosition()<1 || isExpand){

            helper.getView(R.id.tv_info2).setVisibility(View.GONE);

            if(helper.getAdapterPosition()==0){
                helper.getView(R.id.iv_id).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_id2).setVisibility(View.VISIBLE);
                helper.getView(R.id.view2).setVisibility(View.INVISIBLE);
                helper.getView(R.id.view).setBackgroundColor(context.getResources().getColor(R.color.more_bg_green));
                tv_info.setTextColor(context.getResources().getColor(R.color.more_bg_green));
                tv_info_time.setTextColor(context.getResources().getColor(R.color.more_bg_green));
            }else if(helper.getAdapterPosition()==getItemCount()-1){
                helper.getView(R.id.iv_id).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_id2).setVisibility(View.INVISIBLE);
                helper.getView(R.id.view2).setVisibility(View.VISIBLE);
                helper.getView(R.id.view).setBackgroundColor(context.getResources().getColor(R.color.global_line));
            }else{
                helper.getView(R.id.iv_id).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_id2).setVisibility(View.VISIBLE);
                helper.getView(R.id.view2).setVisibility(View.VISIBLE);
                helper.getView(R.id.view).setBackgroundColor(context.getResources().getColor(R.color.global_line));
                tv_info.setTextColor(context.getResources().getColor(R.color.global_666666));
                tv_info_time.setTextColor(context.getResources().getColor(R.color.global_666666));
            }

            helper.setText(R.id.tv_info ,item.getAcceptStation());
            helper.setText(R.id.tv_info_time ,item.getAcceptTime());

        }else{

            // Only the second row shows the control, so a list with one entry never shows it and
            // cannot be expanded.
            if(helper.getAdapterPosition()==1){
                helper.getView(R.id.tv_info2).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.tv_info2).setVisibility(View.GONE);
            }

            helper.getView(R.id.iv_id).setVisibility(View.GONE);
            helper.getView(R.id.iv_id2).setVisibility(View.GONE);
            helper.getView(R.id.view2).setVisibility(View.GONE);
            helper.getView(R.id.line).setVisibility(View.GONE);
            helper.getView(R.id.view).setVisibility(View.GONE);
            tv_info.setVisibility(View.GONE);
            tv_info_time.setVisibility(View.GONE);
            // Hides the control at once, then rebinds all rows so they take the expanded branch.
            helper.setOnClickListener(R.id.tv_info2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isExpand=true;
                    helper.getView(R.id.tv_info2).setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            });
        }


    }
}
