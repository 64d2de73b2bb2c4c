/*
 * Binds appointment rows and a footer. Each content row fills its text fields from the bean and
 * loads its picture with Glide. It then uses the appointment's state string to decide which action
 * buttons are visible. Finally it wires every button to either the generic IAdapter callbacks or
 * the AppoEvent callbacks. Visibility and listeners are set again on every bind because view
 * holders are recycled between rows with different states.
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
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;
import com.renraro.unitedstatesmedicine.mine.view.AppoEvent;

import java.util.List;

public class AppoListAdapter extends BaseMultiItemQuickAdapter<OppoListBean, BaseViewHolder> {

    private Context context;
    private AppoEvent event;
    private IAdapter iAdapter;

    public AppoListAdapter(Context context, IAdapter iAdapter, List<OppoListBean> datas, AppoEvent event) {
        super(datas);
        this.context = context;
        this.iAdapter = iAdapter;
        this.event = event;

        addItemType(OppoListBean.FOOT, R.layout.global_list_footview);
        addItemType(OppoListBean.CONTENT, R.layout.activity_appo_list_layout);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final OppoListBean item) {
        switch (item.getItemType()) {
            case OppoListBean.CONTENT:
                helper.setText(R.id.tv_content, item.getAppo());
                helper.setText(R.id.tv_content2, item.getDoc_id());
                helper.setText(R.id.tv_content5, context.getString(R.string.yuan) + item.getMoney());
                // The schedule line is the label, then the date and times separated by a single
                // space.
                helper.setText(R.id.tv_content3, "预约时间:" + item.getDate() + " " + item.getTimes());
                helper.setText(R.id.tv_content4, item.getHo_id());
                helper.setText(R.id.tv_content6, item.getStart_time());
                helper.setText(R.id.tv_state2, item.getState());
                helper.setText(R.id.tv_content7, "现场服务顾问:" + item.getPerson_id());
                helper.setText(R.id.tv_content8, "联系方式:" + item.getPhone());

                // Glide is given the holder's image view directly, and it replaces any load still
                // pending for that view when the row is reused.
                Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));


                // State matching is an exact string comparison, so getState must not return null.
                // Each of the five recognised states sets all seven controlled views, which fully
                // resets a recycled row. A state matching none of them leaves those views as the
                // previous row left them.
                if (item.getState().equals("待付款")) {
                    // In this chain, "待付款" shows only tv_pay2 and tv_sure3, and "待确认" shows
                    // tv_sure2 with ll_id and view4. "待评价" shows tv_sure4 with ll_id and view4,
                    // and "已完成" shows tv_sure5 with ll_id and view4. "已取消" shows only tv_sure5.
                    helper.getView(R.id.tv_pay2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_sure2).setVisibility(View.GONE);
                    helper.getView(R.id.ll_id).setVisibility(View.GONE);
                    helper.getView(R.id.view4).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure4).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure5).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure3).setVisibility(View.VISIBLE);
                } else if (item.getState().equals("待确认")) {
                    helper.getView(R.id.tv_sure2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_id).setVisibility(View.VISIBLE);
                    helper.getView(R.id.view4).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_sure4).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure5).setVisibility(View.GONE);
                    helper.getView(R.id.tv_pay2).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure3).setVisibility(View.GONE);
                } else if (item.getState().equals("待评价")) {
                    helper.getView(R.id.tv_pay2).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure2).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure3).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure5).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure4).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_id).setVisibility(View.VISIBLE);
                    helper.getView(R.id.view4).setVisibility(View.VISIBLE);
                } else if (item.getState().equals("已完成")) {
                    helper.getView(R.id.tv_pay2).setVisibility(View.GONE);
                    helper.getView(R.id.ll_id).setVisibility(View.VISIBLE);
                    helper.getView(R.id.view4).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_sure2).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure3).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure4).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure5).setVisibility(View.VISIBLE);
                } else if (item.getState().equals("已取消")) {
                    helper.getView(R.id.tv_pay2).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure2).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure3).setVisibility(View.GONE);
                    helper.getView(R.id.ll_id).setVisibility(View.GONE);
                    helper.getView(R.id.view4).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure4).setVisibility(View.GONE);
                    helper.getView(R.id.tv_sure5).setVisibility(View.VISIBLE);
                }

                // Listeners are attached to every button whatever the state, so visibility alone
                // decides which ones the user can reach. tv_pay reports through the IAdapter
                // delete callback with the current position and a null third argument.
                helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
                    }
                });

                helper.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemClickListener(item);
                    }
                });

                // tv_sure2 is visible only for "待确认" and goes to the IAdapter check callback with
                // the position.
                helper.setOnClickListener(R.id.tv_sure2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });

                // The next buttons route to AppoEvent: tv_sure3 to getCancel, tv_sure4 to
                // getComment, tv_sure5 to getDelete and tv_pay2 to getPay. Each passes the bean
                // and the position read at tap time.
                helper.setOnClickListener(R.id.tv_sure3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getCancel(item, helper.getAdapterPosition());
                    }
                });

                helper.setOnClickListener(R.id.tv_sure4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getComment(item, helper.getAdapterPosition());
                    }
                });


                helper.setOnClickListener(R.id.tv_sure5, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getDelete(item, helper.getAdapterPosition());
                    }
                });

                // The contact area passes only the phone string, the same value shown after the
                // label in tv_content8.
                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getCall(item.getPhone());
                    }
                });

                helper.setOnClickListener(R.id.tv_pay2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getPay(item, helper.getAdapterPosition());
                    }
                });

                // A tap on the row body hands the whole bean to getSkip, without a position.
                helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getSkip(item);
                    }
                });

                break;
            case OppoListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多预约~");
                break;


        }

    }

}
