/*
 * Binds an order list whose rows are either an order card or a closing footer, chosen by the
 * BillOrderListBean item type. For an order row, setOrder uses the order status string to decide
 * which action buttons show and what they say. It wires each button to a BillClickEvent callback
 * with the row's item and current position. It also fills a nested RecyclerView with the order's
 * goods through BillManagerGoodsAdapter, passing itself as that adapter's IAdapter so goods clicks
 * are forwarded up to the IAdapter given in the constructor.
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

public class BillManagetAdapter extends BaseMultiItemQuickAdapter<BillOrderListBean, BaseViewHolder> implements IAdapter {
    private IAdapter iadapter;
    private Context context;
    /**
     * Reassigned to each bound item's attr list, so after binding it holds the goods of the most
     * recently bound row, not of the whole list.
     */
    private ArrayList<BillOrderListArr> goods;
    private BillClickEvent event;
    /**
     * Replaced by a new instance on every bind of a row that has goods; it refers only to the last
     * such row.
     */
    private BillManagerGoodsAdapter adapter;
    private LinearLayout rl_sure;
    /**
     * Null until a tv_sure click, then the label of the most recently clicked tv_sure, read back
     * through reTurn_tv.
     */
    private String text;
    private LinearLayout layout;

    public BillManagetAdapter(Context context, IAdapter iAdapter, List<BillOrderListBean> data, BillClickEvent event) {
        super(data);
        this.context = context;
        iadapter = iAdapter;
        this.event = event;
        goods = new ArrayList<>();
        // The FOOT type gets the shared footer layout, whose tv_more_data text convert fills in;
        // CONTENT gets the order card.
        addItemType(BillOrderListBean.FOOT, R.layout.global_list_footview);
        addItemType(BillOrderListBean.CONTENT, R.layout.item_bill_managet);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillOrderListBean item) {

        switch (item.getItemType()) {
            case BillOrderListBean.CONTENT:
                // The click handlers set up in setOrder read helper.getAdapterPosition() again
                // when clicked, so they report the row's position at click time, after any
                // insertions or removals.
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
     * Returns the label of the last clicked tv_sure, e.g. "取消订单" after a click on a "待付款" row;
     * null if no tv_sure has been clicked.
     */
    public String reTurn_tv() {
        return text;
    }


    private void setOrder(final BaseViewHolder helper, final BillOrderListBean item, int adapterposition) {
        final TextView tv = helper.getView(R.id.tv_sure);

        TextView tv_order_refuse = helper.getView(R.id.tv_order_refuse);
        rl_sure = helper.getView(R.id.rl_sure);
        // Each of the eight branches sets the visibility of all five controls, so a recycled row
        // never keeps buttons from another status. A status matching none of the literals,
        // including null, leaves them as they were; calling equals on the literal avoids a
        // NullPointerException.
        if ("待付款".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.GONE);
            tv_order_refuse.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("取消订单");
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
        } else if ("待评价".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.VISIBLE);
            tv_order_refuse.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("待发货".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.GONE);
            tv_order_refuse.setVisibility(View.VISIBLE);
            tv_order_refuse.setText("退款");
            tv.setVisibility(View.GONE);
            tv.setText("确认收货");
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("待收货".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.GONE);
            tv_order_refuse.setVisibility(View.VISIBLE);
            tv_order_refuse.setText("退款");
            tv.setVisibility(View.VISIBLE);
            tv.setText("确认收货");
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("已完成".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.GONE);
            tv_order_refuse.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("删除订单");
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("已取消".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.GONE);
            tv_order_refuse.setVisibility(View.GONE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("删除订单");
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("退款中".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.GONE);
            tv_order_refuse.setVisibility(View.VISIBLE);
            tv_order_refuse.setText("确认退款");
            tv.setVisibility(View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("已退款".equals(item.getOrder_status())) {
            helper.getView(R.id.tv_order_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_info2).setVisibility(View.GONE);
            tv_order_refuse.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("删除订单");
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, replacing the old ones, so each closure refers to
        // the item of the current binding. deleOrder gets the button's current label, which
        // differs by status ("取消订单", "确认收货" or "删除订单").
        helper.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = tv.getText().toString();
                event.deleOrder(text, item, helper.getAdapterPosition());
            }
        });
        // The tv_pay button, shown only for "待付款", reports through CancelOrder without a label.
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
        // The label sent is "退款" or "确认退款", depending on status, so the receiver can tell the two
        // refund actions apart.
        helper.setOnClickListener(R.id.tv_order_refuse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.RefuseOrder(tv_order_refuse.getText().toString(), item, helper.getAdapterPosition());
            }
        });

        RecyclerView rv = helper.getView(R.id.rv_id);
        helper.setText(R.id.tv_bill_num, "订单号:" + item.getOrder_sn());

        // The amount is the raw getOrder_amount value after the yuan string resource, with no
        // number formatting.
        helper.setText(R.id.tv_total_money, "合计:" + context.getResources().getString(R.string.yuan) + item.getOrder_amount());
        helper.setText(R.id.tv_bill_state, item.getOrder_status());
        goods = item.getAttr();
        int goodsCount = 0;
        // With null or empty goods the count is 0, and the nested RecyclerView's adapter is
        // cleared.
        if (goods != null && goods.size() > 0) {
            // The count is the sum of the quantities, not the number of lines: goods with
            // quantities 2 and 3 give "共5件商品".
            for (int i = 0; i < goods.size(); i++) {
                goodsCount += goods.get(i).getNumber();
            }
            // A new layout manager and goods adapter are created on every bind.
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
        // Item and check clicks from the nested goods adapter pass straight to the outer IAdapter.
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
