/*
 * Finishes page loads for a WebView. When a page finishes, it adds an image-click script, closes
 * an optional loading dialog, and reads the page's scroll height. It converts that height to
 * pixels and passes it to a WebViewHeight callback, then asks an optional scroll container to lay
 * out again. The short constructor passes no dialog and no scroll view.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;

/**
 * 网页加载完成后给图片加上点击事件（交给 imagelistener），关闭加载框，并把内容高度回调给页面
 */
public class MyWebViewClient2 extends WebViewClient {
    private Activity activity;
    private Dialog dialog;
    private WebViewHeight webViewHeight;
    /**
     * Receives requestLayout once the new height has been reported, so the container re-measures
     * around the resized WebView.
     */
    private View scrollView;

    public MyWebViewClient2(Activity activity, WebViewHeight webViewHeight) {
        this(activity, null, webViewHeight, null);
    }

    public MyWebViewClient2(Activity activity, Dialog dialog, WebViewHeight webViewHeight, View scrollView) {
        this.activity = activity;
        this.dialog = dialog;
        this.webViewHeight = webViewHeight;
        this.scrollView = scrollView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Turns on JavaScript at every page start, so the click script and the scrollHeight query
        // in onPageFinished can run whatever settings the WebView came with.
        view.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        // The added handlers call window.imagelistener. They reach the app only if the WebView has
        // an object such as MJavascriptInterface registered under that name.
        addImageClickListener(view);
        // The activity must be non-null whenever a dialog is passed in. The isFinishing check
        // skips dismissal while the owning activity is being torn down.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        if (webViewHeight != null) {
            view.evaluateJavascript("document.body.scrollHeight", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    int height;
                    try {
                        // scrollHeight arrives as a JSON string in CSS pixels and is scaled by
                        // density; for example "1200" at density 3.0 gives 3600 px. A value that
                        // does not parse, such as "null", falls back to getContentHeight().
                        height = (int) (Float.parseFloat(value) * view.getResources().getDisplayMetrics().density);
                    } catch (Exception e) {
                        height = view.getContentHeight();
                    }
                    webViewHeight.getHeight(height);
                    if (scrollView != null) {
                        scrollView.requestLayout();
                    }
                }
            });
        }
    }

    // 给网页中的每张图片加上点击事件
    private void addImageClickListener(WebView webView) {
        // Runs once per finished load, so only images already in the DOM at that moment get a
        // click handler.
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){window.imagelistener.openImage(this.src);};"
                + "}})()");
    }
}
