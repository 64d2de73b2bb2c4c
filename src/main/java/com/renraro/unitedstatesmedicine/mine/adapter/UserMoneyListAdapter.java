/*
 * Shows UserMoneyBean records as content rows plus a footer row, using the multi-type mapping set
 * up in the constructor. Each content row displays remark, money and add time. Clicks on its
 * container go to the IAdapter callback supplied by the caller, which receives the item and the
 * row's position.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserMoneyBean;

import java.util.List;

public class UserMoneyListAdapter extends BaseMultiItemQuickAdapter<UserMoneyBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;


    public UserMoneyListAdapter(Context context, IAdapter iAdapter, List<UserMoneyBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(UserMoneyBean.CONTENT, R.layout.activity_unser_money_list_item);
        addItemType(UserMoneyBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserMoneyBean item) {
        switch (item.getItemType()) {
            case UserMoneyBean.CONTENT:

                helper.setText(R.id.tv_name, item.getRemark());
                helper.setText(R.id.tv_money, item.getMoney());
                helper.setText(R.id.tv_time, item.getAdd_time());
                // A new listener is set on every bind, capturing this item and holder, so a
                // recycled view always reports the record it currently shows.
                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects moves after binding;
                        // it is -1 if the row has left the adapter.
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case UserMoneyBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }

    }
}
