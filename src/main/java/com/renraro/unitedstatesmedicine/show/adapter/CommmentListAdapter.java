/*
 * Lists article comments followed by a footer row, picking either the comment layout or the shared
 * footer from each bean's item type. Comment rows show the user name, time, text and avatar, plus
 * a second control that appears only when the bean's is_delete flag is 1. Tapping that control
 * passes the bean and its current adapter position to the IAdapter's check-click callback.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentBean;

import java.util.List;

public class CommmentListAdapter extends BaseMultiItemQuickAdapter<ArticleCommentBean,BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    public CommmentListAdapter(Context context,IAdapter iAdapter, List<ArticleCommentBean> data) {
        super(data);
        this.context=context;
        this.iAdapter=iAdapter;
        addItemType(ArticleCommentBean.CONTENT,R.layout.acitivity_show_comment_item2);
        addItemType(ArticleCommentBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleCommentBean item) {
        switch (item.getItemType()){
            case ArticleCommentBean.CONTENT:
                helper.setText(R.id.tv_user_name,item.getUser_name());
                helper.setText(R.id.tv_comment_time,item.getAdd_time());
                helper.setText(R.id.tv_comment_content,item.getContent());
                Glide.with(context).load(item.getUser_pic()).into((ImageView)helper.getView(R.id.iv_head));
                // Both branches set visibility because holders are reused between rows; any value
                // other than 1, including 0, hides the control and frees its space (GONE).
                if(item.getIs_delete()==1){
                    helper.getView(R.id.tv_comment_content2).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.tv_comment_content2).setVisibility(View.GONE);
                }
                helper.setOnClickListener(R.id.tv_comment_content2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it counts rows inserted or
                        // removed since this row was bound.
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case ArticleCommentBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多评论");
                break;
        }

    }
}
