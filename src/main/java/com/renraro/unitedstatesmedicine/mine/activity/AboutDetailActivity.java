/*
 * Shows one about-us article: the title and date in text views and the HTML body in an X5WebView
 * added at runtime to a frame. initData asks the presenter for the article by the id in the
 * intent. getUserTeam2 then fills the views and loads the body after getNewContent widens images
 * and getNewContent2 sizes videos. The body HTML is kept in msg2, so a return to portrait without
 * a recorded web height can rebuild and reload the web view without a new request. webHeight, set
 * through getHeight, sizes the frame in portrait.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.MJavascriptInterface;
import com.renraro.unitedstatesmedicine.base.myview.MyWebViewClient2;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.mine.bean.AboutBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AboutPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAboutView;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.htmltext.HtmlImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AboutDetailActivity extends BaseActivity<AboutPresenter> implements IAboutView, WebViewHeight {


    private FrameLayout layoutWebView;
    private TextView tv_article_title, tv_article_content, tv_article_autho, tv_article_time;
    private com.renraro.unitedstatesmedicine.base.myview.X5WebView webView;
    /**
     * Image URLs taken from the body HTML and handed to the JavaScript image listener.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Poster thumbnails matched by position to the body's video or embed elements.
     */
    private ArrayList<String> video_urls = new ArrayList<>();
    private String id, id2;
    /**
     * Height reported for the web content; -1 means no height has been recorded yet.
     */
    private int webHeight = -1;
    /**
     * Last article body HTML, kept so the web view can be reloaded after it is rebuilt.
     */
    private String msg2;
    /**
     * ignoreHeight blocks recording a height while in landscape; isFirst2 limits the login
     * redirect to once.
     */
    private boolean ignoreHeight, isFirst2;

    public static void actionStart(Context context, String id, String id2) {
        Intent intent = new Intent(context, AboutDetailActivity.class);
        // The article id travels as "channelCode" and the title as "channelCode2"; initView reads
        // them back under the same keys.
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", id2);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity already sees the full-screen flag while
        // it sets itself up.
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_article_detail_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        id = getIntent().getStringExtra("channelCode");
        id2 = getIntent().getStringExtra("channelCode2");
        // Uses the passed title as the heading, or the fixed about-us heading when none was given.
        if (!TextUtils.isEmpty(id2)) {
            setTitle2(id2,0, 0, 0, View.GONE, null, null);
        }else{
            setTitle2("关于我们",0, 0, 0, View.GONE, null, null);
        }
        tv_article_title = findViewById(R.id.tv_article_title);
        tv_article_time = findViewById(R.id.tv_article_time);
        tv_article_autho = findViewById(R.id.tv_article_autho);
        tv_article_content = findViewById(R.id.tv_article_content);
        // The web view is made in code with the application context and placed in the layout's
        // frame, which lets it be swapped out later.
        webView = new com.renraro.unitedstatesmedicine.base.myview.X5WebView(MyApplication.getContext());
        layoutWebView = findViewById(R.id.layoutWebView);
        layoutWebView.addView(webView);
    }

    private String getNewContent(String htmltext) {
        try {
            // Gives every img tag width 100% and height auto so images fit the screen width. Any
            // parse error returns the HTML unchanged.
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

    /**
     * Sizes video elements to full width and 180dp high. Embed tags are used only when there is no
     * video tag. Posters are matched to elements by position, and elements beyond the thumbnail
     * list are sized without a poster.
     */
    private String getNewContent2(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("video");
            if (elements == null || elements.size() <= 0) {
                elements = doc.getElementsByTag("embed");
            }
            if (video_urls != null && video_urls.size() > 0) {
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        // Height is 180dp converted to pixels by UIUtil.dip2px and written as a
                        // plain number.
                        elements.get(i).attr("width", "100%").attr("height", "" + UIUtil.dip2px(MyApplication._instance, 180));
                        if (i < video_urls.size()) {
                            elements.get(i).attr("poster", video_urls.get(i));
                        }
                    }
                }
            } else {
                for (Element element : elements) {
                    element.attr("width", "100%").attr("height", "" + UIUtil.dip2px(MyApplication._instance, 180));
                }
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The answer comes back through getUserTeam2, or through getQuestError or getTokenError.
        mPresenter.getShowAriticleDrtail(id);

    }

    @Override
    public void getTokenError() {
        if (!isFirst2) {
            isFirst2 = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void getUserTeam2(AboutBean serviceBean) {
        if (serviceBean != null) {
            // Replaces any thumbnails set earlier through getVideo_thumb with the ones carried by
            // this article.
            video_urls = serviceBean.getVideo_thumb();
            tv_article_title.setText(serviceBean.getTitle());
            // The author line is always hidden on this screen.
            tv_article_time.setText("时间:"+serviceBean.getAdd_time());
            tv_article_autho.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(serviceBean.getDescription())) {
                msg2 = serviceBean.getDescription();
                // The image listener and the custom web client are attached only when the body
                // contains image URLs.
                imageUrls = StringUtils.returnImageUrlsFromHtml(serviceBean.getDescription());
                if (imageUrls != null && imageUrls.size() > 0) {
                    webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient2(this, this));
                }
                // Images are rewritten first and videos second. The base URL is null and the
                // content is loaded as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(serviceBean.getDescription())), "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void getUserTeam(ArrayList<AboutBean> bean) {

    }

    @Override
    public void getVideo_thumb(ArrayList<String> video_thumb) {
        // Whichever of this call and getUserTeam2 runs last decides the posters used when the body
        // is next rebuilt.
        this.video_urls = video_thumb;
    }


    /**
     * One retry counter shared by every loadImag call; it is reset to 0 on any success.
     */
    private int retryCount;

    /**
     * Loads the image at url into a throwaway ImageView at its original size in RGB_565 and passes
     * the bitmap to callback. A failure reports onLoadFailed and then loads again. Because the
     * check happens before the increment, a run of failures starting from 0 retries 11 times, and
     * onLoadFailed fires on each attempt.
     */
    private synchronized void loadImag(final String url, final HtmlImageLoader.Callback callback) {
        ImageView iv = new ImageView(this);
        GlideImageLoader glideImageLoader = GlideImageLoader.create(iv);
        glideImageLoader.requestBuilder(url, glideImageLoader.circleRequestOptions(R.drawable.image_placeholderl)
                .fitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object o, Target target, boolean b) {
                        callback.onLoadFailed();
                        //加载失败时重试
                        if (retryCount <= 10) {
                            retryCount++;
                            loadImag(url, callback);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        BitmapDrawable bd = (BitmapDrawable) resource;
                        callback.onLoadComplete(bd.getBitmap());
                        retryCount = 0;
                        return false;
                    }
                })
                .into(iv);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is cleared and destroyed so it does not outlive the activity.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Entering landscape with no height recorded blocks any height reported in
                // landscape from being kept.
                if (webHeight <= 0) {
                    ignoreHeight = true;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // Because the 640dp bound is positive, this holds exactly when webHeight > 0. The
                // frame is then set to webHeight plus 167dp; for example, 1000 px at density 2
                // gives 1000 + 334 = 1334 px.
                if (webHeight > 0 || webHeight >= UIUtil.dip2px(MyApplication._instance, 640)) {
                    LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, webHeight + UIUtil.dip2px(MyApplication._instance, 167));
                    layoutWebView.setLayoutParams(webLayoutParams);
                } else {
                    // With no height recorded, the web view is destroyed and rebuilt with the
                    // activity context, and height recording is allowed again. The body is then
                    // reloaded from msg2, or fetched again when no body was stored.
                    if (layoutWebView != null) {
                        layoutWebView.removeAllViews();
                        if (webView != null) {
                            webView.removeAllViews();
                            webView.destroy();
                        }
                        webView = new X5WebView(this);
                        layoutWebView.addView(webView);
                        ignoreHeight = false;
                        if (!TextUtils.isEmpty(msg2)) {
                            imageUrls = StringUtils.returnImageUrlsFromHtml(msg2);
                            if (imageUrls != null && imageUrls.size() > 0) {
                                webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                                webView.setWebViewClient(new MyWebViewClient2(this, this));
                            }
                            webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(msg2)), "text/html", "UTF-8", null);
                        } else {
                            initData();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void getHeight(int height) {
        // Only the first positive height is kept, and none is taken while ignoreHeight is set.
        if (webHeight <= 0 && !ignoreHeight) {
            webHeight = height;
        }
    }
}
