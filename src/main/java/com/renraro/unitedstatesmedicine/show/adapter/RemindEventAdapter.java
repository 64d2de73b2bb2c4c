/*
 * Renders reminder entries plus one closing footer row, choosing each row's layout from the bean's
 * item type. Content rows set the name and time, and pick the text from the bean's type field (0,
 * 1 or 2). A separate item_type field shows or hides a video marker. Each row then loads two
 * images. Taps on the whole row and on the avatar are registered as child clicks, so the host
 * handles them through the base adapter's child-click listener.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.RemindBean;
import com.renraro.unitedstatesmedicine.show.myview.FaceUtils;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class RemindEventAdapter extends BaseMultiItemQuickAdapter<RemindBean, BaseViewHolder> {
    private IAdapter iAdapter;
  private Context context;
    public RemindEventAdapter(Context context, IAdapter iAdapter,List<RemindBean> data) {
        super(data);
        // 1: remind item, 2: footer
        addItemType(RemindBean.CONTENT, R.layout.layout_remind_adapter);
        addItemType(RemindBean.FOOT, R.layout.global_list_footview);
        this.context=context;
        this.iAdapter=iAdapter;
    }
    @Override
    protected void convert(BaseViewHolder helper, RemindBean item) {
        switch (item.getItemType()) {
            case RemindBean.CONTENT:
                helper.setText(R.id.tv_name,item.getName());
                helper.setText(R.id.tv_time,item.getAdd_time());
                // Type 0 writes a fixed text directly. Types 1 and 2 go through FaceUtils, which
                // writes into tv_content itself; type 2 puts a fixed text before the content. Any
                // other type leaves tv_content untouched.
                if(item.getType()==0){
                    helper.setText(R.id.tv_content,"\u8d5e\u4e86\u4f60");
                }else   if(item.getType()==1){
                    FaceUtils.convertNormalStringToSpannableStringCrownColor( context, item.getContent(), true, "0", (TextView) helper.getView(R.id.tv_content), false,false);
                }else   if(item.getType()==2){
                    FaceUtils.convertNormalStringToSpannableStringCrownColor( context, "\u56de\u590d\u4e86\u4f60:"+item.getContent(), true, "0", (TextView) helper.getView(R.id.tv_content), false,false);
                }
                // item_type is distinct from the type checked above: 0 hides the video marker and
                // any other value shows it.
                if(item.getItem_type()==0){
                    helper.getView(R.id.iv_icon_video).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.iv_icon_video).setVisibility(View.VISIBLE);
                }
                GlideImageLoader.loadImage(item.getPic(),-1,-1,(ImageView)helper.getView(R.id.iv_content));
                GlideImageLoader.loadImage(item.getUser_pic(),-1,-1,(ImageView)helper.getView(R.id.iv_head));
                // Both ids are reported through the base adapter's child-click listener, and the
                // host tells them apart by view id.
                helper.addOnClickListener(R.id.ll_all);
                helper.addOnClickListener(R.id.iv_head);
                break;
            // The footer row only shows a fixed text and registers no clicks.
            case RemindBean.FOOT:
                helper.setText(R.id.tv_more_data,"\u6ca1\u6709\u66f4\u591a\u63d0\u9192");
                break;
        }
    }
}
