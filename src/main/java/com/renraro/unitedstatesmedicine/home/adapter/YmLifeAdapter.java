/*
 * Binds ProjectBean rows to the activity_ym_liren_list_layout layout, showing name, address, a
 * "综合评分:" rating line and a head image. The row container reports clicks through the base
 * adapter's child-click listener. FOOT rows show the shared footer with "没有更多数据~".
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class YmLifeAdapter extends BaseMultiItemQuickAdapter<ProjectBean, BaseViewHolder> {
    private Context context;

    public YmLifeAdapter(Context context,List<ProjectBean> data) {
        super(data);
        this.context=context;
        addItemType(ProjectBean.CONTENT, R.layout.activity_ym_liren_list_layout);
        addItemType(ProjectBean.FOOT, R.layout.global_list_footview);
    }
    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        switch (item.getItemType()) {
            case ProjectBean.CONTENT:

                helper.setText(R.id.tv_jigou_name,item.getName());
                helper.setText(R.id.tv_jigou_name2,item.getAddress());
                // With getStar() giving 4 this reads "综合评分:4".
                helper.setText(R.id.tv_jigou_name3,"综合评分:"+item.getStar());
                ImageView imageView =helper.getView(R.id.iv_jigou_head);
                GlideImageLoader.loadImage(item.getPic(),-1,-1,imageView);
                helper.addOnClickListener(R.id.rl_contain);
                break;
            case ProjectBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多数据~");
                break;
            default:
                break;
        }
    }
}
