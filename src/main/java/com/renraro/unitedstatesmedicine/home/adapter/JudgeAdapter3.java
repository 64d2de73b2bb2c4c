/*
 * Binds a review list with two row types: a review card and a closing footer row. For a card,
 * convert fills a read-only star rating, the like icon, the delete button's visibility, the
 * author's name and avatar, and the text. It also fills an optional photo grid, where a tap opens
 * the zoom screen at that photo, and a nested RecyclerView of replies built with
 * JudgeCommentAdapter. The card's buttons are only registered as child-click targets here. The
 * base adapter reports those taps to whatever child click listener the owning screen sets.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.JudgeCommentBean;
import com.renraro.unitedstatesmedicine.home.view.RepalyEvent;
import com.renraro.unitedstatesmedicine.show.myview.MultiImageView;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JudgeAdapter3 extends BaseMultiItemQuickAdapter<JudgeBean, BaseViewHolder> {

    private Context context;
    private ArrayList<JudgeCommentBean> datas = new ArrayList<>();

    private RepalyEvent event;

    public JudgeAdapter3(Context context, List<JudgeBean> data, RepalyEvent event2) {
        super(data);
        this.context = context;
        this.event = event2;
        // Each type constant from JudgeBean is tied to its own layout, and getItemType on each
        // bean picks both the layout and the branch of convert that runs.
        addItemType(JudgeBean.CONTENT, R.layout.activity_ym_lianjia_fragment_layout3);
        addItemType(JudgeBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JudgeBean item) {
        switch (item.getItemType()) {
            case JudgeBean.CONTENT:

                ImageView view = (ImageView) helper.getView(R.id.iv_favors);
                RatingBar ratingBar = (RatingBar) helper.getView(R.id.room_ratingbar);
                // Returning true consumes every touch, so the user cannot drag the stars and the
                // bar only displays the stored value.
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // A value of zero or less is shown as a full 5 stars. For example, is_satisfied 3
                // shows 3 stars and 0 shows 5.
                if (item.getIs_satisfied() > 0) {
                    ratingBar.setRating(item.getIs_satisfied());
                } else {
                    ratingBar.setRating(5);
                }

                // Both branches set an image because holders are reused, so a card never keeps the
                // like state of the review it showed before.
                if (item.isIs_like()) {
                    view.setImageResource(R.drawable.icon_prise_show);
                } else {
                    view.setImageResource(R.drawable.icon_prise_show_nu);
                }
                if (item.isIs_like()) {
                    view.setImageResource(R.drawable.icon_prise_show);
                } else {
                    view.setImageResource(R.drawable.icon_prise_show_nu);
                }
                TextView tvDelete = (TextView) helper.getView(R.id.tv_delete);
                // Delete is visible only when isIs_self is true; the else branch hides it again on
                // recycled holders.
                if (item.isIs_self()){
                    tvDelete.setVisibility(View.VISIBLE);
                }else {
                    tvDelete.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_jigou_name, item.getUser_name());
                helper.setText(R.id.tv_jigou_name2, item.getContent());
                TextView tvLookAll = (TextView) helper.getView(R.id.tv_look_all);
                ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_jigou_head);
                GlideImageLoader.loadImage(item.getUser_pic(), -1, -1, ivPhoto);
                MultiImageView iv_mulity = (MultiImageView) helper.getView(R.id.iv_mulity);
                // The grid is hidden when the pic list is null or empty. Otherwise the listener
                // passes the whole list and the tapped index, so the zoom screen opens on the
                // tapped photo.
                if (item.getPic() != null && item.getPic().size() > 0) {
                    iv_mulity.setVisibility(View.VISIBLE);
                    iv_mulity.setList(item.getPic());
                    iv_mulity.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            AppLargeImgZoomActivity.actionStart(context, item.getPic(), position, "userphoto");
                        }
                    });
                } else {
                    iv_mulity.setVisibility(View.GONE);
                }
                RecyclerView rvComment = (RecyclerView) helper.getView(R.id.rv_comment);
                if (item.getReply() != null && item.getReply().size() > 0) {
                    // The "look all" link appears with two or more replies. With exactly one reply
                    // it stays hidden, though that reply is still listed.
                    if (item.getReply().size() >= 2) {
                        tvLookAll.setVisibility(View.VISIBLE);
                    } else {
                        tvLookAll.setVisibility(View.GONE);
                    }
                    rvComment.setVisibility(View.VISIBLE);
                    // A new layout manager and a new JudgeCommentAdapter are made on every bind,
                    // so the nested list always matches this card's reply list. The card's adapter
                    // position and the shared event object go down to the reply adapter.
                    rvComment.setLayoutManager(new LinearLayoutManager(context));
                    rvComment.setAdapter(new JudgeCommentAdapter(context, item.getReply(), item.isIs_self(), item.isIs_replay(), event, helper.getAdapterPosition()));
                } else {
                    rvComment.setVisibility(View.GONE);
                    tvLookAll.setVisibility(View.GONE);
                }
                // These ids become child-click targets only; the caller tells the buttons apart by
                // view id in its child click listener.
                helper.addOnClickListener(R.id.iv_comment);
                helper.addOnClickListener(R.id.tv_look_all);
                helper.addOnClickListener(R.id.iv_favors);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.iv_comment_share);
                break;

            case JudgeBean.FOOT:
                // The footer row only sets fixed text and registers no clicks.
                helper.setText(R.id.tv_more_data, "没有更多评论~");
                break;
        }
    }
}
