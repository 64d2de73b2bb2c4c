/*
 * Binds HomeBeanPart3 items into 133dp-wide tiles with a name and an image. A tap on the image
 * goes to IHomeClickEvent.clickPart3 together with the type fixed at construction.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

/**
 * 类的作用：治疗项目
 */

public class HomeAdapterPart3 extends BaseQuickAdapter<HomeBeanPart3, BaseViewHolder> {

    private IHomeClickEvent iAdapter;
    private Context context;
    /**
     * Set once in the constructor and sent with every tap, so one handler can tell apart adapters
     * built with different type values.
     */
    private int type;

    public HomeAdapterPart3(Context context, @Nullable List<HomeBeanPart3> data, int type, IHomeClickEvent iAdapter) {
        super(R.layout.fragment_home_part3_item, data);
        this.context = context;
        this.type = type;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBeanPart3 bean) {
        RelativeLayout rl_id = helper.getView(R.id.rl_id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtil.dip2px(MyApplication._instance, 133),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Position 0 gets only a 5dp right margin, the last position only a 5dp left margin, and
        // all others 5dp on both sides. This gives 10dp between neighbours and none at the outer
        // ends. A lone item takes this first branch.
        if (helper.getAdapterPosition() == 0) {
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 5);
        } else if (helper.getAdapterPosition() == getItemCount() - 1) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 5);
        } else {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 5);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 5);
        }
        rl_id.setLayoutParams(params);
        helper.setText(R.id.tv_jigou_name_item, bean.getName());
        ImageView imageView = helper.getView(R.id.iv_jigou_item);
        GlideImageLoader.loadImage(bean.getPic(),-1,-1,imageView);
        //点击事件
        helper.setOnClickListener(R.id.iv_jigou_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.clickPart3(bean, type);
            }
        });
    }
}
