/*
 * Binds UserTeamBean items into a list as content rows and a footer row, using the multi-type
 * adapter mapping set up in the constructor. convert picks the layout's fields by the item's type:
 * a content row shows a name, a join time formatted from epoch seconds, and an image loaded from
 * the user id. The footer row only shows fixed end-of-list text.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.List;

public class TeamListAdapter3 extends BaseMultiItemQuickAdapter<UserTeamBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;


    public TeamListAdapter3(Context context, IAdapter iAdapter, List<UserTeamBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        // Each item type must be registered with its layout before binding; convert's switch
        // handles exactly these two types.
        addItemType(UserTeamBean.CONTENT, R.layout.activity_team_list_item3);
        addItemType(UserTeamBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTeamBean item) {
        switch (item.getItemType()) {
            case UserTeamBean.CONTENT:
                helper.setText(R.id.tv_name, item.getName());
                try {
                    // add_time is read as epoch seconds and scaled to milliseconds; for example
                    // "1600000000" becomes 1600000000000L before formatting.
                    long time = Long.parseLong(item.getAdd_time()) * 1000L;
                    helper.setText(R.id.tv_cat_name3, DateUtils.getDateForYMDHMSS(time));
                } catch (Exception e) {
                    helper.setText(R.id.tv_cat_name3, item.getAdd_time());
                }
                // The user id is passed as the image source, with -1 for both size arguments.
                GlideImageLoader.loadImage(item.getUser_id(), -1, -1, (ImageView) helper.getView(R.id.iv_head));
                break;
            case UserTeamBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }

    }
}
