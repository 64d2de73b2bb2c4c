/*
 * Binds one settlement row per purchased goods item. Each row shows name, attribute text, unit
 * price, an optional cash-back line, quantity, and a thumbnail loaded with Glide.
 */
package com.renraro.unitedstatesmedicine.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyDetailReturn;

import java.util.List;

public class GoodsSettleAdapter extends BaseQuickAdapter<GoodsBuyDetailReturn, BaseViewHolder> {
    private Context context;
    private double total;
    private IAdapter iAdapter;

    public GoodsSettleAdapter(Context context, IAdapter iAdapter, List<GoodsBuyDetailReturn> dlist) {
        super(R.layout.activity_goods_settle_goods_detail, dlist);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBuyDetailReturn gbdr) {
        helper.setText(R.id.tv_des, gbdr.getGoods_name());
        // A null attribute shows as blank, and line breaks are removed so the value stays on one
        // line.
        helper.setText(R.id.tv_attr, gbdr.getAttr_value() == null ? "" : gbdr.getAttr_value().replace("\n", ""));
        helper.setText(R.id.tv_bill_count, context.getString(R.string.yuan) + gbdr.getShop_price());
        // Visibility is set in both branches because rows are recycled. A null or empty cash-back
        // hides a line that an earlier row left visible.
        if (!TextUtils.isEmpty(gbdr.getCash_back())) {
            helper.getView(R.id.tv_bill_post).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_bill_post, "返现金额:" + context.getString(R.string.yuan) + gbdr.getCash_back());
        } else {
            helper.getView(R.id.tv_bill_post).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_num, context.getString(R.string.mulity) + gbdr.getNumber());
        // Loads the thumbnail straight into the row's ImageView through Glide with the adapter's
        // context, with no placeholder set.
        Glide.with(context).load( gbdr.getGoods_thumb()).into((ImageView) helper.getView(R.id.iv_id_pic));
    }
}
