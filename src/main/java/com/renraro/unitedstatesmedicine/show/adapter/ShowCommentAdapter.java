/*
 * Binds a comment list where each ShowCommentBean picks its row layout by item type: type 1 uses
 * the comment item layout and type 2 the shared footer layout. The base adapter inflates the
 * layout registered in the constructor for the bean's type, then convert fills that layout.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.ShowCommentBean;

import java.util.List;

public class ShowCommentAdapter extends BaseMultiItemQuickAdapter<ShowCommentBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public ShowCommentAdapter(Context context, IAdapter iAdapter, List<ShowCommentBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        // 2: footer, 1: comment item
        addItemType(2, R.layout.global_list_footview);
        addItemType(1, R.layout.acitivity_show_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowCommentBean item) {
        // Cases must stay in step with the addItemType calls above; any other type leaves the row
        // untouched.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_user_name, item.getUser_name());
                // The province view is hidden rather than left blank when the value is null or
                // empty, and shown again on recycled rows that do have one.
                if (!TextUtils.isEmpty(item.getProvince())) {
                    helper.getView(R.id.tv_comment_province).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_comment_province, item.getProvince());
                } else {
                    helper.getView(R.id.tv_comment_province).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_comment_time, item.getAdd_time());
                helper.setText(R.id.tv_comment_content, item.getContent());
                // The avatar is loaded from the bean's picture URL with the adapter's stored
                // context.
                Glide.with(context).load(item.getUser_pic()).into((ImageView) helper.getView(R.id.iv_head));
                break;
            case 2:
                // Footer rows only show a fixed end-of-list message.
                helper.setText(R.id.tv_more_data,"没有更多评论~");
                break;
        }
    }
}
