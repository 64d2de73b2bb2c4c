/*
 * Binds a list of image address strings to rows that all use one item layout, and loads each
 * string's image into the row's picture view through GlideImageLoader.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class PublishListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PublishListAdapter(@Nullable List<String> data) {
        // The data list may be null, as the annotation allows.
        super(R.layout.actiivity_publish_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideImageLoader.loadImage(item, -1,-1,(ImageView) helper.getView(R.id.iv_id_pic));
    }
}
