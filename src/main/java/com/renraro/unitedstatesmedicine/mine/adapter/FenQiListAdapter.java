/*
 * Binds a two-type list of instalment bills, where each content row shows one instalment and a
 * footer row ends the list. A content row takes its period, amount, remark, project ids and
 * late-fee notice from its FenQiListBean. The remark text sets the remark colour and whether
 * tv_task shows, and isIs_pass sets whether the late-fee line shows.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 账单详情适配器<br>
 */
public class FenQiListAdapter extends BaseMultiItemQuickAdapter<FenQiListBean, BaseViewHolder> {
    private Context context;

    /**
     * Each value that getItemType can return needs a layout registered here, or the base adapter
     * has nothing to inflate for it.
     */
    public FenQiListAdapter(List<FenQiListBean> data, Context context) {
        super(data);
        this.context = context;
        addItemType(FenQiListBean.CONTENT, R.layout.activity_ymd_bill_layout10_item);
        addItemType(FenQiListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenQiListBean item) {
        switch (item.getItemType()) {
            case FenQiListBean.CONTENT:
                // Clicks on rl_bill go to the adapter's child-click listener along with this row's
                // position.
                helper.addOnClickListener(R.id.rl_bill);
                helper.setText(R.id.tv_task_name, "第" + item.getNumber() + "期");
                // The amount is turned into a Double and printed with two decimals after the
                // currency string, so 12.5 is shown as 12.50.
                helper.setText(R.id.tv_task_money, context.getResources().getString(R.string.yuan) + String.format("%.2f", Double.valueOf(item.getMoney())));
                TextView name= helper.getView(R.id.tv_task_name2);
                TextView task= helper.getView(R.id.tv_task);
                // A remark equal to "已还款" uses the node colour and hides tv_task. Any other remark
                // shows tv_task, in red if it contains "已逾期" and grey if not.
                if("已还款".equals(item.getRemark()))
                {
                    name.setTextColor(context.getResources().getColor(R.color.nodeTextColor));
                    task.setVisibility(View.GONE);
                }
                else
                {
                    if(item.getRemark().contains("已逾期"))
                    {
                        task.setVisibility(View.VISIBLE);
                        name.setTextColor(context.getResources().getColor(R.color.red_ff4a57));
                    }
                    else
                    {
                        task.setVisibility(View.VISIBLE);
                        name.setTextColor(context.getResources().getColor(R.color.global_666666));
                    }
                }
                helper.setText(R.id.tv_task_name2, item.getRemark());
                ArrayList<String> project_id=item.getProject_id();
                if(project_id!=null&&project_id.size()>0)
                {
                    StringBuffer sb=new StringBuffer();
                    // Each id is followed by a space, so ["A","B"] becomes "A B ". A null or empty
                    // list clears the text, so a reused row does not keep old ids.
                    for (String string:project_id)
                    {
                        sb.append(string+" ");
                    }
                    helper.setText(R.id.tv_task_detail, sb.toString());
                }
                else
                {
                    helper.setText(R.id.tv_task_detail, "");
                }
                View view = helper.getView(R.id.view);
                TextView tv1 = helper.getView(R.id.tv_task_detail3);
                // The divider and the fee line show or hide together. The fee goes into the text
                // as given, so 5 yields "…滞纳金5元".
                if (item.isIs_pass() == true) {
                    view.setVisibility(View.VISIBLE);
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText("本期账单您已逾期,已产生滞纳金" + item.getDelay_money() + "元");
                } else {
                    view.setVisibility(View.GONE);
                    tv1.setVisibility(View.GONE);
                }
                break;
            case FenQiListBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多分期~");
                break;
        }
    }
}
