/*
 * Renders appointment records plus a trailing footer row, choosing each row's layout from the
 * bean's getItemType. CONTENT beans get the appointment card, and FOOT beans get the shared footer
 * saying there are no more appointments. A tap on a card goes to the AppoEvent's getSkip with that
 * bean.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;
import com.renraro.unitedstatesmedicine.mine.view.AppoEvent;

import java.util.List;

public class AppoIndexListAdapter extends BaseMultiItemQuickAdapter<OppoListBean,BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private AppoEvent event;
    public AppoIndexListAdapter(Context context, IAdapter iAdapter, List<OppoListBean> data,AppoEvent event) {
        super(data);
        this.context=context;
        this.iAdapter=iAdapter;
        this.event=event;
        // Registers the layout for each item type; the switch in convert covers the same two
        // constants.
        addItemType(OppoListBean.FOOT, R.layout.global_list_footview);
        addItemType(OppoListBean.CONTENT, R.layout.activity_appo_list_layout2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OppoListBean item) {
        switch (item.getItemType()){
            case OppoListBean.CONTENT:
                helper.setText(R.id.tv_content, item.getAppo());
                helper.setText(R.id.tv_content2, item.getDoc_id());
                // Money is prefixed with the currency string resource, and the time line adds a
                // space between the date and the times after its label.
                helper.setText(R.id.tv_content5, context.getString(R.string.yuan)+item.getMoney());
                helper.setText(R.id.tv_content3, "预约时间:"+item.getDate()+" "+item.getTimes());
                helper.setText(R.id.tv_content4, item.getHo_id());
                helper.setText(R.id.tv_content6, item.getStart_time());
                helper.setText(R.id.tv_content7, "现场服务顾问:"+item.getPerson_id());
                helper.setText(R.id.tv_content8, "联系方式:"+item.getPhone());
                // The avatar loads asynchronously through Glide, tied to the adapter's context.
                Glide.with(context).load(item.getPic()).into((ImageView)helper.getView(R.id.iv_head));
                helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getSkip(item);
                    }
                });
                break;
            case OppoListBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多预约~");
                break;
        }
    }
}
