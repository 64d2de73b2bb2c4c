/*
 * Shows a web page in an X5WebView that is built in code and added to the layoutWebView frame.
 * initView reads the URL from the "channelCode" string extra and creates the view. initData then
 * loads that URL, or a fixed page when the extra is null or empty. The back button finishes the
 * activity. onDestroy removes the web view's children and destroys it.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

public class YmdindexXieyiActivity extends BaseActivity<YmdIndexPresenter> implements IymdIndexView, OnCheckDoubleClick {

    /**
     * Set on the first token error so that the login screen opens at most once.
     */
    private boolean isFitrst;
    private X5WebView webView;
    private FrameLayout layoutWebView;
    /**
     * URL from the "channelCode" extra; it is null when the extra was not supplied.
     */
    private String msg;

    @Override
    protected YmdIndexPresenter createPresenter() {
        return new YmdIndexPresenter(this, this);
    }

    @Override
    public void getList(int type) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses webView and msg, both set in initView.
     */
    @Override
    public void initData() {
        super.initData();
        // Load the passed URL, or the default page when none was given
        if (!TextUtils.isEmpty(msg)) {
            webView.loadUrl(msg);
        } else {
            webView.loadUrl("https://app.example/index/index/extension");
        }

    }

    @Override
    public void initView() {
        super.initView();
        msg = getIntent().getStringExtra("channelCode");
        // Created in code with this activity as its context, then added as a child of the
        // layoutWebView frame.
        webView = new X5WebView(this);
        layoutWebView = (FrameLayout) findViewById(R.id.layoutWebView);
        layoutWebView.addView(webView);
    }

    /**
     * type is the URL to show; passing null or an empty string makes initData load the fixed page
     * instead.
     */
    public static void actionStart(Context context, String type) {
        Intent intent = new Intent(context, YmdindexXieyiActivity.class);
        intent.putExtra("channelCode", type);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(listener);

    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }

    }

    @Override
    public void getTokenError() {
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        // Empty or null messages are skipped so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            showToasts(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because webView is only set in initView; removing child views happens before
        // destroy so the view is released with no children attached.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_xieyi_layout;
    }
}
