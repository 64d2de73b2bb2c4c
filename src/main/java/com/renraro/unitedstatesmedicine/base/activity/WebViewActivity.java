/*
 * Opens a web page in an X5WebView, or, when no address is given, asks LoginWebPresenter for the
 * user agreement and renders the HTML it returns. The address travels in the intent extra
 * "channelCode". initView reads it and sets the title, and initData then chooses between loadUrl
 * and the presenter request. Presenter results come back through getXieyi, getTokenError and
 * getQuestError.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.base.presenter.LoginWebPresenter;
import com.renraro.unitedstatesmedicine.base.view.ILoginWebView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;

/**
 * 网页：打开给定的地址；地址为空时显示服务器上的用户注册协议
 */
public class WebViewActivity extends BaseActivity<LoginWebPresenter> implements ILoginWebView {
    private X5WebView webView;
    private String url;

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("channelCode", url);
        context.startActivity(intent);
    }

    @Override
    protected LoginWebPresenter createPresenter() {
        return new LoginWebPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view_layout;
    }

    @Override
    public void initView() {
        super.initView();
        url = getIntent().getStringExtra("channelCode");
        // Null and empty addresses both count as missing and show the agreement title; any real
        // address leaves the title blank.
        setTitle(TextUtils.isEmpty(url) ? "用户协议" : "", 0, 0, 0, View.GONE, new TitleLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }, null);
        webView = (X5WebView) findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        super.initData();
        if (TextUtils.isEmpty(url)) {
            mPresenter.getData();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void getXieyi(String content) {
        // The content is HTML text rather than a URL, so it is loaded with a null base URL and
        // UTF-8 encoding.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void getTokenError() {
        goToLoginActivity(this);
    }

    @Override
    public void getQuestError(String errMsg) {
        showToasts(this, errMsg);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy; the null check covers an activity
        // destroyed before initView found the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
