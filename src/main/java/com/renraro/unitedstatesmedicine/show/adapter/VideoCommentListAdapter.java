/*
 * Binds each AddressBean comment into a plain row with no reply handling, showing name, raw add
 * time, FaceUtils-rendered content and avatar. Content views are registered for the base adapter's
 * child-click listener, and avatar or user-name taps go to the IAdapter callback with the row's
 * current position.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.myview.FaceUtils;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class VideoCommentListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public VideoCommentListAdapter(Context context, IAdapter iAdapter, List<AddressBean> data) {
        super(R.layout.acitivity_show_comment_item4, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean item) {
        helper.setText(R.id.tv_user_name, item.getUser_name());
        // add_time is shown as given, unlike the list adapter that converts seconds to a formatted
        // date.
        helper.setText(R.id.tv_comment_time, item.getAdd_time());
        FaceUtils.convertNormalStringToSpannableStringCrownColor(
                context,
                item.getContent(),
                true,
                "0",
                (TextView) helper.getView(R.id.tv_comment_content),
                false,
                false);
        // Both ids reach the owning screen through the base adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_comment_content);
        helper.addOnClickListener(R.id.tv_comment_content2);
        // tv_comment_content2 shows only when getIs_delete() is exactly 1; it is hidden otherwise,
        // including on recycled rows.
        if (item.getIs_delete() == 1) {
            helper.getView(R.id.tv_comment_content2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_comment_content2).setVisibility(View.GONE);
        }

        helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar and name taps share this callback, with a null third argument and the
                // position read at tap time.
                iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
            }
        });
        helper.setOnClickListener(R.id.tv_user_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
            }
        });

        // The two -1 arguments are passed unchanged to GlideImageLoader.
        GlideImageLoader.loadImage(item.getUser_pic(), -1, -1, (ImageView) helper.getView(R.id.iv_head));
    }
}
