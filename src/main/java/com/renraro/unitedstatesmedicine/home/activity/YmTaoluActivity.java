/*
 * Shows an HTML article, taken from the name field of a CheapCateBean, in an X5WebView that is
 * created in code and added to a FrameLayout. When the bean arrives in the intent, initData
 * renders it at once; otherwise it asks TaoLuPresenter for it, and getUserTeam renders the result.
 * Rendering first extracts the image URLs; when there are any, it registers a JavaScript bridge
 * named "imagelistener" and a MyWebViewClient2. The HTML then passes through getNewContent for
 * image sizing and getNewContent2 for video sizing and posters before it is loaded.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.MJavascriptInterface;
import com.renraro.unitedstatesmedicine.base.myview.MyWebViewClient2;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.home.bean.CheapCateBean;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;
import com.renraro.unitedstatesmedicine.home.presenter.TaoLuPresenter;
import com.renraro.unitedstatesmedicine.home.view.ITaoLuView;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YmTaoluActivity extends BaseActivity<TaoLuPresenter> implements ITaoLuView, WebViewHeight {
    /**
     * Article source. getNewContent2 reads its video_thumb and share_pic for posters, so this
     * field must hold the bean being rendered.
     */
    private CheapCateBean type;
    private X5WebView webView;
    private FrameLayout layoutWebView;
    /**
     * Makes a token error send the user to login only once per screen instance.
     */
    private boolean isFrirst;
    /**
     * Image URLs found in the current HTML, handed to the JavaScript bridge.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected TaoLuPresenter createPresenter() {
        return new TaoLuPresenter(this, this);
    }

    public static void actionStart(Context context, CheapCateBean type) {
        Intent intent = new Intent(context, YmTaoluActivity.class);
        intent.putExtra("channelCode", type);
        context.startActivity(intent);
    }

    /**
     * Starting without a bean leaves type null, so initData fetches the content from the presenter
     * instead.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmTaoluActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class runs its
        // onCreate.
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("一般套路", 0, 0, 0, View.GONE, null, null);
        type = (CheapCateBean) getIntent().getSerializableExtra("channelCode");
        webView = new X5WebView(this);
        layoutWebView = (FrameLayout) findViewById(R.id.layoutWebView);
        layoutWebView.addView(webView);
    }

    @Override
    public void initData() {
        super.initData();
        if (type != null) {
            imageUrls = StringUtils.returnImageUrlsFromHtml(type.getName());
            // The bridge and the custom client are installed only when the HTML contains images;
            // with none, the page loads without them.
            if (imageUrls != null && imageUrls.size() > 0) {
                webView.addJavascriptInterface(new MJavascriptInterface(YmTaoluActivity.this, imageUrls), "imagelistener");
                webView.setWebViewClient(new MyWebViewClient2(YmTaoluActivity.this, dlgProgress, this, null));
            }
            // A null base URL loads the string as a page of its own, in UTF-8. The image pass runs
            // first, and the video pass parses its output again.
            webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(type.getName())), "text/html", "UTF-8", null);
        } else {
            mPresenter.getCheapCate();
        }
    }

    /**
     * Stretches every img to the view width with auto height, so pictures scale with the page. On
     * any parse error the original HTML is returned unchanged. The result is a full document,
     * because Jsoup wraps fragments in html, head and body.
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

    private String getNewContent2(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("video");
            // fall back to embed tags when there are no video tags
            if (elements == null || elements.size() <= 0) {
                elements = doc.getElementsByTag("embed");
            }
            // Poster data always comes from the field type. The i-th video gets the i-th
            // thumbnail; videos beyond the thumbnails get none. A null type throws, and the catch
            // then returns htmltext unchanged.
            if (type.getVideo_thumb() != null && type.getVideo_thumb().size() > 0) {
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        // Each video gets full width and a fixed height of 180 dp converted to
                        // pixels.
                        elements.get(i).attr("width", "100%").attr("height", String.valueOf(UIUtil.dip2px(MyApplication._instance, 180)));
                        if (i < type.getVideo_thumb().size()) {
                            elements.get(i).attr("poster", type.getVideo_thumb().get(i));
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(type.getShare_pic())) {
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%").attr("height", String.valueOf(UIUtil.dip2px(MyApplication._instance, 180)));
                        elements.get(i).attr("poster", type.getShare_pic());
                    }
                }
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    @Override
    public void getQuestError(String error) {
        showToasts(this, error);
    }

    @Override
    public void getTokenError() {
        if (!isFrirst) {
            isFrirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getUserTeam(ArrayList<LinajiaProgressBean> data, CheapCateBean cheapCateBean) {
        if (cheapCateBean != null) {
            // The fetched bean is stored before rendering because getNewContent2 takes its poster
            // data from the field, not from this argument.
            type = cheapCateBean;
            imageUrls = StringUtils.returnImageUrlsFromHtml(cheapCateBean.getName());
            if (imageUrls != null && imageUrls.size() > 0) {
                webView.addJavascriptInterface(new MJavascriptInterface(YmTaoluActivity.this, imageUrls), "imagelistener");
                webView.setWebViewClient(new MyWebViewClient2(YmTaoluActivity.this, dlgProgress, this, null));
            }
            webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(cheapCateBean.getName())), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void getHeight(int height) {

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_article_detail_layout3;
    }
}
