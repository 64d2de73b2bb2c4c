/*
 * Binds SearchBuyerBean search results into fixed-height cells for a three-column grid, choosing
 * margins from the cell's position modulo 3. Each cell shows a cover image taken from the pic list
 * or, for non-zero item types, from the water_pic list with a video marker shown. Tapping the
 * image reports the bean and its bind-time position through IAdapter.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class ShowIndexAdapter extends BaseQuickAdapter<SearchBuyerBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public ShowIndexAdapter(Context context, IAdapter iAdapter, List<SearchBuyerBean> data) {
        super(R.layout.activity_show_index_item, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchBuyerBean item) {
        RelativeLayout ll_id = (RelativeLayout) helper.getView(R.id.ll_id);
        // Captured once at bind time and reused by the click listener below, so a tap reports
        // where the row was when it was last bound.
        final int pos = helper.getAdapterPosition();
        // margins depend on the column in the three-column grid
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, 150));
        // Cells are 150dp tall, and margins follow pos % 3: for example, pos 1 gets left 10 and
        // right 2, pos 2 gets left 3 and right 2, and pos 3 gets left 2 and right 3, each with
        // bottom 3.
        if (pos % 3 == 1) {
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 2);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 10);
        } else if (pos % 3 == 2) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 2);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 3);
        } else if (pos % 3 == 0) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 2);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 3);
        }
        ll_id.setLayoutParams(params);

        ImageView iv_icon_video = (ImageView) helper.getView(R.id.iv_icon_video);
        // item_type 0 is treated as a picture; any other value shows the video marker and uses
        // water_pic instead.
        if (item.getItem_type() == 0) {
            iv_icon_video.setVisibility(View.GONE);
            // With a null or empty list no image is loaded, so the ImageView keeps whatever it
            // already showed.
            if (item.getPic() != null && item.getPic().size() > 0) {
                GlideImageLoader.loadImage(item.getPic().get(0), -1, -1, (ImageView) helper.getView(R.id.iv_head));
            }
        } else {
            iv_icon_video.setVisibility(View.VISIBLE);
            if (item.getWater_pic() != null && item.getWater_pic().size() > 0) {
                GlideImageLoader.loadImage(item.getWater_pic().get(0), -1, -1, (ImageView) helper.getView(R.id.iv_head));
            }
        }


        helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAdapter.onItemCheckClickListener(item, pos);
            }
        });
    }
}
