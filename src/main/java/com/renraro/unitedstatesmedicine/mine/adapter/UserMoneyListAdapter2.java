/*
 * Lists WithDrawListBean withdrawal records with a footer row, showing remark, money, time and
 * state for each record. An extra action view appears only for records whose state equals the
 * failure text. Its clicks go to the IAdapter delete callback, while clicks on the row container
 * go to the check callback. Both callbacks receive the bound item and the holder's position read
 * at click time.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.WithDrawListBean;

import java.util.List;

public class UserMoneyListAdapter2 extends BaseMultiItemQuickAdapter<WithDrawListBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;


    public UserMoneyListAdapter2(Context context, IAdapter iAdapter, List<WithDrawListBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(WithDrawListBean.CONTENT, R.layout.activity_unser_money_list_item2);
        addItemType(WithDrawListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WithDrawListBean item) {
        switch (item.getItemType()) {
            case WithDrawListBean.CONTENT:

                helper.setText(R.id.tv_name, item.getRemark());
                helper.setText(R.id.tv_money, item.getMoney());
                helper.setText(R.id.tv_time, item.getAdd_time());
                // The state text is shown as-is and also decides below whether the extra action
                // view is visible.
                helper.setText(R.id.tv_time2, item.getState());
                TextView tv_data = helper.getView(R.id.tv_time3);

                // getState must not be null here, since equals is called on it. Any text other
                // than this exact string hides the view.
                if (item.getState().equals("提现失败")) {
                    // Visibility is set in both branches so a recycled holder never keeps the
                    // visibility of the record it showed before.
                    tv_data.setVisibility(View.VISIBLE);


                } else {
                    tv_data.setVisibility(View.GONE);


                }

                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });

                helper.setOnClickListener(R.id.tv_time3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The third callback argument is always null from this adapter.
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
                    }
                });
                break;
            case WithDrawListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }

    }
}
