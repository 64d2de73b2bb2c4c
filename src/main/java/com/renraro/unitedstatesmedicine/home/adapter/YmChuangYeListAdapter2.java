/*
 * Binds ChuangYeBean rows in which each content row embeds an LMBanners carousel of the item's
 * album images, and keeps the outer list from scrolling while that carousel is being dragged. The
 * CustomGridLayoutManager passed in is the one driving the outer list. Its scrolling is switched
 * off on touch-down or move inside the banner and back on at touch-up or cancel. CONTENT2 rows are
 * the end-of-list footer.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ChuangYeBean;
import com.renraro.unitedstatesmedicine.home.myview.CustomGridLayoutManager;
import com.jaldabex.mycommonlibrary.banners.LMBanners;

import java.util.List;

public class YmChuangYeListAdapter2 extends BaseMultiItemQuickAdapter<ChuangYeBean, BaseViewHolder> {
    private Context context;
    private CustomGridLayoutManager layoutManagerCenter;

    public YmChuangYeListAdapter2(Context context, List<ChuangYeBean> data, CustomGridLayoutManager layoutManagerCenter) {
        super(data);
        this.context=context;
        this.layoutManagerCenter=layoutManagerCenter;
        addItemType(ChuangYeBean.CONTENT1, R.layout.activity_ym_chaung_ye_list_item_layout2);
        addItemType(ChuangYeBean.CONTENT2, R.layout.global_list_footview);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChuangYeBean item) {
        switch (item.getItemType()) {
            case ChuangYeBean.CONTENT1:
                helper.addOnClickListener(R.id.rl_contain);
                helper.setText(R.id.tv_title_name,item.getName());
                helper.setText(R.id.tv_from,item.getAddress());
                helper.setText(R.id.tv_from3,item.getDesc());
                LMBanners lmBanner=helper.getView(R.id.lm_Banner);
                // This runs on every bind, recycled rows included, so the banner is set up again
                // with this item's album each time.
                lmBanner.setAdapter(new UrlImgAdapter(context),item.getAlbum());

                // Stop the list from scrolling while the banner is being touched
                helper.setOnTouchListener(R.id.lm_Banner, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Other actions, such as a second pointer going down, leave the current
                        // scroll setting unchanged.
                        if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
                            layoutManagerCenter.setScrollEnabled(false);
                        }else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
                            layoutManagerCenter.setScrollEnabled(true);
                        }
                        return true;
                    }
                });
                break;
            case ChuangYeBean.CONTENT2:
                helper.setText(R.id.tv_more_data,"我也是有底线的~");
                break;
            default:
                break;
        }
    }
}
