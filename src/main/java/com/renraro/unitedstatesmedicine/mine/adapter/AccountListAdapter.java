/*
 * Renders account transaction rows, CONTENT2 rows and a footer in one RecyclerView, choosing each
 * row's layout from the bean's item type. Transaction rows get a signed, coloured amount decided
 * by getItemtype2, and a service-fee line that appears only when the fee is above zero. CONTENT2
 * rows show only the add time, and no row type gets click handling here.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListBean;
import com.renraro.unitedstatesmedicine.mine.myview.NormalDecoration;

import java.util.List;

public class AccountListAdapter extends BaseMultiItemQuickAdapter<UserAccountListBean, BaseViewHolder> {

    private NormalDecoration decoration;
    private Context context;
    private IAdapter iAdapter;

    public AccountListAdapter(Context context, IAdapter iAdapter, List<UserAccountListBean> datas, NormalDecoration decoration) {
        super(datas);
        this.context = context;
        this.iAdapter = iAdapter;
        this.decoration = decoration;
        addItemType(UserAccountListBean.CONTENT, R.layout.activity_account_list_item);
        addItemType(UserAccountListBean.CONTENT2, R.layout.activity_account_list_item2);
        addItemType(UserAccountListBean.FOOT, R.layout.global_list_footview);


    }

    @Override
    protected void convert(BaseViewHolder helper, UserAccountListBean item) {
        switch (item.getItemType()) {
            case UserAccountListBean.CONTENT:
                helper.setText(R.id.tv_name, item.getType());
                helper.setText(R.id.tv_remark2, item.getRemark());
                helper.setText(R.id.tv_time, item.getAdd_time());

                TextView textView = helper.getView(R.id.tv_money);
                // A getItemtype2() of 0 gets a leading "+" and nodeTextColor, and any other value
                // gets "-" and red. The money string is parsed and printed again with two
                // decimals, so "12.5" becomes "+12.50". A non-numeric or null money string makes
                // Double.valueOf throw.
                if (item.getItemtype2() == 0) {
                    textView.setTextColor(context.getResources().getColor(R.color.nodeTextColor));
                    helper.setText(R.id.tv_money, "+" + String.format("%.2f", Double.valueOf(item.getMoney())));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.red_ff4a57));
                    helper.setText(R.id.tv_money, "-" + String.format("%.2f", Double.valueOf(item.getMoney())));
                }

                // service fee row is only shown when a fee was charged
                RelativeLayout rl_fuwufei = helper.getView(R.id.rl_fuwufei);
                // The fee string is parsed as a number, so "0" or "0.00" hides the row, while
                // "1.5" shows it as the yuan prefix followed by the raw text "1.5". Both branches
                // set visibility, so a recycled row never keeps the previous row's state.
                if (Double.parseDouble(item.getPoundage()) > 0) {
                    rl_fuwufei.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_remark4, context.getString(R.string.yuan) + item.getPoundage());
                } else {
                    rl_fuwufei.setVisibility(View.GONE);
                }


                break;
            case UserAccountListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
            // These rows carry only the add time string and have no listeners.
            case UserAccountListBean.CONTENT2:
                helper.setText(R.id.tv_name_time, item.getAdd_time());
                break;


        }

    }

}
