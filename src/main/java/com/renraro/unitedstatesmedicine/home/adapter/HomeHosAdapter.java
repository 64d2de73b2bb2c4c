/*
 * Binds each hospital item of a single-layout list. It sets the name and loads the picture through
 * GlideImageLoader. It also registers R.id.ll_id as a child-click view, so taps reach whatever
 * item-child click listener is set on the adapter from outside.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class HomeHosAdapter extends BaseQuickAdapter<HomeHosBean, BaseViewHolder> {

    public HomeHosAdapter(Context context, @Nullable List<HomeHosBean> data) {
        super(R.layout.fragment_home_hos_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHosBean item) {
        LinearLayout linearLayout= helper.getView(R.id.ll_id);
        // New params are built on every bind: full width, wrap-content height, and side margins
        // converted from dp to pixels with UIUtil.dip2px.
        LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every position from 0 upward falls into one of the four remainders, and each of them
        // sets the same 7dp margins. Only NO_POSITION (-1, remainder -1) matches none and leaves
        // the margins at 0.
        if (helper.getAdapterPosition()%4==0){
            linearParams.leftMargin= UIUtil.dip2px(MyApplication._instance,7);
            linearParams.rightMargin= UIUtil.dip2px(MyApplication._instance,7);
        }else if (helper.getAdapterPosition()%4==1){
            linearParams.leftMargin= UIUtil.dip2px(MyApplication._instance,7);
            linearParams.rightMargin= UIUtil.dip2px(MyApplication._instance,7);
        }else if (helper.getAdapterPosition()%4==2){
            linearParams.leftMargin= UIUtil.dip2px(MyApplication._instance,7);
            linearParams.rightMargin= UIUtil.dip2px(MyApplication._instance,7);
        }else if (helper.getAdapterPosition()%4==3){
            linearParams.leftMargin= UIUtil.dip2px(MyApplication._instance,7);
            linearParams.rightMargin= UIUtil.dip2px(MyApplication._instance,7);
        }
        linearLayout.setLayoutParams(linearParams);
        ImageView imageView= helper.getView(R.id.iv_hos_pic);
        helper.setText(R.id.tv_hos_name,item.getName());
        GlideImageLoader.loadImage(item.getPic(),-1,-1,imageView);
        // Registering the view here lets the click go through BaseQuickAdapter's child-click
        // mechanism instead of a listener created in this adapter.
        helper.addOnClickListener(R.id.ll_id);

    }
}
