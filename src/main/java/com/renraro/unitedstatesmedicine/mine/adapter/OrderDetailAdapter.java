/*
 * Binds each order line item to one list row, filling in the goods name, the attribute text, the
 * price after a currency string resource and the quantity after a multiplier string resource, and
 * loading the thumbnail with Glide. A tap anywhere on the row is passed to the IAdapter callback
 * along with the item.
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

public class OrderDetailAdapter extends BaseQuickAdapter<BillOrderListArr, BaseViewHolder> {

    private IAdapter iAdapter;
    private Context context;

    public OrderDetailAdapter(Context context, IAdapter iAdapter, List<BillOrderListArr> data) {
        super(R.layout.activity_goods_settle_goods_detail, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BillOrderListArr item) {
        helper.setText(R.id.tv_des, item.getGoods_name());
        // getAttr must be non-null, because replace is called on it directly; every line break is
        // removed so the attribute shows as one run of text.
        helper.setText(R.id.tv_attr, item.getAttr().replace("\n", ""));
        helper.setText(R.id.tv_bill_count,context.getString(R.string.yuan)+ item.getPrice()+"");
        helper.setText(R.id.tv_num,context.getString(R.string.mulity) + item.getNumber()+"");
        helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it
                // reflects any moves made since binding.
                iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
            }
        });
        Glide.with(context).load(item.getGoods_thumb()).into((ImageView) helper.getView(R.id.iv_id_pic));
    }

}
