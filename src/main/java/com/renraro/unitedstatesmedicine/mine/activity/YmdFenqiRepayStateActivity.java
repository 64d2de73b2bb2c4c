/*
 * Shows the result of an installment repayment and offers a follow-up action. The result flag,
 * bill id, type flag and service phone all come from intent extras written by actionStart. On
 * success the button opens FenQiBillListActivity. On failure it repeats the pay request with the
 * same id and type, and the returned parameters go to wxPay. A later successful PayEvent replaces
 * this screen with a fresh copy of itself in success form.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdFenqiRepayPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiRepayView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdFenqiRepayStateActivity extends BaseActivity<YmdFenqiRepayPresenter> implements IymdFenqiRepayView, OnCheckDoubleClick {
    /**
     * Chooses the success or failure layout in initData and the button's action in
     * onCheckDoubleClick.
     */
    private boolean isSucc;
    private String id;
    private int type;

    private TextView tv_title;
    private ImageView iv_pay_state;
    private TextView tv_pay_state;
    private TextView tv_pay_state2;
    private RelativeLayout rl_ymd_pay;
    private TextView tv_sure;

    private boolean isFitrst;

    //服务电话
    private String phone;

    @Override
    protected YmdFenqiRepayPresenter createPresenter() {
        return new YmdFenqiRepayPresenter(this,this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
         // Set before super.onCreate so the flag is already true when the base class's onCreate
         // runs.
         isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_pay_layout;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        // These keys must match actionStart. The false and 0 defaults mean a screen started
        // without extras shows the failure form with type 0.
        isSucc = getIntent().getBooleanExtra("channelCode", false);
        id = getIntent().getStringExtra("channelCode2");
        // The phone comes only from the intent here; unlike the other two screens, this one has no
        // YmdShuoReturn handler.
        phone = getIntent().getStringExtra("channelCode4");
        type = getIntent().getIntExtra("channelCode3", 0);
        tv_title = findViewById(R.id.tv_title);
        iv_pay_state = findViewById(R.id.iv_pay_state);
        tv_pay_state = findViewById(R.id.tv_pay_state);
        tv_pay_state2 = findViewById(R.id.tv_pay_state2);
        rl_ymd_pay = findViewById(R.id.rl_ymd_pay);
        tv_sure = findViewById(R.id.tv_sure);

        tv_title.setText("伊美授信还款");
    }

    /**
     * The flag, id, type and phone go under "channelCode", "channelCode2", "channelCode3" and
     * "channelCode4" respectively.
     */
    public static void actionStart(Context mContext, boolean isSucc, String id, int type,String phone) {
        Intent intent = new Intent(mContext, YmdFenqiRepayStateActivity.class);
        intent.putExtra("channelCode", isSucc);
        intent.putExtra("channelCode2", id);
        intent.putExtra("channelCode3", type);
        intent.putExtra("channelCode4", phone);
        mContext.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_sure.setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();
        // The success form hides the explanation line and shows rl_ymd_pay. The failure form does
        // the reverse and puts the phone in the explanation.
        if (isSucc) {
            iv_pay_state.setImageResource(R.drawable.icon_sacn_succ);
            tv_pay_state.setText("还款成功");
            tv_pay_state2.setVisibility(View.GONE);
            tv_sure.setText("继续还款");

            rl_ymd_pay.setVisibility(View.VISIBLE);
        } else {
            iv_pay_state.setImageResource(R.drawable.icon_sacn_dail);
            tv_pay_state.setText("还款失败");
            tv_sure.setText("重新提交");

            tv_pay_state2.setVisibility(View.VISIBLE);
            // A null phone is appended as the text "null" by string concatenation.
            tv_pay_state2.setText("异常问题导致还款失败,您可从新提交或联系客服" + phone);
            rl_ymd_pay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                if(isSucc){
                    // Opens the bill list and closes this screen.
                    FenQiBillListActivity.actionStart(YmdFenqiRepayStateActivity.this);
                    finish();
                }else {
                    // Retries with the id and type this screen was started with, so the checkbox
                    // choice from the repay screen carries over.
                    mPresenter.getIndexYmdPay(id, "1",type+"");
                }
                break;
        }
    }

    /**
     * 重新支付
     */
    @Override
    public void getUserTeam(RechargerQuestBean bean, double moneyX, String url) {
        // A non-null parameter set starts WeChat Pay again, and the outcome returns through
        // onEvent.
        if (bean != null) {
            mPresenter.wxPay(bean, this);
        } else {
            showToasts(YmdFenqiRepayStateActivity.this, "获取支付参数错误");
        }
    }

    @Override
    public void getUserTeam2(FenQiListBean bill) {

    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PayEvent payEvent) {
        if (payEvent != null && payEvent.isSuccess()) {
            // Starts a new copy of this screen in success form with the same id, type and phone,
            // closes any YmdFenqiBillDetailActivity, then finishes this copy. A
            // YmdFenqiRepayActivity that is still registered receives the same PayEvent.
            actionStart(YmdFenqiRepayStateActivity.this, true, id, type,phone);
            ActivityManager.finishActivity(YmdFenqiBillDetailActivity.class);
            YmdFenqiRepayStateActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getQuestError(String error) {
        showToasts(YmdFenqiRepayStateActivity.this, error);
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
