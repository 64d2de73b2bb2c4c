/*
 * Displays an HTML explanation in a web view built at runtime. initView sets shuoming_type to 13,
 * registers with EventBus and adds an X5WebView into layoutWebView. onEvent later receives a
 * YmdShuoReturn on the main thread. Only events of type 13 that carry non-empty getLimit() HTML
 * are rendered. The image URLs pulled from that HTML decide whether an image JavaScript bridge and
 * a web view client are attached, and getNewContent resizes the images before loading. onDestroy
 * tears down the web view and unregisters from EventBus, pairing the registration in initView.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.base.myview.MJavascriptInterface;
import com.renraro.unitedstatesmedicine.base.myview.MyWebViewClient2;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdQuestionPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdQuestionView;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YmdQuestionActivity extends BaseYmdActivity<YmdQuestionPresenter> implements IymdQuestionView, OnCheckDoubleClick, WebViewHeight {
    private FrameLayout layoutWebView;
    private TextView tv_title,tv_content;
    private X5WebView webView;
    private ArrayList<String> imageUrls = new ArrayList<>();


    @Override
    protected YmdQuestionPresenter createPresenter() {
        return new YmdQuestionPresenter(this,this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Set before super.initView so the base class already sees 13 while it initializes;
        // onEvent accepts only events carrying the same 13.
        shuoming_type=13;//类型
        super.initView();
        // Registration has to happen before a YmdShuoReturn is posted, or that event is never
        // delivered here; onDestroy undoes it.
        EventBus.getDefault().register(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title.setText("额度说明");


        // The web view is created in code and added to the FrameLayout, so onDestroy has to remove
        // its children and destroy it itself.
        webView = new X5WebView(this);
        layoutWebView = (FrameLayout) findViewById(R.id.layoutWebView);
        layoutWebView.addView(webView);
    }



    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdQuestionActivity.class);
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
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)//在哪个线程调用这个方法,主线程
    public void onEvent(YmdShuoReturn ysr) {
        // Every nested check must pass before anything loads: a null event, another type, a null
        // bean or empty limit HTML leaves the web view as it was.
        if (ysr != null && 13 == ysr.getType()) {
            if(ysr.getBean()!=null){
                if(!TextUtils.isEmpty(ysr.getBean().getLimit())){
                    imageUrls = StringUtils.returnImageUrlsFromHtml(ysr.getBean().getLimit());
                    // With no images, the bridge and MyWebViewClient2 are skipped, but the HTML
                    // still loads below. When there are images, the bridge is added before loading
                    // so the page can reach it under the name "imagelistener".
                    if (imageUrls != null && imageUrls.size() > 0) {
                        webView.addJavascriptInterface(new MJavascriptInterface(this,imageUrls), "imagelistener");
                        webView.setWebViewClient(new MyWebViewClient2(this, dlgProgress, this, null));
                    }
                    // A null base URL with text/html and UTF-8 loads the rewritten string directly
                    // instead of fetching a page.
                    webView.loadDataWithBaseURL(null, getNewContent(ysr.getBean().getLimit()), "text/html", "UTF-8", null);
                }
            }
        }
    }

    /**
     * Parses with Jsoup and sets width="100%" and height="auto" on every img so images fit the
     * view width. For example, <img src="a.png"> comes back as <img src="a.png" width="100%"
     * height="auto"> inside the html, head and body wrapper that Jsoup adds. If parsing throws,
     * the untouched input is returned, so the page still loads.
     */
    private String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy before initView ran; removeAllViews runs before destroy
        // so child views are detached first.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);//解除事件总线
    }
    @Override
    public void getHeight(int heigh) {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout12;
    }

}
