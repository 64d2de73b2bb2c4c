/*
 * Binds a list of installment plans where one plan, chosen by setPosition, is drawn in green with
 * a highlighted background. Each row's margins alternate between even and odd positions. Taps on
 * rl_fenqi reach the child-click listener registered on the adapter. Each row shows the amount and
 * number of periods and the interest per period, both to two decimal places.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;

import java.util.List;

public class FenQiAdapter extends BaseQuickAdapter<YmdProjectBean, BaseViewHolder> {
    private Context context;
    /**
     * Defaults to 0, so the first plan shows as selected until setPosition is called.
     */
    private int position2;

    public void setPosition(int position) {
        this.position2 = position;
        // Redraws all rows so that the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public FenQiAdapter(Context context, @Nullable List<YmdProjectBean> data) {
        super(R.layout.activity_ymd_bill_layout3_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, YmdProjectBean item) {
        TextView tvFenqi = helper.getView(R.id.tv_fenqi);
        TextView tvFenqi1 = helper.getView(R.id.tv_fenqi_1);
        RelativeLayout rlFenqi = helper.getView(R.id.rl_fenqi);
        // The height is 50 dp and the width fills the parent; new params replace the layout's own
        // on every bind.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance,50));
        // Even positions get 7 dp on the left and 3 dp on the right, and odd positions get the
        // reverse. Every row gets 13 dp of top margin, so rows 0 and 1 mirror each other.
        if (helper.getAdapterPosition() % 2 == 0) {
            lp.leftMargin = UIUtil.dip2px(MyApplication._instance,7);
            lp.rightMargin = UIUtil.dip2px(MyApplication._instance,3);
            lp.topMargin = UIUtil.dip2px(MyApplication._instance,13);
        } else {
            lp.leftMargin = UIUtil.dip2px(MyApplication._instance,3);
            lp.rightMargin = UIUtil.dip2px(MyApplication._instance,7);
            lp.topMargin = UIUtil.dip2px(MyApplication._instance,13);
        }
        rlFenqi.setLayoutParams(lp);
        // Both text colours and the background are set in each branch, so a recycled row never
        // keeps another row's highlight.
        if (position2 == helper.getAdapterPosition()) {
            tvFenqi.setTextColor(context.getResources().getColor(R.color.more_bg_green));
            tvFenqi1.setTextColor(context.getResources().getColor(R.color.more_bg_green));
            rlFenqi.setBackground(context.getResources().getDrawable(R.drawable.global_bg_r_gry5));
        } else {
            tvFenqi.setTextColor(context.getResources().getColor(R.color.global_3333333));
            tvFenqi1.setTextColor(context.getResources().getColor(R.color.global_666666));
            rlFenqi.setBackground(context.getResources().getDrawable(R.drawable.global_bg_r_gry4));
        }
        // This only registers rl_fenqi for child clicks; selection changes only when a caller
        // calls setPosition.
        helper.addOnClickListener(R.id.rl_fenqi);
        // getMoney must parse as a double, or Double.valueOf throws. For example, money "1000" and
        // number 12 give "1000.00*12期".
        helper.setText(R.id.tv_fenqi, String.format("%.2f", Double.valueOf(item.getMoney())) + "*" + item.getNumber() + "期");
        helper.setText(R.id.tv_fenqi_1, "每期利息约" + String.format("%.2f", Double.valueOf(item.getInterest())) + "元");
    }
}
