/*
 * Renders JudgeBean reviews and a footer row with the layout2 variant. It differs from
 * JudgeAdapter in two ways: it has no delete button, and grid taps open images through
 * StateBarUtils.openLargeIamge2 with the tapped view. For each content row it sets the
 * satisfaction and like icons, name, text and avatar, the picture grid, and a nested reply list
 * rebuilt on each bind. Comment, view-all, like and share views are child-click targets.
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
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.JudgeCommentBean;
import com.renraro.unitedstatesmedicine.home.view.RepalyEvent;
import com.renraro.unitedstatesmedicine.show.myview.MultiImageView;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.ArrayList;
import java.util.List;

public class JudgeAdapter2 extends BaseMultiItemQuickAdapter<JudgeBean, BaseViewHolder> {
    private Context context;
    private ArrayList<JudgeCommentBean> datas = new ArrayList<>();
    private RepalyEvent event;

    /**
     * event is handed unchanged to every nested JudgeCommentAdapter this adapter creates.
     */
    public JudgeAdapter2(Context context, List<JudgeBean> data, RepalyEvent event) {
        super(data);
        this.context = context;
        this.event = event;
        addItemType(JudgeBean.CONTENT, R.layout.activity_ym_lianjia_fragment_layout2);
        addItemType(JudgeBean.FOOT, R.layout.global_list_footview);

    }


    /**
     * Handles the content and footer types registered in the constructor. Each branch assumes the
     * matching layout holds the ids it looks up.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final JudgeBean item) {
        switch (item.getItemType()) {
            case JudgeBean.CONTENT:
                ImageView iv_judge = helper.getView(R.id.iv_judge);
                ImageView iv_favors = helper.getView(R.id.iv_favors);
                TextView tv_judge = helper.getView(R.id.tv_judge);
                // An is_satisfied value of 0 gives the unhappy icon and 不满意. Every other value
                // gives the smile icon and 满意.
                if (item.getIs_satisfied() == 0) {
                    iv_judge.setImageResource(R.drawable.icon_smile_un);
                    tv_judge.setText("不满意");
                } else {
                    iv_judge.setImageResource(R.drawable.icon_smile);
                    tv_judge.setText("满意");
                }

                // The like icon has two states, both set explicitly, so a recycled row never keeps
                // the previous item's icon.
                if (item.isIs_like()) {
                    iv_favors.setImageResource(R.drawable.icon_prise_show);
                } else {
                    iv_favors.setImageResource(R.drawable.icon_prise_show_nu);
                }

                helper.setText(R.id.tv_jigou_name, item.getUser_name());
                helper.setText(R.id.tv_jigou_name2, item.getContent());
                final TextView tv_look_all = helper.getView(R.id.tv_look_all);
                final ImageView iv_jigou_head = helper.getView(R.id.iv_jigou_head);
                GlideImageLoader.loadImage( item.getUser_pic(), -1, -1, iv_jigou_head);
                final MultiImageView iv_mulity = helper.getView(R.id.iv_mulity);
                // The grid is shown, filled and given a tap handler only when pic has entries.
                // Otherwise it is hidden.
                if (item.getPic() != null && item.getPic().size() > 0) {
                    iv_mulity.setVisibility(View.VISIBLE);
                    iv_mulity.setList(item.getPic());
                    iv_mulity.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The tapped view and its index are passed together with the full
                            // picture list.
                            StateBarUtils.openLargeIamge2(position,view, context, item.getPic());
                        }
                    });
                } else {
                    iv_mulity.setVisibility(View.GONE);
                }

                final RecyclerView rv_comment = helper.getView(R.id.rv_comment);

                if (item.getReply() != null && item.getReply().size() > 0) {
                    // Two or more replies show the view-all link. One reply hides it, and no
                    // replies hide it together with the list below.
                    if(item.getReply().size()>=2){
                        tv_look_all.setVisibility(View.VISIBLE);
                    }else{
                        tv_look_all.setVisibility(View.GONE);
                    }

                    rv_comment.setVisibility(View.VISIBLE);
                    rv_comment.setLayoutManager(new LinearLayoutManager(context));
                    // The reply list gets a new manager and adapter on every bind. They are built
                    // from the review's flags, the shared event and the row's adapter position at
                    // bind time.
                    rv_comment.setAdapter(new JudgeCommentAdapter(context, item.getReply(), item.isIs_self(), item.isIs_replay(), event, helper.getAdapterPosition()));
                } else {
                    rv_comment.setVisibility(View.GONE);
                    tv_look_all.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.iv_comment);
                helper.addOnClickListener(R.id.tv_look_all);
                helper.addOnClickListener(R.id.iv_favors);
                helper.addOnClickListener(R.id.iv_comment_share);
                break;
            // The footer only sets its fixed 没有更多评论~ text and registers no click targets.
            case JudgeBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多评论~");
                break;
        }
    }
}
