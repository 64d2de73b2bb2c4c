/*
 * Binds the goods lines of a bill with a single layout: name, attributes, price and quantity text,
 * plus a Glide-loaded thumbnail. A tap on the whole line goes to the IAdapter check callback with
 * the line's current position.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListArr;

import java.util.List;

public class BillManagerGoodsAdapter extends BaseQuickAdapter<BillOrderListArr, BaseViewHolder> {
    private boolean isFirst;
    private boolean iisFirst2;

    private Context context;

    private IAdapter iAdapter;
    public BillManagerGoodsAdapter(Context context, IAdapter iAdapter, List<BillOrderListArr> data) {
        super(R.layout.activity_goods_settle_goods_detail2, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BillOrderListArr item) {

        helper.setText(R.id.tv_des,item.getGoods_name());
        // Line breaks are removed rather than replaced with spaces, so attributes on two lines run
        // together. getAttr must not return null.
        helper.setText(R.id.tv_attr, item.getAttr().replace("\n",""));
        helper.setText(R.id.tv_bill_count,context.getString(R.string.yuan) + item.getPrice());
        // Price and quantity are plain concatenations of the resource prefixes with the raw
        // values, with no number formatting.
        helper.setText(R.id.tv_num,context.getString(R.string.mulity)+item.getNumber());
        Glide.with(context).load(item.getGoods_thumb()).into((ImageView) helper.getView(R.id.iv_id_pic));

        helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
            }
        });

    }

}
