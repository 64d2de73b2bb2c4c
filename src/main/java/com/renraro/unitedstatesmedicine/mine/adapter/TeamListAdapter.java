/*
 * Shows team members in a list with a content row type and an end-of-list FOOT row. A content row
 * shows the name, the bonus after a fixed label, the add time as given, a real-name badge and the
 * avatar loaded with Glide. A tap on the row passes the member and its current position to the
 * IAdapter callback.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;

import java.util.List;

public class TeamListAdapter extends BaseMultiItemQuickAdapter<UserTeamBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public TeamListAdapter(Context context, IAdapter iAdapter, List<UserTeamBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(UserTeamBean.CONTENT, R.layout.activity_team_list_item);
        addItemType(UserTeamBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserTeamBean item) {
        switch (item.getItemType()) {
            case UserTeamBean.CONTENT:
                helper.setText(R.id.tv_name, item.getUser_name());
                helper.setText(R.id.tv_cat_name, "收益" + item.getBonus());
                // add_time is shown exactly as stored, with no date formatting.
                helper.setText(R.id.tv_cat_name2, item.getAdd_time());
                TextView tv = helper.getView(R.id.tv_cat_name3);
                // Only 0 counts as not verified; any other value, including unexpected codes,
                // shows the verified text and background.
                if (item.getIs_real() == 0) {
                    tv.setText("未实名");
                    tv.setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape3));
                } else {
                    tv.setText("已实名");
                    tv.setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape));
                }
                Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));
                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case UserTeamBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }
    }
}
