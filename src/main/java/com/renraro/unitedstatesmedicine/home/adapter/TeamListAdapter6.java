/*
 * Binds ShareArticleBean rows on activity_team_list_item5, showing each bean's remark, money and
 * add time, with a footer type whose row shows a fixed end-of-list text.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleBean;

import java.util.List;

public class TeamListAdapter6 extends BaseMultiItemQuickAdapter<ShareArticleBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public TeamListAdapter6(Context context, IAdapter iAdapter, List<ShareArticleBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(ShareArticleBean.CONTENT, R.layout.activity_team_list_item5);
        addItemType(ShareArticleBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareArticleBean bean) {
        switch (bean.getItemType()) {
            case ShareArticleBean.CONTENT:
                helper.setText(R.id.tv_name, bean.getRemark());
                // Money gets a leading plus sign, so a getMoney value of 12 displays as "+12".
                helper.setText(R.id.tv_cat_name, "+" + bean.getMoney());
                helper.setText(R.id.tv_name2,  bean.getAdd_time());

                break;
            case ShareArticleBean.FOOT:
                // The footer text is fixed and does not depend on any of the bean's fields.
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }
    }

}
