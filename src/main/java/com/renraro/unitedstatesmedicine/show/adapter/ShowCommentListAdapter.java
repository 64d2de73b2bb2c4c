/*
 * Binds each AddressBean comment into one row, with an optional single reply beneath it. convert
 * sets name, time and emoji-aware content, registers tappable child views with the base adapter's
 * child-click mechanism, and toggles marker and action views from the bean's flags. When the bean
 * has a reply, the reply block is filled from it; otherwise the block is hidden and a separate
 * view may appear. Taps on the avatar or the user name go straight to the IAdapter callback with
 * the row's current position.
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
import com.renraro.unitedstatesmedicine.show.bean.AddressReplyBean;
import com.renraro.unitedstatesmedicine.show.myview.FaceUtils;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class ShowCommentListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public ShowCommentListAdapter(Context context, IAdapter iAdapter, List<AddressBean> data) {
        super(R.layout.acitivity_show_comment_item3, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean item) {
        helper.setText(R.id.tv_user_name, item.getUser_name());
        helper.setText(R.id.tv_comment_time, item.getAdd_time());
        // Content goes through FaceUtils, which writes the formatted text straight into the
        // content TextView; the remaining arguments are passed as fixed values.
        FaceUtils.convertNormalStringToSpannableStringCrownColor(
                context,
                item.getContent(),
                true,
                "0",
                (TextView) helper.getView(R.id.tv_comment_content),
                false,
                false);
        // These ids are reported through the base adapter's item-child click listener, which the
        // owning screen sets; the avatar and name use direct listeners below instead.
        helper.addOnClickListener(R.id.tv_comment_content);
        helper.addOnClickListener(R.id.tv_comment_content2);
        helper.addOnClickListener(R.id.tv_comment_content3);
        helper.addOnClickListener(R.id.tv_name2);
        helper.addOnClickListener(R.id.tv_reply2);

        if (item.isIs_publish()) {
            helper.getView(R.id.tv_name4).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_name4).setVisibility(View.GONE);
        }
        // Each visibility is set in both branches so that recycled rows never keep a state from an
        // earlier bean.
        if (item.isIs_self()) {
            helper.getView(R.id.tv_comment_content2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_comment_content2).setVisibility(View.GONE);
        }
        AddressReplyBean reply = item.getReply();
        // When a reply is present, the reply block shows and tv_comment_content3 is always hidden,
        // whatever is_reply says.
        if (reply != null) {
            helper.getView(R.id.ll_comment2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_comment_content3).setVisibility(View.GONE);
            helper.setText(R.id.tv_name2, reply.getUser_name());
            FaceUtils.convertNormalStringToSpannableStringCrownColor(
                    context,
                    reply.getContent(),
                    true,
                    "0",
                    (TextView) helper.getView(R.id.tv_reply),
                    false,
                    false);

            if (reply.isIs_publish()) {
                helper.getView(R.id.tv_name3).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_name3).setVisibility(View.GONE);
            }
            if (reply.isIs_self()) {
                helper.getView(R.id.tv_reply2).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_reply2).setVisibility(View.GONE);
            }
        } else {
            // With no reply, tv_comment_content3 shows only when is_reply is true and is_self is
            // false; for example, is_reply true with is_self true hides it.
            if (item.isIs_reply() && !item.isIs_self()) {
                helper.getView(R.id.tv_comment_content3).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_comment_content3).setVisibility(View.GONE);
            }
            helper.getView(R.id.ll_comment2).setVisibility(View.GONE);
        }

        helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it matches the row's current place even
                // after inserts or removals above it.
                iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
            }
        });
        helper.setOnClickListener(R.id.tv_user_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
            }
        });

        GlideImageLoader.loadImage(item.getUser_pic(), -1, -1, (ImageView) helper.getView(R.id.iv_head));
    }
}
