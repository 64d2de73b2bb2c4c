/*
 * Shows team members like the first team list, but with a different content layout, the service
 * type in place of the badge, and a formatted join time. A content row shows the name, service
 * type, bonus, time and avatar, and a tap passes the member and its position to the IAdapter
 * callback. FOOT rows show the end-of-list message.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.List;

public class TeamListAdapter2 extends BaseMultiItemQuickAdapter<UserTeamBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public TeamListAdapter2(Context context, IAdapter iAdapter, List<UserTeamBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(UserTeamBean.CONTENT, R.layout.activity_team_list_item2);
        addItemType(UserTeamBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserTeamBean item) {
        switch (item.getItemType()) {
            case UserTeamBean.CONTENT:
                helper.setText(R.id.tv_name, item.getUser_name());
                helper.setText(R.id.tv_cat_name2, item.getService_type());
                helper.setText(R.id.tv_cat_name, "收益" + item.getBonus() + "");
                // add_time is read as seconds and multiplied by 1000 to give milliseconds, so
                // "120" becomes 120000 ms before DateUtils formats it. Text that does not parse,
                // or a null value that becomes "null", throws and falls back to the raw value.
                try {
                    helper.setText(R.id.tv_cat_name3, DateUtils.getDateForYMDHMSS(Long.parseLong(item.getAdd_time() + "") * 1000));
                } catch (Exception e) {
                    helper.setText(R.id.tv_cat_name3, item.getAdd_time());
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
