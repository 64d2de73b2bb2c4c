/*
 * Binds UserAttentionListBean rows and a footer. Each content row shows name, position,
 * advantages, two counts, a star rating and a picture. A tap on a row's ll_id area is reported to
 * the IAdapter delete callback with the row's current position and a null third argument.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListBean;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.List;

public class AttentionListAdapter extends BaseMultiItemQuickAdapter<UserAttentionListBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public AttentionListAdapter(Context context, IAdapter iAdapter, List<UserAttentionListBean> datas) {
        super(datas);
        this.context = context;
        this.iAdapter = iAdapter;

        addItemType(UserAttentionListBean.CONTENT, R.layout.activity_attention_list_item);
        addItemType(UserAttentionListBean.FOOT, R.layout.global_list_footview);


    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserAttentionListBean item) {
        switch (item.getItemType()) {
            case UserAttentionListBean.CONTENT:
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_name2, item.getPosition());
                helper.setText(R.id.tv_name3, item.getAdvantanges());
                // The counts are suffixed with their labels by plain concatenation, so an
                // appointment count of 3 shows as "3预约".
                helper.setText(R.id.tv_yuyue, item.getAppointment() + "预约");
                helper.setText(R.id.tv_case, item.getHocase() + "案例");

                RatingBarView ratingBarView = helper.getView(R.id.rb_count);
                ratingBarView.setClickable(false);
                // The star value is set on every bind, so a recycled row never keeps the previous
                // bean's rating.
                ratingBarView.setStar(item.getStar());
                // mContext here is the field inherited from the library adapter, not the context
                // field this class stores.
                Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));

                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(),null);
                    }
                });
                break;
            case UserAttentionListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;


        }

    }

}
