/*
 * Binds DoctorBean items into fixed-width cards that show a name, the advantages text and a head
 * image. A tap on a card sends its bean and adapter position to the IAdapter given at
 * construction.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.DoctorBean;

import java.util.List;

public class DoctorAdapter extends BaseQuickAdapter<DoctorBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private int pos = 0;

    public DoctorAdapter(Context context, IAdapter iAdapter, List<DoctorBean> data) {
        super(R.layout.activity_doctor_layout, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    public void setPosition(int pos)
    {
        this.pos = pos;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final DoctorBean bean) {
        RelativeLayout ll_id = helper.getView(R.id.ll_id);
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_content, bean.getAdvantanges());
        Glide.with(context).load(bean.getPic()).into((ImageView) helper.getView(R.id.iv_head));
        // Cards are 99dp wide, with 3dp on each inner side and 17dp at the two outer ends.
        // Position 0 gets 17dp on the left, the last position gets 17dp on the right, and all
        // others get 3dp on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtil.dip2px(MyApplication._instance, 99),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With a single item, position 0 is also the last one. This branch is tested first, so
        // that item gets 17dp on the left and only 3dp on the right.
        if (helper.getAdapterPosition() == 0) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 17);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 3);
        } else if (helper.getAdapterPosition() == getItemCount() - 1) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 17);
        } else {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 3);
        }
        ll_id.setLayoutParams(params);

        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so it reflects any
                // moves since the card was bound.
                iAdapter.onItemCheckClickListener(bean, helper.getAdapterPosition());

            }
        });

    }
}
