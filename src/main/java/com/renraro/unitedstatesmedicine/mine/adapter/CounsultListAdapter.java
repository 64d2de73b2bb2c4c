/*
 * Binds a user's consultation list whose rows are either a consultation card or a closing footer,
 * chosen by the UserConsultListBean item type. A card shows the name, position, hospital, price,
 * consultation and appointment counts, add time, duration, star rating and a head picture loaded
 * with Glide. Tapping a card reports the item and its position through
 * IAdapter.onItemDeleteClickListener, with no view holder.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserConsultListBean;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.List;

public class CounsultListAdapter extends BaseMultiItemQuickAdapter<UserConsultListBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public CounsultListAdapter(Context context, IAdapter iAdapter, List<UserConsultListBean> list) {
        super(list);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(UserConsultListBean.CONTENT, R.layout.activity_consult_list_item);
        addItemType(UserConsultListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserConsultListBean item) {
        switch (item.getItemType()) {
            case UserConsultListBean.CONTENT:
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_name2, item.getPosition());
                helper.setText(R.id.tv_position, item.getHospita());
                helper.setText(R.id.tv_position2, context.getString(R.string.yuan) + item.getMoney());
                // getConsult fills tv_yuyue and getAppointment fills tv_case, each with its label
                // and a trailing space.
                helper.setText(R.id.tv_yuyue, item.getConsult() + "咨询 ");
                helper.setText(R.id.tv_case, item.getAppointment() + "预约 ");
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.setText(R.id.tv_name3, "咨询时长:" + DateUtils.getMTimeMMDDhhmmss5(item.getTimes()));
                RatingBarView rbv = helper.getView(R.id.rb_count);
                // Made non-clickable so the rating only displays the item's stars.
                rbv.setClickable(false);
                rbv.setStar(item.getStar());
                // Loads through the base adapter's mContext rather than the context field.
                Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));
                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the whole card goes to the delete callback with a null holder,
                        // so the listener must not use that argument.
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
                    }
                });
                break;

            case UserConsultListBean.FOOT:
                // The footer row only sets its text and has no click handling.
                TextView tv = helper.getView(R.id.tv_more_data);
                tv.setText("没有更多~");
                break;
            default:
                break;
        }
    }
}
