/*
 * Draws logistics entries as a vertical timeline, one entry per row, styled by row position. The
 * first row gets the green highlight and both markers, the last row drops both markers, and every
 * other row is grey. Each row then shows the entry's station text and time.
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

public class LogisticsAdapter  extends BaseQuickAdapter<LogisticsData, BaseViewHolder> {
    private Context context;
    public LogisticsAdapter(Context context, List<LogisticsData> data) {
        super(R.layout.activity_logistics_layout, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, LogisticsData item) {
        TextView tv_info=(TextView)helper.getView(R.id.tv_info);
        TextView tv_info_time=(TextView)helper.getView(R.id.tv_info_time);
        // Holders are never reused for another position, so styling set for one row cannot leak
        // into another. The last-row branch sets no text color and keeps the inflated layout's
        // colors.
        helper.setIsRecyclable(false);
        // The first test wins: with a single entry, position 0 is also the last row and gets the
        // first-row style.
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
    }
}
