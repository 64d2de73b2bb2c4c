/*
 * Binds each AddressBean2 comment into the same row layout as the single-reply comment list,
 * showing at most the first entry of its reply list. convert formats the add time from epoch
 * seconds, renders content through FaceUtils, registers tappable child views with the base
 * adapter, and toggles marker and action views from the bean's flags. Avatar and user-name taps
 * are sent to the IAdapter callback with the row's current position.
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
import com.renraro.unitedstatesmedicine.show.bean.AddressBean2;
import com.renraro.unitedstatesmedicine.show.bean.AddressReplyBean;
import com.renraro.unitedstatesmedicine.show.myview.FaceUtils;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowCommentListAdapter2 extends BaseQuickAdapter<AddressBean2, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public ShowCommentListAdapter2(Context context, IAdapter iAdapter, List<AddressBean2> data) {
        super(R.layout.acitivity_show_comment_item3, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean2 item) {
        helper.setText(R.id.tv_user_name, item.getUser_name());
        // add_time is in seconds
        try {
            // add_time is in seconds, so it is scaled to milliseconds before formatting; for
            // example, "1600000000" becomes 1600000000000. A null or non-numeric value makes
            // parseLong throw, the catch swallows it, and the time view is not set for this row.
            long time = Long.parseLong(item.getAdd_time()) * 1000;
            helper.setText(R.id.tv_comment_time, DateUtils.getDateForYMDHMSS(time));
        } catch (Exception e) {
        }

        FaceUtils.convertNormalStringToSpannableStringCrownColor(
                context,
                item.getContent(),
                true,
                "0",
                (TextView) helper.getView(R.id.tv_comment_content),
                false,
                false);
        // These ids are delivered through the base adapter's item-child click listener, which the
        // owning screen sets.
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
        // Every visibility is set in both branches because rows are recycled and would otherwise
        // keep a previous bean's state.
        if (item.isIs_self()) {
            helper.getView(R.id.tv_comment_content2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_comment_content2).setVisibility(View.GONE);
        }
        ArrayList<AddressReplyBean> replys = item.getReply();
        // A null reply list and an empty one both count as no reply; when several replies exist,
        // only index 0 is shown and the rest are ignored.
        if (replys != null && replys.size() > 0) {
            AddressReplyBean reply = replys.get(0);
            helper.getView(R.id.ll_comment2).setVisibility(View.VISIBLE);
            // While a reply is shown, tv_comment_content3 is hidden regardless of is_reply.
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
            // Without a reply, tv_comment_content3 appears only for a bean with is_reply true and
            // is_self false.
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
                // getAdapterPosition is read when tapped, not when bound, so it reflects later
                // inserts or removals.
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
