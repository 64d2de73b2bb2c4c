/*
 * Shows one installment bill and pays it through WeChat Pay, then hands off to
 * YmdFenqiRepayStateActivity. The caller passes a bill id and installment number in the intent.
 * initData loads the bill, and getUserTeam2 fills the labels. The confirm button requests payment
 * parameters, and getUserTeam passes them to the presenter's wxPay. The payment result comes back
 * as a PayEvent or PayEvent2 on the EventBus. Those handlers open the state screen, forwarding the
 * bill id, the checkbox-driven type flag and the service phone so a retry there can repeat the
 * same request.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent2;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdFenqiRepayPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiRepayView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdFenqiRepayActivity extends BaseYmdActivity<YmdFenqiRepayPresenter> implements
        IymdFenqiRepayView, OnCheckDoubleClick {
    /**
     * Bill id read from the "channelCode" extra. The load and pay requests both use it, and
     * payment is refused while it is empty.
     */
    private String id;
    /**
     * Installment number shown in the header, read from "channelCode2" and defaulting to 1 when
     * the extra is missing.
     */
    private int position;

    private TextView tv_title;
    private TextView tv_bill_count;
    private TextView tv_bill_count2;
    private TextView tv_bill_count4;
    private TextView tv_bill_count6;
    private TextView tv_bill_count66;
    private TextView tv_bill_count44;
    private TextView tv_bill_name2;
    private TextView tv_bill_name4;
    private TextView tv_bill_name6;
    private TextView tv_bill_name8;
    private TextView tv_bill_name10;
    private TextView tv_bill_name12;

    private CheckBox cb_choose;
    /**
     * 1 while cb_choose is checked, 0 otherwise. It is sent as the third pay argument and
     * forwarded to the state screen.
     */
    private int type = 0;

    private boolean isFitrst;

    //服务电话
    private String phone;

    @Override
    protected YmdFenqiRepayPresenter createPresenter() {
        return new YmdFenqiRepayPresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout9;
    }

    @Override
    public void initView() {
        // Assigned before super.initView(); the YmdShuoReturn handler below accepts only type 12.
        shuoming_type = 12;
        super.initView();
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("channelCode");
        position = getIntent().getIntExtra("channelCode2", 1);
        tv_title = findViewById(R.id.tv_title);
        tv_bill_count = findViewById(R.id.tv_bill_count);
        tv_bill_count2 = findViewById(R.id.tv_bill_count2);
        tv_bill_name2 = findViewById(R.id.tv_bill_name2);
        tv_bill_name4 = findViewById(R.id.tv_bill_name4);
        tv_bill_name6 = findViewById(R.id.tv_bill_name6);
        tv_bill_name8 = findViewById(R.id.tv_bill_name8);
        tv_bill_name10 = findViewById(R.id.tv_bill_name10);
        tv_bill_name12 = findViewById(R.id.tv_bill_name12);
        tv_bill_count44 = findViewById(R.id.tv_bill_count44);
        tv_bill_count66 = findViewById(R.id.tv_bill_count66);
        cb_choose = findViewById(R.id.cb_choose);

        tv_title.setText("伊美授信还款");
        // For example, position 3 shows "第3期".
        tv_bill_count.setText("第" + position + "期");
    }

    @Override
    public void initData() {
        super.initData();
        // The bill arrives in getUserTeam2, and errors arrive in getQuestError or getTokenError.
        mPresenter.getIndexYmdPayPage(id);
    }

    public static void actionStart(Context mContext, String id, int position) {
        Intent intent = new Intent(mContext, YmdFenqiRepayActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", position);
        mContext.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);

        cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                } else {
                    type = 0;
                }
            }
        });
    }



    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                if (!TextUtils.isEmpty(id)) {
                    // The type flag goes as a string, so a checked box sends "1" and an unchecked
                    // one sends "0". "1" is always the second argument.
                    mPresenter.getIndexYmdPay(id, "1",type+"");
                } else {
                    showToasts(YmdFenqiRepayActivity.this, "获取订单失败");
                }
                break;
        }
    }

    /**
     * 拿到支付参数后发起微信支付
     */
    @Override
    public void getUserTeam(RechargerQuestBean bean, double moneyX, String url) {
        // Only the payment parameters are read here. The WeChat result is delivered later as a
        // PayEvent or PayEvent2.
        if (bean != null) {
            mPresenter.wxPay(bean, this);
        } else {
            showToasts(YmdFenqiRepayActivity.this, "获取支付参数错误");
        }
    }

    @Override
    public void getUserTeam2(FenQiListBean bill) {
        if (bill != null) {
            // user_money arrives as a string and is parsed here, while all_money is already
            // numeric.
            double user_money = Double.parseDouble(bill.getUser_money());
            double all_numberX = bill.getAll_money();
            StringBuffer projectIds = new StringBuffer();
            // Shows the smaller of balance and total, to two decimals. For example, a balance of
            // 50 against a total of 120.5 shows "可抵用50.00", and a balance of 200 shows
            // "可抵用120.50".
            if (user_money >= all_numberX) {
                tv_bill_count66.setText("可抵用" + String.format("%.2f", bill.getAll_money()));
            } else {
                tv_bill_count66.setText("可抵用" + String.format("%.2f", user_money));
            }
            tv_bill_count44.setText(String.format("%.2f", bill.getAll_money()));
            // An overdue bill shows days overdue and the late fee in the default color. Otherwise
            // the remark text is shown, colored by whether it equals "已还款".
            if (bill.isIs_pass()) {
                tv_bill_count2.setText("本期账单已逾期" + bill.getPass_day() + "+天,已产生滞纳金" + bill.getDelay_money() + "元");
            } else {
                String remarks = bill.getRemark();
                if ("已还款".equals(remarks)) {
                    tv_bill_count2.setTextColor(getResources().getColor(R.color.nodeTextColor));
                } else {
                    tv_bill_count2.setTextColor(getResources().getColor(R.color.global_666666));
                }
                tv_bill_count2.setText(bill.getRemark());
            }
            tv_bill_name2.setText(bill.getOrder_sn());
            // For example, all_number 12 and number 3 give "12期 (3/12)".
            tv_bill_name4.setText(bill.getAll_number() + "期 (" + bill.getNumber() + "/" + bill.getAll_number() + ")");
            // end_time is scaled by 1000 with a long multiplier before formatting, so the product
            // is computed as a long.
            tv_bill_name6.setText(DateUtils.getDateForYMDHMSS(bill.getEnd_time() * 1000L));
            tv_bill_name8.setText(bill.getHo_id());
            tv_bill_name10.setText(bill.getDoc_id());

            // Joins the project ids with "、", appending none after the last one. For example, [3,
            // 7, 9] becomes "3、7、9". A null or empty list leaves the label as it was.
            if (bill.getProject_id() != null && bill.getProject_id().size() > 0) {
                int agSize = bill.getProject_id().size();
                for (int i = 0; i < agSize; i++) {
                    if (i == agSize - 1) {
                        projectIds.append("" + bill.getProject_id().get(i));
                    } else {
                        projectIds.append(bill.getProject_id().get(i) + "、");
                    }
                }
                tv_bill_name12.setText(projectIds.toString());
            }
        }
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PayEvent payEvent) {
        if (payEvent != null && payEvent.isSuccess()) {
            // On success, opens the state screen in its success form, closes any open
            // YmdFenqiBillDetailActivity, then finishes this screen.
            YmdFenqiRepayStateActivity.actionStart(YmdFenqiRepayActivity.this, true, id, type,phone);
            ActivityManager.finishActivity(YmdFenqiBillDetailActivity.class);
            YmdFenqiRepayActivity.this.finish();
        }
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent2 payEvent) {
        if (payEvent != null && payEvent.isSuccess()) {
            // Any state screen already open is closed first, so only one copy remains. A PayEvent2
            // whose isSuccess() is true opens it in its failure form, and this screen stays open
            // and registered.
            ActivityManager.finishActivity(YmdFenqiRepayStateActivity.class);
            YmdFenqiRepayStateActivity.actionStart(YmdFenqiRepayActivity.this, false, id, type,phone);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn ysr) {
        if (ysr == null) {
            return;
        }
        // Only type 12 updates phone, so phone is null until such an event arrives.
        if (12 == ysr.getType()) {
            if (ysr.getBean() != null) {
                //更新服务电话
                phone = ysr.getBean().getPhone();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getQuestError(String error) {
        showToasts(YmdFenqiRepayActivity.this, error);
    }

    @Override
    public void getTokenError() {
        // Latch so that only the first token error on this screen opens the login screen.
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }
}
