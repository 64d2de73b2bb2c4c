/*
 * Loads one item's HTML through YmdProgressPresenter, using the "channelCode" argument as its id,
 * and renders it in an X5WebView added to layoutWebView at runtime. When content arrives, jsoup
 * rewrites it twice. First, images are stretched to full width. Then video or embed tags get full
 * width, a fixed 180 dp height and poster images. Pages that contain images also get a JavaScript
 * bridge named "imagelistener" and a custom WebViewClient. An empty answer or an error shows the
 * rl_all placeholder instead.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.fragment.BaseFragment;
import com.renraro.unitedstatesmedicine.base.myview.MJavascriptInterface;
import com.renraro.unitedstatesmedicine.base.myview.MyWebViewClient2;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdProgressPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IYmdProgressView;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YmdProgressFragment extends BaseFragment<YmdProgressPresenter> implements IYmdProgressView, WebViewHeight {
    private X5WebView webView;
    private FrameLayout layoutWebView;
    private LinearLayout rl_all;
    /**
     * Image URLs pulled from the latest HTML and handed to the JavaScript bridge.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> video_urls = new ArrayList<>();
    private boolean isFirst;

    @Override
    protected YmdProgressPresenter createPresenter() {
        return new YmdProgressPresenter(this,mActivity);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_article_detail_layout4;
    }


    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        rl_all = (LinearLayout) contentView.findViewById(R.id.rl_all);
        id=getArguments().getString("channelCode");
        // The web view is built in code rather than inflated, and onDestroy removes its children
        // and destroys it.
        webView = new X5WebView(mActivity);
        layoutWebView =  contentView.findViewById(R.id.layoutWebView);
        layoutWebView.addView(webView);
    }
    /**
     * Item id from the "channelCode" argument; initView sets it, and loadData sends it.
     */
    private String id;
    @Override
    protected void loadData() {
        mPresenter.getCheapLoans(id);
    }

    @Override
    public void getTokenError() {
        // Only the first token error redirects to login, so repeated failures open a single login
        // screen.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getUserTeam(String info, String pic_src, java.util.ArrayList<String> video_urls) {
        if (!TextUtils.isEmpty(info) && info != null) {
            rl_all.setVisibility(View.GONE);
            imageUrls = StringUtils.returnImageUrlsFromHtml(info);
            // The bridge and the client are attached only when at least one image URL is found;
            // pages without images load without them.
            if (imageUrls != null && imageUrls.size() > 0) {
                webView.addJavascriptInterface(new MJavascriptInterface(mActivity, imageUrls), "imagelistener");
                webView.setWebViewClient(new MyWebViewClient2(mActivity, dlgProgress, this, null));
            }
            // Image sizing runs first, and video sizing runs on its output. The result is loaded
            // as UTF-8 HTML with no base URL.
            webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(info), pic_src, video_urls), "text/html", "UTF-8", null);
        } else {
            rl_all.setVisibility(View.VISIBLE);
        }
    }

    private String getNewContent(String htmltext) {
        try {
            // Every img gets width 100% and height auto, so images scale to the view width. Any
            // parsing failure returns the input unchanged.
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

    private String getNewContent2(String htmltext, String pic_src, java.util.ArrayList<String> video_urls) {
        try {
            Document doc = Jsoup.parse(htmltext);// video embed
            Elements elements = doc.getElementsByTag("video");
            // Embed tags are used only when the document has no video tags at all.
            if (elements == null || elements.size() <= 0) {
                elements = doc.getElementsByTag("embed");
            }
            // Element i gets poster video_urls[i]. If there are more elements than URLs, the
            // extra elements are sized but get no poster.
            if (video_urls != null && video_urls.size() > 0) {
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%").attr("height", "" + UIUtil.dip2px(MyApplication._instance, 180));
                        if (i < video_urls.size()) {
                            elements.get(i).attr("poster", video_urls.get(i));
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(pic_src)) {
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%").attr("height", "" + UIUtil.dip2px(MyApplication._instance, 180));
                        elements.get(i).attr("poster", pic_src);
                    }
                }
            }

            // Returns the whole reparsed document, including the html, head and body wrappers that
            // jsoup adds.
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    @Override
    public void getQuestError(String msg) {
        // Any failed request shows the placeholder along with the message.
        rl_all.setVisibility(View.VISIBLE);
        showToasts(mActivity,msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the web view created in initView; this is skipped when initView never created
        // one.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void getHeight(int height) {

    }
}
