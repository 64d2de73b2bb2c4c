/*
 * Lays out uploaded images and videos as cells of a three-column grid, giving each cell margins by
 * its column and marking video items with an overlay icon. Tapping a video cell plays getPic in a
 * fullscreen player. Tapping any other cell opens the image viewer over the separate urls list
 * supplied through setdatas.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class MyReportAdapter2  extends BaseQuickAdapter<UploadImageReturn, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    private ArrayList<String> urls = new ArrayList<>();
    public MyReportAdapter2(Context context, IAdapter iAdapter, List<UploadImageReturn> data) {
        super(R.layout.actiivty_detail_item2, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    /**
     * Keeps the passed list itself and triggers no rebind; the list is read only when a cell is
     * tapped.
     */
    public void setdatas(ArrayList<String> urls){
        this.urls=urls;
    }
    @Override

    protected void convert(final BaseViewHolder helper, final UploadImageReturn item) {


        LinearLayout ll_id=(LinearLayout)helper.getView(R.id.ll_id);
        // New params are built on each bind, so margins from a previous position are never carried
        // over.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        // The column is position % 3, so position 4 gives 1 and gets 5dp left and right margins.
        // Column 0 has no left margin, and columns 1 and 2 share the same margins. A position of
        // -1 gives -1 in Java, matches no branch and leaves all margins at zero.
        if(helper.getAdapterPosition()%3==0){
            linearParams.rightMargin=UIUtil.dip2px(MyApplication._instance, 5);
            linearParams.bottomMargin=UIUtil.dip2px(MyApplication._instance, 10);
        }else if(helper.getAdapterPosition()%3==1){
            linearParams.rightMargin=UIUtil.dip2px(MyApplication._instance, 5);
            linearParams.leftMargin=UIUtil.dip2px(MyApplication._instance, 5);
            linearParams.bottomMargin=UIUtil.dip2px(MyApplication._instance, 10);
        }else if(helper.getAdapterPosition()%3==2){
            linearParams.rightMargin=UIUtil.dip2px(MyApplication._instance, 5);
            linearParams.leftMargin=UIUtil.dip2px(MyApplication._instance, 5);
            linearParams.bottomMargin=UIUtil.dip2px(MyApplication._instance, 10);
        }
        Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_id));

        // Only the exact type string video shows the overlay; null, empty or any other type hides
        // it.
        if(!TextUtils.isEmpty(item.getType())){
            if(item.getType().equals("video")){
                helper.getView(R.id.iv_icon_video).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.iv_icon_video).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.iv_icon_video).setVisibility(View.GONE);
        }


        ll_id.setLayoutParams(linearParams);
        ll_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if("video".equals(item.getType())){
                    JZVideoPlayerStandard.startFullscreen(context, JZVideoPlayerStandard.class,
                            item.getPic(), "");
                }else{
                    // The adapter position is used as the start index into urls, so urls needs the
                    // same order as the rows for the tapped image to open.
                    StateBarUtils.openLargeIamge(helper.getAdapterPosition(), (ImageView) helper.getView(R.id.iv_id), context, urls,false);
                }
            }
        });

    }


}
