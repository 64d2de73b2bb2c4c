/*
 * Binds a list of consultant records to rows in a multi-type RecyclerView list. The constructor
 * maps each item type to a layout. The base adapter calls convert for each visible row, and
 * convert branches on the item's type. Content rows are filled from the bean and get a click
 * handler that reports back through the supplied IAdapter callback. Footer rows get a fixed
 * end-of-list text. Head rows have a layout but no branch here, so they show their layout as
 * inflated.
 */
package com.renraro.unitedstatesmedicine.consult.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.List;

public class ConsultListAdapter extends BaseMultiItemQuickAdapter<ConsultBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public ConsultListAdapter(Context context, IAdapter iAdapter, List<ConsultBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        // The three type values come from ConsultBean, and a bean's getItemType picks which of
        // these layouts its row uses.
        addItemType(ConsultBean.CONTENT, R.layout.consult_layout);
        addItemType(ConsultBean.FOOT, R.layout.global_list_footview);
        addItemType(ConsultBean.HEAD, R.layout.global_list_footview4);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultBean item) {
        switch (item.getItemType()) {
            case ConsultBean.CONTENT:
                helper.setText(R.id.tv_id2, "编号:"+item.getId());
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_name2, "("+item.getPosition()+")");
                helper.setText(R.id.tv_position, item.getHo_id());
                // The times value is passed to DateUtils for formatting and shown after a fixed
                // duration label.
                helper.setText(R.id.tv_case, "时长:" + DateUtils.getMTimeMMDDhhmmss5(item.getTimes()));
                helper.setText(R.id.tv_yuyue, item.getAppointment() + "预约");

                // The star string must parse as a float, for example "4.5", or parseFloat throws
                // and the bind fails. Clicks are turned off so the rating only displays.
                RatingBarView rb_count = helper.getView(R.id.rb_count);
                rb_count.setClickable(false);
                rb_count.setStar(Float.parseFloat(item.getStar()));
                TextView textView = helper.getView(R.id.tv_name3);
                // Only three exact state labels change the video button. Any other value leaves
                // the text and background that the recycled view already had.
                if ("上线".equals(item.getState())) {
                    textView.setText("视频请求");
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.consult_have_time_shape));
                } else if ("忙线中".equals(item.getState())) {
                    textView.setText("视 频 中");
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.consult_have_time_shape2));
                } else if ("下线".equals(item.getState())) {
                    textView.setText("视频下线");
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.consult_have_time_shape3));
                }
                GlideImageLoader.loadImage(item.getPic(), -1, -1, (ImageView) helper.getView(R.id.iv_head));
                // The listener is set again on every bind, and the position is read at click time,
                // so it reflects the row's place after insertions or removals.
                helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case ConsultBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多哦~");
                break;
        }
    }
}
