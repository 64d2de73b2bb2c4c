/*
 * Renders JudgeBean reviews and a footer row through the BRVAH multi-type adapter. For a content
 * row, convert sets the satisfaction icon and label, the like icon, a delete button, author name,
 * text and avatar. It also fills an optional picture grid that opens a zoom screen, and builds a
 * nested reply list with a fresh JudgeCommentAdapter on each bind. Comment, view-all, like, delete
 * and share views become child-click targets. The footer row only shows a fixed end-of-list line.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

public class JudgeAdapter extends BaseMultiItemQuickAdapter<JudgeBean, BaseViewHolder> {
    private Context context;
    private ArrayList<JudgeCommentBean> datas = new ArrayList<>();
    private RepalyEvent event;

    /**
     * event is passed unchanged into every nested reply adapter built in convert.
     */
    public JudgeAdapter(Context context, List<JudgeBean> data, RepalyEvent event) {
        super(data);
        this.context = context;
        this.event = event;
        addItemType(JudgeBean.CONTENT, R.layout.activity_ym_lianjia_fragment_layout);
        addItemType(JudgeBean.FOOT, R.layout.global_list_footview);

    }


    /**
     * Both item types are handled; the view ids used in each branch must exist in the layout
     * registered for that type.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final JudgeBean item) {
        switch (item.getItemType()) {
            case JudgeBean.CONTENT:
                ImageView iv_judge = helper.getView(R.id.iv_judge);
                ImageView iv_favors = helper.getView(R.id.iv_favors);
                TextView tv_judge = helper.getView(R.id.tv_judge);
                // Only 0 counts as unsatisfied. Any other value shows the smile icon and 满意.
                if (item.getIs_satisfied() == 0) {
                    iv_judge.setImageResource(R.drawable.icon_smile_un);
                    tv_judge.setText("不满意");
                } else {
                    iv_judge.setImageResource(R.drawable.icon_smile);
                    tv_judge.setText("满意");
                }

                if (item.isIs_like()) {
                    iv_favors.setImageResource(R.drawable.icon_prise_show);
                } else {
                    iv_favors.setImageResource(R.drawable.icon_prise_show_nu);
                }
                TextView tv_delete = helper.getView(R.id.tv_delete);
                // Delete is shown only when isIs_self() is true. Otherwise it is GONE and takes no
                // space.
                if (item.isIs_self()) {
                    tv_delete.setVisibility(View.VISIBLE);
                } else {
                    tv_delete.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_jigou_name, item.getUser_name());
                helper.setText(R.id.tv_jigou_name2, item.getContent());
                final TextView tv_look_all = helper.getView(R.id.tv_look_all);
                final ImageView iv_jigou_head = helper.getView(R.id.iv_jigou_head);

                GlideImageLoader.loadImage( item.getUser_pic(), -1, -1, iv_jigou_head);
                final MultiImageView iv_mulity = helper.getView(R.id.iv_mulity);
                // A null or empty pic list hides the grid. Otherwise the grid is filled, and a tap
                // opens AppLargeImgZoomActivity at the tapped index with the whole list.
                if (item.getPic() != null && item.getPic().size() > 0) {
                    iv_mulity.setVisibility(View.VISIBLE);
                    iv_mulity.setList(item.getPic());
                    iv_mulity.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            AppLargeImgZoomActivity.actionStart(  context, item.getPic(), position, "userphoto");
                        }
                    });
                } else {
                    iv_mulity.setVisibility(View.GONE);
                }

                final RecyclerView rv_comment = helper.getView(R.id.rv_comment);

                if (item.getReply() != null && item.getReply().size() > 0) {
                    // The view-all link appears with two or more replies and is hidden with
                    // exactly one. With none, the else branch hides it along with the list.
                    if(item.getReply().size()>=2){
                        tv_look_all.setVisibility(View.VISIBLE);
                    }else{
                        tv_look_all.setVisibility(View.GONE);
                    }
                    rv_comment.setVisibility(View.VISIBLE);

                    rv_comment.setLayoutManager(new LinearLayoutManager(context));
                    // A new layout manager and reply adapter are set on every bind. They receive
                    // the review's self and reply flags, the shared event, and the row's adapter
                    // position as read at bind time.
                    rv_comment.setAdapter(new JudgeCommentAdapter(context, item.getReply(), item.isIs_self(), item.isIs_replay(), event, helper.getAdapterPosition()));
                } else {
                    rv_comment.setVisibility(View.GONE);
                    tv_look_all.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.iv_comment);
                helper.addOnClickListener(R.id.tv_look_all);
                helper.addOnClickListener(R.id.iv_favors);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.iv_comment_share);
                break;
            // The footer row sets only its fixed 没有更多评论~ text.
            case JudgeBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多评论~");
                break;
        }
    }

}
