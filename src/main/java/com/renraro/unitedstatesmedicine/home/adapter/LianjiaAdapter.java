/*
 * Binds a grid of image strings for an upload picker. Each string is loaded as an image with
 * Glide, except the exact value "remind_upload", which is drawn as the add-image button. Every
 * cell is given the same fixed size and margins in code on each bind. Which button was tapped
 * reaches the caller through child clicks on iv_upload and iv_remove.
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
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class LianjiaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public LianjiaAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.activity_lianjia_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        RelativeLayout llId = (RelativeLayout) helper.getView(R.id.rl_id);
        // The cell is set to full width and 80dp tall, with left, right and top margins of 7, 3
        // and 7dp. dip2px converts each value to pixels, and these params replace whatever the
        // layout file gives rl_id.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil
                .dip2px(MyApplication._instance,80));
        layoutParams.leftMargin = UIUtil.dip2px(MyApplication._instance,7);
        layoutParams.rightMargin = UIUtil.dip2px(MyApplication._instance,3);
        layoutParams.topMargin = UIUtil.dip2px(MyApplication._instance,7);
        llId.setLayoutParams(layoutParams);
        ImageView iv_upload = (ImageView) helper.getView(R.id.iv_upload);
        ImageView iv_remove = (ImageView) helper.getView(R.id.iv_remove);
        //是否是上传按钮占位项
        if ("remind_upload".equals(item)) {
            // The placeholder stretches the upload icon with FIT_XY, hides the remove button and
            // registers only iv_upload for clicks.
            iv_upload.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_remove.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.iv_upload);
            iv_upload.setImageResource(R.drawable.icon_upload_jigou);
        } else {
            // Real images use CENTER_CROP to fill the 80dp cell. Both remove and upload are
            // registered, so the caller can tell a delete from a tap on the image by view id.
            iv_upload.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_remove.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImage(item, -1, -1, iv_upload);
            helper.addOnClickListener(R.id.iv_remove);
            helper.addOnClickListener(R.id.iv_upload);
        }

    }
}
