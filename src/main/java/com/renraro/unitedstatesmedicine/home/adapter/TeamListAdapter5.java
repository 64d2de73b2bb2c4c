/*
 * Binds ShareArticleBean rows in one of two layouts: a content row built from the bean's user id,
 * add time, openid and money, or a footer row that shows a fixed end-of-list text. The constructor
 * maps both item types to their layouts before any row is bound.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleBean;

import java.util.List;

public class TeamListAdapter5 extends BaseMultiItemQuickAdapter<ShareArticleBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public TeamListAdapter5(Context context, IAdapter iAdapter, List<ShareArticleBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(ShareArticleBean.CONTENT, R.layout.activity_team_list_item6);
        addItemType(ShareArticleBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareArticleBean bean) {
        switch (bean.getItemType()) {
            case ShareArticleBean.CONTENT:
                helper.setText(R.id.tv_name, bean.getUser_id());//我的团队id
                helper.setText(R.id.tv_name3, bean.getAdd_time());
                // The openid line carries an "openid:" label, and the money on the next line gets
                // a plus sign, so a value of 5 shows as "+5".
                helper.setText(R.id.tv_name2,"openid:"+bean.getOpenid());
                helper.setText(R.id.tv_cat_name, "+" + bean.getMoney());

                break;
            case ShareArticleBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }
    }

}
