/*
 * Binds a goods list of cards and a closing footer that says no more data is left. Each card shows
 * name, price, cash-back text, the original price through VariedTextString, and a thumbnail. A
 * card tap hands the image view to the ViewEvent, then passes the item and its current position to
 * IAdapter.onItemCheckClickListener. The two price views report through the library's child-click
 * mechanism.
 */
package com.renraro.unitedstatesmedicine.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;
import com.renraro.unitedstatesmedicine.shopping.myview.VariedTextString;
import com.renraro.unitedstatesmedicine.shopping.view.ViewEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

/**
 * CONTENT is a goods card and FOOT is the "no more" footer. The types must match both
 * addItemType and convert.
 */
public class GoodsIndexListAdapter extends BaseMultiItemQuickAdapter<GoodsIndexListBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private ViewEvent event;
    private boolean is_distribute;

    /**
     * Only stores the flag; rows already bound are not rebound by this call.
     */
    public void setState(boolean is_distribute) {
        this.is_distribute = is_distribute;
    }

    public GoodsIndexListAdapter(Context context, IAdapter iAdapter, List<GoodsIndexListBean> list, ViewEvent event, boolean is_distribute) {
        super(list);
        this.context = context;
        this.iAdapter = iAdapter;
        this.event = event;
        this.is_distribute = is_distribute;
        addItemType(GoodsIndexListBean.CONTENT, R.layout.fragemnt_goods_list_item2);
        addItemType(GoodsIndexListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsIndexListBean item) {
        switch (item.getItemType()) {
            case GoodsIndexListBean.CONTENT:
                helper.setText(R.id.tv_goods_name, item.getGoods_name());
                helper.setText(R.id.tv_price, item.getShop_price());
                helper.setText(R.id.tv_price3, "???");

                helper.setText(R.id.tv_money_resuce, "女王立返" + item.getCash_back());
                final ImageView iv = helper.getView(R.id.iv_goods);
                // An empty cost clears tv_cost, so a reused row shows no other goods' cost.
                if (!TextUtils.isEmpty(item.getCost()) && item.getCost() != null) {
                    VariedTextString v = VariedTextString.getInstance("原价" + context.getString(R.string.yuan) + item.getCost());
                    v.setStrikeSpan(
                            "原价" + context.getString(R.string.yuan) + item.getCost());
                    v.setText((TextView) helper.getView(R.id.tv_cost));

                } else {
                    helper.setText(R.id.tv_cost, "");
                }
                GlideImageLoader.loadImage( item.getGoods_thumb(), -1, -1, (ImageView) helper.getView(R.id.iv_goods));
                helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        event.getView(iv);
                        // The position is read at tap time, so it stays correct after rows above
                        // it move.
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                // Registers these ids with the library's child-click mechanism. Taps on them go to
                // the item-child click listener the host sets on the adapter, not to a listener
                // here.
                helper.addOnClickListener(R.id.tv_price2);
                helper.addOnClickListener(R.id.tv_price3);
                break;
            case GoodsIndexListBean.FOOT:
                //全都加载完成了
                helper.setText(R.id.tv_more_data, "没有更多哦~");
                break;
        }
    }
}
