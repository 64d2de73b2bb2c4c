/*
 * Renders team member cards from UserTeamBean items plus a fixed footer row. For each card,
 * convert sets margins that alternate with the adapter position. It fills bonus, distribution,
 * commission, member count and join time as text, and shows a real-name status label on one of two
 * backgrounds. The avatar is loaded with Glide. Card clicks are not handled here: the card root is
 * registered with the base adapter's child-click mechanism, so the hosting screen receives them
 * through its child click listener.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;

import java.util.List;

public class TeamListAdapter4 extends BaseMultiItemQuickAdapter<UserTeamBean, BaseViewHolder> {

    private Context context;


    public TeamListAdapter4(Context context, List<UserTeamBean> data) {
        super(data);
        this.context = context;
        addItemType(UserTeamBean.CONTENT, R.layout.activity_ym_one_team_item);
        addItemType(UserTeamBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTeamBean item) {
        switch (item.getItemType()) {
            case UserTeamBean.CONTENT:

                RelativeLayout rl_id = helper.getView(R.id.rl_id23);
                // A fresh LayoutParams is built on every bind, so margins left on a recycled view
                // never carry over to the next card.
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Odd positions get 13dp left and 7dp right, even positions the reverse; for
                // example position 1 gets 13/7 and position 2 gets 7/13. If the holder has no
                // position (-1), -1 % 2 is -1, so it takes the even-position margins.
                if (helper.getAdapterPosition() % 2 == 1) {
                    para.topMargin = UIUtil.dip2px(MyApplication._instance, 13);
                    para.leftMargin = UIUtil.dip2px(MyApplication._instance, 13);
                    para.rightMargin = UIUtil.dip2px(MyApplication._instance, 7);
                } else {
                    para.topMargin = UIUtil.dip2px(MyApplication._instance, 13);
                    para.leftMargin = UIUtil.dip2px(MyApplication._instance, 7);
                    para.rightMargin = UIUtil.dip2px(MyApplication._instance, 13);
                }
                rl_id.setLayoutParams(para);

                helper.setText(R.id.tv_team_name, item.getUser_name());
                helper.setText(R.id.tv_team_name5, item.getBonus());//可分享分红
                helper.setText(R.id.tv_yuan9, item.getDistribute());//可获得分销
                helper.setText(R.id.tv_yuan5, item.getCommission());//可获得佣金
                // The count and join time have a suffix appended by string concatenation, so a
                // null value shows as the text "null".
                helper.setText(R.id.tv_team_name2, item.getNumber() + "人");//可获得下线人
                helper.setText(R.id.tv_add_time, item.getAdd_time() + "加入");//可获加入时间

                TextView tv_cat_name3 = helper.getView(R.id.tv_cat_name3);

                // Only is_real equal to 0 gets the first label and the shape3 background; every
                // other value gets the second label and background.
                if (item.getIs_real() == 0) {
                    tv_cat_name3.setText("未实名");
                    tv_cat_name3.setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape3));
                } else {
                    tv_cat_name3.setText("已实名");
                    tv_cat_name3.setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape));
                }
                Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head_team));
                // This registers the card for the adapter's child-click callback instead of
                // attaching a listener directly.
                helper.addOnClickListener(R.id.rl_id23);
                break;
            case UserTeamBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }

    }
}
