/*
 * Renders category names as selectable rows whose size depends on tab: 179×41dp when tab is 0 and
 * 90×41dp otherwise. The row at index current gets the dark text colour and the rest get grey.
 * setPosition updates current and tab together and redraws every row. A tap passes the bean and
 * its position to the IAdapter's delete-click callback with a null holder.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean2;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<ShowClassicBean2,BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    /**
     * Index of the selected row; it is 0 until setPosition is called, and an out-of-range value
     * falls back to highlighting row 0.
     */
    private int current;
    private int tab;
    public MyAdapter(Context context, IAdapter iAdapter, List<ShowClassicBean2> list) {
        super(R.layout.activity_article_item,list);
        this.context=context;
        this.iAdapter=iAdapter;
    }
    @Override
    protected void convert(BaseViewHolder helper, final ShowClassicBean2 item) {

        // The position is captured at bind time, so the click handler reports this value even if
        // rows later move without being rebound.
        int position=helper.getAdapterPosition();
        if(tab==0){
            ((RelativeLayout)helper.getView(R.id.rl_id)).setLayoutParams(
                    new RelativeLayout.LayoutParams(UIUtil.dip2px(MyApplication._instance,179), UIUtil.dip2px(MyApplication._instance,41)));
            helper.setText(R.id.tv_order,item.getName());
            if(current==position){
                ((TextView)helper.getView(R.id.tv_order)).setTextColor(context.getResources().getColor(R.color.global_33333333));
            }else{
                // When current is past the end, row 0 stays highlighted: with 5 items and current
                // 7, row 0 is dark and the rest are grey.
                if(position==0 && current>=getItemCount()){
                    ((TextView)helper.getView(R.id.tv_order)).setTextColor(context.getResources().getColor(R.color.global_33333333));
                }else{
                    ((TextView)helper.getView(R.id.tv_order)).setTextColor(context.getResources().getColor(R.color.global_888888));
                }

            }

            helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder argument is null, so the callback must not use it.
                    iAdapter.onItemDeleteClickListener(item,position,null);
                }
            });
        }else{
            ((RelativeLayout)helper.getView(R.id.rl_id)).setLayoutParams(
                    new RelativeLayout.LayoutParams(UIUtil.dip2px(MyApplication._instance,90), UIUtil.dip2px(MyApplication._instance,41)));
            helper.setText(R.id.tv_order,item.getName());
            if(current==position){
                ((TextView)helper.getView(R.id.tv_order)).setTextColor(context.getResources().getColor(R.color.global_33333333));
            }else{
                if(position==0 && current>=getItemCount()){
                    ((TextView)helper.getView(R.id.tv_order)).setTextColor(context.getResources().getColor(R.color.global_33333333));
                }else{
                    ((TextView)helper.getView(R.id.tv_order)).setTextColor(context.getResources().getColor(R.color.global_888888));
                }

            }

            helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iAdapter.onItemDeleteClickListener(item,position,null);
                }
            });
        }


    }

    /**
     * Setting both values before a single notifyDataSetChanged rebinds every row with the new
     * sizes and colours at once.
     */
    public void setPosition(int c,int tab){
        this.current=c;
        this.tab=tab;
        notifyDataSetChanged();
    }

}
