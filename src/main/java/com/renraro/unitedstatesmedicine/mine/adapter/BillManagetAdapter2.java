/*
 * Binds the same order rows and footer as the status-driven order adapter, using the same layouts
 * and the same BillClickEvent callbacks. setOrder never changes any button's visibility or text by
 * status, so tv_sure, tv_pay, tv_order_info, tv_order_info2 and tv_order_refuse keep what the
 * item_bill_managet layout sets. The order number, amount, status and goods are filled in, and
 * goods clicks are forwarded to the IAdapter given in the constructor.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListArr;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;
import com.renraro.unitedstatesmedicine.mine.view.BillClickEvent;

import java.util.ArrayList;
import java.util.List;

public class BillManagetAdapter2 extends BaseMultiItemQuickAdapter<BillOrderListBean, BaseViewHolder> implements IAdapter {
    private IAdapter iadapter;
    private Context context;
    private ArrayList<BillOrderListArr> goods;
    private BillClickEvent event;
    private BillManagerGoodsAdapter adapter;
    private LinearLayout rl_sure;
    /**
     * Null until a tv_sure click, then that button's label as read by reTurn_tv.
     */
    private String text;
    private LinearLayout layout;

    public BillManagetAdapter2(Context context, IAdapter iAdapter, List<BillOrderListBean> data, BillClickEvent event) {
        super(data);
        this.context = context;
        iadapter = iAdapter;
        this.event = event;
        goods = new ArrayList<>();
        addItemType(BillOrderListBean.FOOT, R.layout.global_list_footview);
        addItemType(BillOrderListBean.CONTENT, R.layout.item_bill_managet);
    }


    @Override
    protected void convert(BaseViewHolder helper, BillOrderListBean item) {
        switch (item.getItemType()) {
            case BillOrderListBean.CONTENT:
                setOrder(helper, item, helper.getAdapterPosition());
                break;
            case BillOrderListBean.FOOT:
                TextView tv = helper.getView(R.id.tv_more_data);
                tv.setText("没有更多订单~");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the label of the most recently clicked tv_sure, or null before any click.
     */
    public String reTurn_tv() {
        return text;
    }

    private void setOrder(final BaseViewHolder helper, final BillOrderListBean item, int adapterposition) {
        final TextView tv = helper.getView(R.id.tv_sure);
        TextView tv_order_refuse = helper.getView(R.id.tv_order_refuse);
        rl_sure = helper.getView(R.id.rl_sure);
        // Every bind replaces the listeners, so each closure holds the current item. Positions are
        // read at click time, not bind time.
        helper.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = tv.getText().toString();
                event.deleOrder(text, item, helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.CancelOrder(item, helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.tv_order_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.LookOrderLogistics(item);
            }
        });
        helper.setOnClickListener(R.id.tv_order_info2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.LookComment(item, helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.tv_order_refuse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever text tv_order_refuse has; this adapter never sets it.
                event.RefuseOrder(tv_order_refuse.getText().toString(), item, helper.getAdapterPosition());
            }
        });

        RecyclerView rv = helper.getView(R.id.rv_id);
        helper.setText(R.id.tv_bill_num, "订单号:" + item.getOrder_sn());
        // The amount is shown as the yuan string resource followed by the raw getOrder_amount
        // value.
        helper.setText(R.id.tv_total_money, "合计:" + context.getResources().getString(R.string.yuan) + item.getOrder_amount());
        helper.setText(R.id.tv_bill_state, item.getOrder_status());
        // The item count is the sum of the quantities, e.g. 1 and 4 give 5. Null or empty goods
        // gives 0 and an empty nested list.
        goods = item.getAttr();
        int goodsCount = 0;
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                goodsCount += goods.get(i).getNumber();
            }
            // A new layout manager and goods adapter are created on every bind of a row with
            // goods.
            rv.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BillManagerGoodsAdapter(context, this, goods);
            rv.setAdapter(adapter);
        } else {
            rv.setAdapter(null);
        }
        helper.setText(R.id.tv_num, "共" + goodsCount + "件商品");
    }

    @Override
    public void onItemClickListener(Object o) {
        // Item and check clicks from the nested goods adapter go straight to the outer IAdapter.
        iadapter.onItemClickListener(o);
    }

    @Override
    public void onItemCheckClickListener(Object o, int adapterPosition) {
        iadapter.onItemCheckClickListener(o, adapterPosition);
    }


    @Override
    public void onItemDeleteClickListener(Object o, int adapterPosition, RecyclerView.ViewHolder holder) {

    }
}
