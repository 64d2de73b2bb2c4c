/*
 * Binds GoodsIndexListBean entries into a multi-type list. Content rows show a name, a creation
 * time, a read-only star rating and two images, and a footer row shows a fixed end-of-list label.
 * Taps are not handled here: they go to the IAdapter given to the constructor, which gets the
 * bound item and its adapter position at the moment of the tap.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.List;

public class ShopAttetionAdapter extends BaseMultiItemQuickAdapter<GoodsIndexListBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    /**
     * The two addItemType calls map each item type to the layout that gets inflated for it.
     * convert looks up view ids that only exist in those layouts, so each type has to be
     * registered before rows of that type are created.
     */
    public ShopAttetionAdapter(Context context, IAdapter iAdapter, List<GoodsIndexListBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(GoodsIndexListBean.CONTENT, R.layout.fragment_shop_attetion_list_item);
        addItemType(GoodsIndexListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsIndexListBean item) {
        // The case labels come from UserAttentionListBean, CONTENT (1) and FOOT (2). Any other
        // item type reaches default and leaves the inflated row unchanged.
        switch (item.getItemType()) {
            case UserAttentionListBean.CONTENT:
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_date, "创建时间:" + item.getAdd_time());
                RatingBarView ratingBarView = helper.getView(R.id.rb_count);
                ratingBarView.setClickable(false);//false为不可点击
                ratingBarView.setStar(item.getStar());
                GlideImageLoader.loadImage(item.getBac_pic(), -1, -1, (ImageView) helper.getView(R.id.iv_shop2));
                GlideImageLoader.loadImage(item.getPic(), -1, -1, (ImageView) helper.getView(R.id.iv_shop));
                // Listeners are set again on every bind because view holders are recycled.
                // getAdapterPosition is read inside onClick, so the callback gets the row's
                // position when it is tapped, not when it was bound.
                helper.setOnClickListener(R.id.tv_date2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
                    }
                });
                // A tap on the rl_id view goes to onItemCheckClickListener with the same item and
                // tap-time position. The tv_date2 tap goes to the delete callback instead, and
                // that call passes null as its third argument.
                helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case UserAttentionListBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多~");
                break;
            default:
                break;
        }
    }
}
