/*
 * Binds ChuangYeBean rows into a two-type list. CONTENT1 rows show name, address, description,
 * album photo count and a head image, and CONTENT2 rows reuse the shared footer layout with an
 * end-of-list message. Taps on the row container are passed on through the base adapter's
 * child-click mechanism instead of being handled here.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ChuangYeBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class YmChuangYeListAdapter extends BaseMultiItemQuickAdapter<ChuangYeBean, BaseViewHolder> {
    private Context context;

    public YmChuangYeListAdapter(Context context,List<ChuangYeBean> data) {
        super(data);
        this.context=context;
        addItemType(ChuangYeBean.CONTENT1, R.layout.activity_ym_chaung_ye_list_item_layout);
        addItemType(ChuangYeBean.CONTENT2, R.layout.global_list_footview);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChuangYeBean item) {
        switch (item.getItemType()) {
            case ChuangYeBean.CONTENT1:
                // Registers rl_contain so its clicks reach whatever child-click listener the owner
                // sets on this adapter.
                helper.addOnClickListener(R.id.rl_contain);
                if(item.getAlbum()!=null){
                    // A three-entry album shows "相册3张"; a null album shows only "0", without the
                    // surrounding text.
                    helper.setText(R.id.tv_from_num,"相册"+item.getAlbum().size()+"张");
                }else {
                    helper.setText(R.id.tv_from_num,"0");
                }
                helper.setText(R.id.tv_title_name,item.getName());
                helper.setText(R.id.tv_from,item.getAddress());
                helper.setText(R.id.tv_from3,item.getDesc());
                ImageView imageView =helper.getView(R.id.iv_jigou_head);
                GlideImageLoader.loadImage(item.getPic(),-1,-1,imageView);
                break;
            case ChuangYeBean.CONTENT2:
                helper.setText(R.id.tv_more_data,"我也是有底线的~");
                break;
            default:
                break;
        }
    }
}
