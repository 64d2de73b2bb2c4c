/*
 * Runs a checkout screen for an order. It loads the order number, quota tags and available amount
 * from the presenter, lets the user type an order amount, and submits that amount. initData calls
 * getIndexYmdEntry, whose reply arrives in getUserTeam. tv_edu opens YmdindexInputMoneyActivity2,
 * whose result returns as a YmdGlobalBean event with code lishi_edu; that event adds names to the
 * tags and money to the amount in et_apply_name2. getSubmit then moves on to YmdFenqiIndexActivity
 * or shows an error.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.YmdGlobalBean;
import com.renraro.unitedstatesmedicine.home.bean.YmdMoneyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.renraro.unitedstatesmedicine.mine.adapter.FlowTagAdapter3;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexInputMoneyPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexInputMoneyStateView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//苑米兑订单收银台
public class YmdindexInputMoneyActivity extends BaseActivity<YmdIndexInputMoneyPresenter> implements IymdIndexInputMoneyStateView, OnCheckDoubleClick {


    private TextView tv_bill_number;
    private FlowTagAdapter3 adapter;
    private EditText et_apply_name,et_apply_name2;
    private TagFlowLayout mFlowLayout;
    /**
     * Tag texts shown in the flow layout. History names are appended to whatever the entry request
     * put here.
     */
    private ArrayList<String> list2 = new ArrayList<>();
    /**
     * Holds only the names from the latest history event, since it is cleared at the start of each
     * such event.
     */
    private ArrayList<String> data2 = new ArrayList<>();
    private ArrayList<String> data3 = new ArrayList<>();
    @Override
    protected YmdIndexInputMoneyPresenter createPresenter() {
        return new YmdIndexInputMoneyPresenter(this,this);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        et_apply_name2 = (EditText) findViewById(R.id.et_apply_name2);
        et_apply_name = (EditText) findViewById(R.id.et_apply_name);
        // Phone input type brings up a numeric keypad for both amount fields.
        et_apply_name.setInputType(InputType.TYPE_CLASS_PHONE);
        et_apply_name2.setInputType(InputType.TYPE_CLASS_PHONE);

        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        tv_bill_number = (TextView) findViewById(R.id.tv_bill_number);//订单号
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIndexYmdEntry();
    }

    public static void actionStart(Context context){
        Intent intent = new Intent(context,YmdindexInputMoneyActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        findViewById(R.id.tv_edu).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure://确定提交申请
                StringBuffer stringBuffer = new StringBuffer();

                // Only emptiness is checked here, and the text is sent to the presenter exactly as
                // typed.
                if (TextUtils.isEmpty(et_apply_name.getText().toString())){
                    showToasts(YmdindexInputMoneyActivity.this,"请填写订单金额");
                    return;
                }

                mPresenter.getIndexInput(et_apply_name.getText().toString());
                break;
            case R.id.tv_edu://领取额度
                YmdindexInputMoneyActivity2.actionStart(YmdindexInputMoneyActivity.this);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout2;
    }



    @Override
    public void getTokenError() {
        if (!isFitrst){
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String message) {
        showToasts(this,message);
    }

    @Override
    public void getUserTeam(YmdMoneyDetail bean) {
        if (bean != null){
            // Tags are replaced only when the list has items. An empty or null list keeps the
            // current tags.
            if (bean.getList() != null && bean.getList().size() > 0){
                if (list2 != null && list2.size() > 0){
                    list2.clear();
                }
                list2.addAll(bean.getList());
                adapter = new FlowTagAdapter3(bean.getList(), YmdindexInputMoneyActivity.this, mFlowLayout);
                mFlowLayout.setAdapter(adapter);

            }
            tv_bill_number.setText(bean.getOrder_sn());
            if (!TextUtils.isEmpty(bean.getMoney())){
                et_apply_name2.setText(bean.getMoney());
            }else {
                // Writing 0 when no money comes back keeps the field parseable for the sum done in
                // onEvent.
                et_apply_name2.setText("0");
            }

        }

    }

    @Override
    public void getUserTeam2(ArrayList<YmdProjectBean> list) {

    }

    @Override
    public void getSubmit(boolean isSuccess) {//提交申请
        if (isSuccess){
            YmdFenqiIndexActivity.actionStart(YmdindexInputMoneyActivity.this);
            finish();
        }else {
            showToasts(YmdindexInputMoneyActivity.this,"提交失败");
        }
    }

    //领取历史额度后的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdGlobalBean bean){
        if (bean != null){
            if ("lishi_edu".equals(bean.getCode())){//历史
                ArrayList<YmdProjectBean> data = bean.getData();
                if (data2 != null && data2.size() > 0){
                    data2.clear();
                }
                if (data != null && data.size() > 0){
                    for (YmdProjectBean bean2 : data){
                        data2.add(bean2.getName());
                    }
                    // Appends rather than replaces, so the entry tags and the names from every
                    // history event build up in list2.
                    list2.addAll(data2);
                    adapter = new FlowTagAdapter3(list2, YmdindexInputMoneyActivity.this, mFlowLayout);
                    mFlowLayout.setAdapter(adapter);
                }

                try {
                    double d2 = bean.getMoney();
                    double d = Double.parseDouble(et_apply_name2.getText().toString());
                    // Adds the event's money to the amount shown and keeps two decimals, and
                    // Locale.US fixes the decimal point. Example: a field of 12.5 plus money 3
                    // gives "15.50".
                    String sum = String.format(Locale.US,"%.2f",d2+d);
                    et_apply_name2.setText(sum);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Makes getTokenError open the login screen at most once for this instance.
     */
    private boolean isFitrst;
}
