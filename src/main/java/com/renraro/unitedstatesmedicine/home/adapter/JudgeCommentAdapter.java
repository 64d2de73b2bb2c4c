/*
 * Binds the reply rows nested under one review card. Each row shows the replier's name with a
 * trailing colon. The content is turned into styled text by FaceUtils, and a marker view appears
 * when is_publish is true. At most one nested reply to that reply is shown beneath it. Taps on the
 * content and on the nested name are reported through the base adapter's child click mechanism.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.view.RepalyEvent;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean2;
import com.renraro.unitedstatesmedicine.show.bean.AddressReplyBean;
import com.renraro.unitedstatesmedicine.show.myview.FaceUtils;

import java.util.ArrayList;
import java.util.List;

public class JudgeCommentAdapter extends BaseQuickAdapter<AddressBean2, BaseViewHolder> {

    private Context context;
    private boolean isSelf;
    private boolean isReply;
    private RepalyEvent event;
    private int pos;

    public JudgeCommentAdapter(Context context, @Nullable List<AddressBean2> data, boolean isSelf, boolean isReply, RepalyEvent event, int pos) {
        super(R.layout.fragment_ym_judge_item_layout, data);
        this.context = context;
        this.isReply = isReply;
        this.isSelf = isSelf;
        this.pos = pos;
        this.event = event;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean2 item) {
        // The colon is added here, so the name reads as a prefix to the content beside it.
        helper.setText(R.id.tv_user_name, item.getUser_name() + ":");
        FaceUtils.convertNormalStringToSpannableStringCrownColor(context, item.getContent(), true, "0",
                helper.<TextView>getView(R.id.tv_comment_content), false, false);
        // Only registered here; the listener that receives these ids is set on this adapter by
        // whoever owns it.
        helper.addOnClickListener(R.id.tv_comment_content);
        helper.addOnClickListener(R.id.tv_name2);
        // tv_name4 tracks this reply's is_publish flag; both branches set it because row holders
        // are reused.
        if (item.isIs_publish()) {
            helper.getView(R.id.tv_name4).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_name4).setVisibility(View.GONE);
        }


        // Only the first entry, reply.get(0), is shown, and any later entries are not displayed.
        // The ll_comment2 block is hidden when the list is null or empty.
        ArrayList<AddressReplyBean> reply = item.getReply();
        if (reply != null && reply.size() > 0) {
            AddressReplyBean bean = reply.get(0);
            helper.getView(R.id.ll_comment2).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name2, bean.getUser_name());
            FaceUtils.convertNormalStringToSpannableStringCrownColor(context, bean.getContent(), true, "0",
                    helper.<TextView>getView(R.id.tv_reply), false, false);
            // tv_name3 follows the nested reply's own is_publish flag, not the outer reply's.
            if (bean.isIs_publish()) {
                helper.getView(R.id.tv_name3).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_name3).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ll_comment2).setVisibility(View.GONE);
        }
    }
}
