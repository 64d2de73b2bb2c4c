/*
 * Binds goods-index header tiles, each showing a name and an image, with side margins chosen by
 * position. A tap hands the tile's image view to the ViewEvent, then passes the item and its
 * bind-time position to IAdapter.onItemDeleteClickListener.
 */
package com.renraro.unitedstatesmedicine.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexBean;
import com.renraro.unitedstatesmedicine.shopping.view.ViewEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class GoodIndexHeadAdapter extends BaseQuickAdapter<GoodsIndexBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    private ViewEvent viewEvent;

    public GoodIndexHeadAdapter(Context context, IAdapter iAdapter, List<GoodsIndexBean> list, ViewEvent viewEvent) {
        super(R.layout.fragment_index_goods_head_item, list);
        this.context = context;
        this.iAdapter = iAdapter;
        this.viewEvent = viewEvent;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsIndexBean item) {
        RelativeLayout rl_id = helper.getView(R.id.rl_all);
        final ImageView iv = helper.getView(R.id.iv_head);
        // Margins repeat every four positions, with values passed through UIUtil.dip2px. Remainder
        // 0 gets 7 left and 3 right, remainder 3 gets 3 and 7, and remainders 1 and 2 get 3 on
        // both sides. Every tile gets 7 at the bottom. Example: position 5 gives 5 % 4 = 1, so 3
        // and 3. A position of -1 gives -1 % 4 = -1 in Java, so no branch matches and the margins
        // stay 0.
        final int pos = helper.getAdapterPosition();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        if (pos % 4 == 0) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 7);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 7);
        } else if (pos % 4 == 1) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 7);
        } else if (pos % 4 == 2) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 7);
        } else if (pos % 4 == 3) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 7);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 7);
        }
        rl_id.setLayoutParams(params);
        params.leftMargin = UIUtil.dip2px(MyApplication._instance, 7);


        helper.setText(R.id.tv_goods_name, item.getName());
        GlideImageLoader.loadImage(item.getPic(), -1, -1, (ImageView) helper.getView(R.id.iv_head));
        helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image view reaches viewEvent before the click callback runs.
                viewEvent.getView(iv);
                iAdapter.onItemDeleteClickListener(item, pos, null);
            }
        });

    }
}
