/*
 * Shows the result page for an installment attempt. actionStart packs a success flag and a phone
 * string into the Intent, and initView reads them back into fields and binds the views. initData
 * then chooses the success or failure image, texts and visibility. Clicks on the back and confirm
 * views reach onCheckDoubleClick through a NoDoubleClickListener, and confirm opens the bill list
 * and closes this page along with YmdFenqiIndexActivity.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdFenqiStatePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiStateView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

public class YmdFenqiStateActivity extends BaseActivity<YmdFenqiStatePresenter> implements IymdFenqiStateView, OnCheckDoubleClick {
    private ImageView iv_fenqi;
    private TextView tv_state,tv_fenqi3,tv_fenqi3_1,tv_fenqi4;
    private boolean isSuccess;
    private String phone;
    /**
     * The flag is stored under the key "channelCode" and the string under "channelCode2". initView
     * must read the same keys, so renaming only one side makes the page fall back to the failure
     * state with no phone.
     */
    public static void actionStart(Context context, boolean checkNum,String site) {
        Intent intent = new Intent(context, YmdFenqiStateActivity.class);
        intent.putExtra("channelCode",checkNum);
        intent.putExtra("channelCode2",site);
        context.startActivity(intent);
    }
    @Override
    protected YmdFenqiStatePresenter createPresenter() { return new YmdFenqiStatePresenter(this,this); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // creates the activity.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initView() {
        super.initView();
        // A missing extra yields false, so a page opened without the flag shows the failure state.
        isSuccess = getIntent().getBooleanExtra("channelCode",false);
        phone = getIntent().getStringExtra("channelCode2");
        iv_fenqi = (ImageView) findViewById(R.id.iv_fenqi);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_fenqi3 = (TextView) findViewById(R.id.tv_fenqi3);
        tv_fenqi3_1 = (TextView) findViewById(R.id.tv_fenqi3_1);
        tv_fenqi4 = (TextView) findViewById(R.id.tv_fenqi4);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initView having filled isSuccess and phone first. The success branch shows
        // tv_fenqi4, and the failure branch hides it with GONE, which also frees its layout space.
        if(isSuccess){
            iv_fenqi.setImageResource(R.drawable.icon_sacn_succ);
            tv_state.setText("分期成功");
            tv_fenqi3.setText("恭喜您分期成功");
            tv_fenqi3_1.setText("每月还款日前,您可至【女王】-【伊美授信】内进行还款,提前还款还可以免除后续期数的利息");
            tv_fenqi4.setVisibility(View.VISIBLE);
        }else{
            iv_fenqi.setImageResource(R.drawable.icon_sacn_dail);
            tv_state.setText("分期失败");
            tv_fenqi3.setText("异常问题分期失败");
            // The phone string is joined into the message; if the extra was absent, Java string
            // concatenation inserts the text "null" here.
            tv_fenqi3_1.setText("为避免您的损失,请至【女王】-【伊美授信】内查看分期情况或联系客服"+phone+"解决问题");
            tv_fenqi4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                // Starts the bill list first, then asks ActivityManager to finish
                // YmdFenqiIndexActivity, and finally finishes this page, so both installment
                // screens close behind the bill list.
                FenQiBillListActivity.actionStart(this);
                ActivityManager.finishActivity(YmdFenqiIndexActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout4;
    }
}
