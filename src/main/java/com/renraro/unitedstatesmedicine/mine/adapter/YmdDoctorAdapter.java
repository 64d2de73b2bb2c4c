/*
 * Binds YmdProjectBean items into cards showing name, advantages text and a Glide-loaded picture.
 * Each card gets horizontal margins chosen by its adapter position in groups of three, and the
 * card root is registered for the base adapter's child-click callback.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;

import java.util.List;

public class YmdDoctorAdapter extends BaseQuickAdapter<YmdProjectBean, BaseViewHolder> {

    private Context context;
    private int pos = 0;

    public void setPosition(int pos) {
        this.pos = pos;
    }

    public YmdDoctorAdapter(Context context, List<YmdProjectBean> data) {
        super(R.layout.activity_doctor_layout2, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, YmdProjectBean item) {
        RelativeLayout ll_id = helper.getView(R.id.ll_id);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getAdvantanges());
        Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));
        // Fresh params on every bind stop margins from a recycled card leaking into another
        // position.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Position mod 3 picks the margins: 0 gets 17dp left and 5dp right, 2 gets 5dp left and
        // 17dp right, and 1 gets 5dp on both sides. For example, position 3 gets the wide left
        // margin and position 5 the wide right one. A missing position (-1) gives -1, which falls
        // to the 5/5 branch.
        if (helper.getAdapterPosition() % 3 == 0) {
            para.leftMargin = UIUtil.dip2px(MyApplication._instance, 17);
            para.rightMargin = UIUtil.dip2px(MyApplication._instance, 5);
        } else if (helper.getAdapterPosition() % 3 == 2) {
            para.leftMargin = UIUtil.dip2px(MyApplication._instance, 5);
            para.rightMargin = UIUtil.dip2px(MyApplication._instance, 17);

        } else {
            para.leftMargin = UIUtil.dip2px(MyApplication._instance, 5);
            para.rightMargin = UIUtil.dip2px(MyApplication._instance, 5);

        }
        ll_id.setLayoutParams(para);

        // Clicks reach the host through the adapter's child click listener rather than a listener
        // set here.
        helper.addOnClickListener(R.id.ll_id);
    }
}
