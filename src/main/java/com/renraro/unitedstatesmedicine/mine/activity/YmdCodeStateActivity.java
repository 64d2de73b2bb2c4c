/*
 * Shows a message passed in by the caller and offers two actions: close, or start CaptureActivity
 * again with the other three values the caller passed. actionStart packs the four strings under
 * the channelCode keys and initView reads them back. Clicks go through NoDoubleClickListener to
 * onCheckDoubleClick.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.scanner.zxing.activity.CaptureActivity;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdCodeStatePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdCodeStateView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

public class YmdCodeStateActivity extends BaseActivity<YmdCodeStatePresenter> implements IymdCodeStateView, OnCheckDoubleClick {
    private TextView tv_detail;
    private String msg;
    private String msg2;
    private String msg3;
    private String msg4;

    @Override
    protected YmdCodeStatePresenter createPresenter() {
        return new YmdCodeStatePresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already reads true while the base onCreate runs.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tv_detail = findViewById(R.id.tv_detail);
        msg = getIntent().getStringExtra("channelCode");
        msg2 = getIntent().getStringExtra("channelCode2");
        msg3 = getIntent().getStringExtra("channelCode3");
        msg4 = getIntent().getStringExtra("channelCode4");
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg)) {
            tv_detail.setText(msg);
        }
    }

    public static void actionStart(Context context, String code, String code2, String code3, String code4) {
        Intent intent = new Intent(context, YmdCodeStateActivity.class);
        intent.putExtra("channelCode", code);
        intent.putExtra("channelCode2", code2);
        intent.putExtra("channelCode3", code3);
        intent.putExtra("channelCode4",code4);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both views share one wrapper that forwards to onCheckDoubleClick, which tells them apart
        // by view id.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_scan_fail_layout;
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                // Passes the second to fourth values on unchanged; the first value is only
                // displayed on this screen.
                CaptureActivity.actionStart(this,msg2,msg3,msg4);
                break;
        }
    }
}
