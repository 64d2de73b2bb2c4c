/*
 * Shows one installment bill and lets the user step to the previous or next installment, pay the
 * shown one, or open the task list. initData loads the bill whose id came in under channelCode.
 * The presenter answers in getUserTeam2 with the bill plus the ids of its neighbours, where 0
 * means there is none. getUserTeam2 stores id, pro, next and position and refills the detail
 * fields, so the arrows and the pay button act on the bill loaded last.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdFenqiDetailPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiDetailView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

public class YmdFenqiBillDetailActivity extends BaseActivity<YmdFenqiDetailPresenter> implements IymdFenqiDetailView, OnCheckDoubleClick {
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_fenqi3;
    private TextView tv_fenqi_money;
    private TextView tv_pass;
    /**
     * The tv_pass colors from the layout, saved so the overdue branch can restore them after the
     * other branch has set fixed colors.
     */
    private ColorStateList passColor;
    private TextView tv_bill_name2;
    private TextView tv_bill_name4;
    private TextView tv_bill_name6;
    private TextView tv_bill_name8;
    private TextView tv_bill_name10;
    private TextView tv_bill_name12;
    private TextView tv_bill_name14;
    private TextView tv_bill_name16;
    private TextView tv_bill_name18;
    private TextView tv_bill_name20;

    @Override
    protected YmdFenqiDetailPresenter createPresenter() {
        return new YmdFenqiDetailPresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    private String id;
    private ImageView iv_next;
    private ImageView iv_next2;

    @Override
    public void initView() {
        super.initView();
        // Replaced by the id of each bill loaded in getUserTeam2.
        id = getIntent().getStringExtra("channelCode");
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_fenqi3 = findViewById(R.id.tv_fenqi3);
        tv_fenqi_money = findViewById(R.id.tv_fenqi_money);
        tv_pass = findViewById(R.id.tv_pass);
        passColor = tv_pass.getTextColors();
        tv_bill_name2 = findViewById(R.id.tv_bill_name2);
        tv_bill_name4 = findViewById(R.id.tv_bill_name4);
        tv_bill_name6 = findViewById(R.id.tv_bill_name6);
        tv_bill_name8 = findViewById(R.id.tv_bill_name8);
        tv_bill_name10 = findViewById(R.id.tv_bill_name10);
        tv_bill_name12 = findViewById(R.id.tv_bill_name12);
        tv_bill_name14 = findViewById(R.id.tv_bill_name14);
        tv_bill_name16 = findViewById(R.id.tv_bill_name16);
        tv_bill_name18 = findViewById(R.id.tv_bill_name18);
        tv_bill_name20 = findViewById(R.id.tv_bill_name20);
        iv_next = findViewById(R.id.iv_next);
        iv_next2 = findViewById(R.id.iv_next2);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIndexYmdBillDetail(id);
    }

    public static void actionStart(Context context, String code, int position) {
        Intent intent = new Intent(context, YmdFenqiBillDetailActivity.class);
        intent.putExtra("channelCode", code);
        intent.putExtra("channelCode2", position);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.rl_fenqi2).setOnClickListener(listener);
        findViewById(R.id.rl_fenqi).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        findViewById(R.id.tv_task).setOnClickListener(listener);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout8;
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_task:
                TaskListActivity.actionStart(this);
                break;
            case R.id.rl_fenqi:
                // A pro of 0 means there is no earlier installment, so the tap does nothing.
                if (pro == 0) {
                    break;
                }
                // Tabs are relabelled before the reply arrives. For example, at period 3 they
                // become 1, 2 and 3 and position drops to 2, the same labels getUserTeam2 sets for
                // period 2.
                tv_one.setText("第" + (position - 2) + "期");
                tv_two.setText("第" + (position - 1) + "期");
                tv_fenqi3.setText("第" + (position) + "期");
                position = position - 1;
                mPresenter.getIndexYmdBillDetail(pro + "");
                break;
            case R.id.rl_fenqi2:
                if (next == 0) {
                    break;
                }
                // For example, at period 3 the tabs become 3, 4 and 5 and position rises to 4,
                // matching what getUserTeam2 later sets for period 4.
                tv_one.setText("第" + (position) + "期");
                tv_two.setText("第" + (position + 1) + "期");
                tv_fenqi3.setText("第" + (position + 2) + "期");
                position = position + 1;
                mPresenter.getIndexYmdBillDetail(next + "");
                break;
            case R.id.tv_sure:
                // id changes only when getUserTeam2 runs, while position changes as soon as an
                // arrow is tapped.
                YmdFenqiRepayActivity.actionStart(this, id,position);
                break;
        }
    }

    @Override
    public void getQuestError(String error) {
        showToasts(this, error);
    }

    @Override
    public void getTokenError() {
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    /**
     * Guards getTokenError, so the login screen is opened only once.
     */
    private boolean isFitrst;

    /**
     * Period number of the shown bill; the three tabs read position-1, position and position+1.
     */
    private int position;
    /**
     * Ids of the next and previous bills, 0 when there is none.
     */
    private int next;
    private int pro;

    /**
     * A null bill leaves the screen unchanged. The tabs centre on the bill's number, e.g. number 4
     * gives 3, 4 and 5, and a zero neighbour id hides that side's tab and arrow.
     */
    @Override
    public void getUserTeam2(FenQiListBean teams, int prev, int nextid) {
        if (teams != null) {
            this.pro = prev;
            this.id = teams.getId() + "";
            this.position = teams.getNumber();
            tv_one.setText("第" + (position - 1) + "期");
            tv_two.setText("第" + position + "期");
            tv_fenqi3.setText("第" + (position + 1) + "期");
            if (prev == 0) {
                iv_next.setVisibility(View.GONE);
                tv_one.setVisibility(View.GONE);
            }else {
                iv_next.setVisibility(View.VISIBLE);
                tv_one.setVisibility(View.VISIBLE);
            }
            this.next = nextid;
            if (nextid == 0) {
                iv_next2.setVisibility(View.GONE);
                tv_fenqi3.setVisibility(View.GONE);
            }else {
                iv_next2.setVisibility(View.VISIBLE);
                tv_fenqi3.setVisibility(View.VISIBLE);
            }
            // Formatted to two decimals, e.g. 12.5 shows as 12.50.
            tv_fenqi_money.setText(String.format("%.2f", Double.valueOf(teams.getAll_money())));
            // Overdue bills show the days overdue and the late fee in the saved layout color.
            // Otherwise the remark is shown, in nodeTextColor when it equals "已还款" and in
            // global_666666 for any other remark.
            if (teams.isIs_pass()) {
                tv_pass.setTextColor(passColor);
                tv_pass.setText("本期账单已逾期" + teams.getPass_day() + "天,已产生滞纳金" + teams.getDelay_money() + "元");
            } else {
                if ("已还款".equals(teams.getRemark())) {
                    tv_pass.setTextColor(getResources().getColor(R.color.nodeTextColor));
                } else {
                    tv_pass.setTextColor(getResources().getColor(R.color.global_666666));
                }
                tv_pass.setText(teams.getRemark());
            }
            tv_bill_name2.setText(teams.getOrder_sn());
            // Times are scaled by 1000 before formatting, e.g. 60 becomes 60000; the L suffix
            // makes this long arithmetic, so a large int value cannot overflow.
            tv_bill_name4.setText(DateUtils.getDateForYMDHMSS(teams.getAdd_time() * 1000L));
            tv_bill_name6.setText(String.format("%.2f", Double.valueOf(teams.getMoney())));
            tv_bill_name8.setText(teams.getInterest());
            // For example, all_number 12 and number 3 give "12期 (3/12)".
            tv_bill_name10.setText(teams.getAll_number() + "期 " + "(" + teams.getNumber() + "/" + teams.getAll_number() + ")");
            tv_bill_name12.setText(teams.getPercent() + "%");
            tv_bill_name14.setText(DateUtils.getDateForYMDHMSS(teams.getEnd_time() * 1000L));

            tv_bill_name16.setText(teams.getHo_id());
            tv_bill_name18.setText(teams.getDoc_id());

            // Joins the project ids with 、, e.g. 5, 7 and 9 become "5、7、9"; with no ids the view
            // keeps whatever text it showed before.
            if (teams.getProject_id() != null && teams.getProject_id().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                int size = teams.getProject_id().size();
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {
                        buffer.append("" + teams.getProject_id().get(i));
                    } else {
                        buffer.append(teams.getProject_id().get(i) + "、");
                    }
                }
                tv_bill_name20.setText(buffer.toString());
            }
        }
    }
}
