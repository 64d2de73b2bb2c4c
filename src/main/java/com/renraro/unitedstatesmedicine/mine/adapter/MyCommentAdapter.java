/*
 * Binds comment entries plus a footer row, choosing the layout by each item's type. A comment row
 * shows the goods name, attribute, optional date, star rating, text, an optional picture grid and
 * the goods thumbnail. Taps are reported through IAdapter with the item and its position read at
 * tap time.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.MyCommentBean;
import com.renraro.unitedstatesmedicine.show.myview.MultiImageView3;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.List;

public class MyCommentAdapter extends BaseMultiItemQuickAdapter<MyCommentBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;


    public MyCommentAdapter(Context context, IAdapter iAdapter, List<MyCommentBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(MyCommentBean.CONTENT, R.layout.activity_my_comment_layout);
        addItemType(MyCommentBean.FOOT, R.layout.global_list_footview);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final MyCommentBean item) {

        switch (item.getItemType()) {
            case MyCommentBean.CONTENT:
                helper.setText(R.id.tv_des, item.getName());
                // Line breaks are stripped from the attribute, and an empty or null attribute
                // shows the fixed empty label.
                if (!TextUtils.isEmpty(item.getAttr())) {
                    helper.setText(R.id.tv_attr, "属性:" + item.getAttr().replace("\n", ""));
                } else {
                    helper.setText(R.id.tv_attr, "属性:无");
                }

                // add_time is treated as seconds and turned into milliseconds for DateUtils.
                // Multiplying by 1000L does the math in long, so 86400 gives 86400000. Zero or
                // negative hides the date, and both branches set visibility because holders are
                // reused.
                if (item.getAdd_time() > 0) {
                    helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_date, DateUtils.getDateForYMDHMSS(item.getAdd_time()*1000L));
                } else {
                    helper.getView(R.id.tv_date).setVisibility(View.GONE);
                }


                RatingBarView rb_count = helper.getView(R.id.rb_count);
                rb_count.setClickable(false);
                rb_count.setStar(Float.valueOf(item.getStar()));

                helper.setText(R.id.tv_content, item.getContent());

                MultiImageView3 view2 = helper.getView(R.id.multi_image);
                // A null or empty picture list hides the grid. On a tap, the handler passes the
                // tapped index, the view and the whole picture list to
                // StateBarUtils.openLargeIamge2.
                if (item.getPic() != null && item.getPic().size() > 0) {
                    view2.setVisibility(View.VISIBLE);
                    view2.setList(item.getPic());
                    view2.setOnItemClickListener(new MultiImageView3.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            StateBarUtils.openLargeIamge2(position, view, context, item.getPic());
                        }
                    });

                } else {
                    view2.setVisibility(View.GONE);
                }


                // A tap on tv_delete goes to onItemCheckClickListener, while a tap on ll_all goes
                // to onItemDeleteClickListener with a null third argument.
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
                    }
                });


                // Uses the base adapter's mContext for Glide rather than the context field passed
                // to the constructor.
                Glide.with(mContext).load(item.getGoods_thumb()).into((ImageView) helper.getView(R.id.iv_id_pic));


                break;
            case MyCommentBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多评论!");
                break;
        }
    }

}
