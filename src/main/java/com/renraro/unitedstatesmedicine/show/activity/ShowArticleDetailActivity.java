/*
 * Shows one article: its title, time, an optional author line, and an HTML body drawn in an
 * X5WebView that is created in code and placed inside a FrameLayout. initView reads the article id
 * and a flag from the launching intent, and initData uses that flag to choose one of two presenter
 * requests; the presenter replies through the IShowAriticleDetailView callbacks, mainly
 * getShowArticleDetai. Before loading, the HTML is rewritten with Jsoup so images fill the width
 * and videos get a fixed height, plus a poster taken by position from the video thumbnail list.
 * The web view client reports the drawn height through getHeight, and onConfigurationChanged uses
 * that stored height to size the container on return to portrait, or rebuilds and reloads the web
 * view when no height is known.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleDetailoBean;
import com.renraro.unitedstatesmedicine.show.myview.MyShootScrollView;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.renraro.unitedstatesmedicine.show.presenter.ShowArticleDetailPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowAriticleDetailView;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.htmltext.HtmlImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShowArticleDetailActivity extends BaseActivity<ShowArticleDetailPresenter> implements IShowAriticleDetailView, WebViewHeight {
    /**
     * Image URLs pulled from the description HTML; handed to the MJavascriptInterface that is
     * registered under the name "imagelistener".
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private TextView tv_article_title, tv_article_content, tv_article_time, tv_article_autho;
    private String id;
    /**
     * Guards getTokenError so the login screen is opened at most once for each instance of this
     * activity.
     */
    private boolean isFirst2;
    private X5WebView webView;
    /**
     * Read from the "channelCode2" extra, defaulting to false; true selects
     * ShowAriticleDetailReturn instead of getShowAriticleDrtail.
     */
    private boolean isTrue;
    /**
     * Retry counter shared by every loadImag request; it is reset to 0 only when some load
     * succeeds.
     */
    private int i=0;
    private FrameLayout layoutWebView;
    private MyShootScrollView shootScrollView;
    /**
     * Thumbnail URLs matched by index to video or embed elements as their poster attribute.
     */
    private ArrayList<String> video_urls=new ArrayList<>();
    /**
     * Starts at -1 and is set by getHeight; once it is positive it is never overwritten, so it
     * keeps the first real height reported.
     */
    private int webHeight=-1;
    /**
     * Set when the screen turns to landscape before any height is known, so getHeight ignores
     * heights measured in landscape; cleared again by the portrait rebuild.
     */
    private boolean isTrue2;
    /**
     * Last non-empty description, kept so the portrait rebuild can reload the body without a new
     * request.
     */
    private String msg2;

    /**
     * Stores the id under "channelCode" only, so initView reads the flag as false and the
     * getShowAriticleDrtail request is used.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, ShowArticleDetailActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String id, boolean isTrue) {
        Intent intent = new Intent(context, ShowArticleDetailActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", isTrue);
        context.startActivity(intent);
    }

    @Override
    protected ShowArticleDetailPresenter createPresenter() {
        return new ShowArticleDetailPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_article_detail_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds when the base class runs its own
        // creation steps.
        isFull=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("文章详情", 0,0,0,View.GONE, null,null);
        id = getIntent().getStringExtra("channelCode");
        isTrue = getIntent().getBooleanExtra("channelCode2",false);
        tv_article_title = (TextView) findViewById(R.id.tv_article_title);
        tv_article_content = (TextView) findViewById(R.id.tv_article_content);
        tv_article_time = (TextView) findViewById(R.id.tv_article_time);
        tv_article_autho = (TextView) findViewById(R.id.tv_article_autho);
        // Built with the application context and added to layoutWebView in code; onDestroy and the
        // portrait rebuild destroy it.
        webView = new X5WebView(MyApplication.getContext());
        layoutWebView = (FrameLayout) findViewById(R.id.layoutWebView);
        shootScrollView=(MyShootScrollView) findViewById(R.id.sc_id);
        layoutWebView.addView(webView);
    }

    /**
     * Gives every img element width 100% and height auto so images scale to the web view width;
     * Jsoup returns a full document with html, head and body wrappers, and any exception returns
     * the input unchanged.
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

    /**
     * Uses video elements, falling back to embed elements only when there are no video elements,
     * and sets each to full width and a height of 180dp converted to pixels. Example: with one
     * thumbnail and two videos, the first video gets the poster and both get the size.
     */
    private String getNewContent2(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("video");
            if (elements==null||elements.size()<=0){
                elements=doc.getElementsByTag("embed");
            }
            // With no thumbnails every element gets only the size attributes.
            if (video_urls==null||video_urls.size()<=0){
                for (Element element : elements) {
                    element.attr("width", "100%").attr("height", UIUtil.dip2px(MyApplication._instance,180)+"");
                }
            }else {
                if (elements!=null&&elements.size()>0){
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%").attr("height", UIUtil.dip2px(MyApplication._instance,180)+"");
                        // The index check lets there be more elements than thumbnails; the extra
                        // elements get no poster.
                        if (i < video_urls.size()) {
                            elements.get(i).attr("poster", video_urls.get(i));
                        }
                    }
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
        if (isTrue){
            mPresenter.ShowAriticleDetailReturn(id);
        }else {
            mPresenter.getShowAriticleDrtail(id);
        }

    }

    @Override
    public void getTokenError() {
        if (!isFirst2) {
            isFirst2 = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(this, errMsg);
        }
    }

    @Override
    public void getShowArticleDetai(ShowAriticleDetailoBean bean) {
        // Thumbnails are stored before rendering because getNewContent2 reads video_urls while
        // building the HTML.
        this.video_urls=bean.getVideo_thumb();
        if (bean != null) {
            tv_article_title.setText(bean.getTitle());
            tv_article_time.setText("时间:" + bean.getAdd_time());
            if (!TextUtils.isEmpty(bean.getAuthor())) {
                tv_article_autho.setVisibility(View.VISIBLE);
                tv_article_autho.setText("作者:" + bean.getAuthor());
            } else {
                tv_article_autho.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getDescription())) {
                msg2=bean.getDescription();
                imageUrls = StringUtils.returnImageUrlsFromHtml(bean.getDescription());
                // The image bridge and the client that takes the progress dialog and scroll view
                // are installed only when the body has images; otherwise the progress dialog is
                // dismissed here.
                if (imageUrls != null && imageUrls.size() > 0) {
                    webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient2(this, dlgProgress,this,shootScrollView));
                } else {
                    dismissProgressDialog();
                }
                // The image rewrite runs first and the video rewrite runs on its output; the base
                // URL is null.
                webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(bean.getDescription())), "text/html", "UTF-8", null);
            }

        }
    }

    /**
     * Decodes the URL with Glide into an ImageView that is never attached, in RGB_565 at original
     * size, and passes the bitmap to the callback. Each failure calls onLoadFailed and retries
     * while i is at most 10. Example: with i starting at 0, failures at i = 0 through 10 retry, i
     * reaches 11, and the next failure stops.
     */
    private synchronized void loadImag(final String url, final HtmlImageLoader.Callback callback) {
        final ImageView imageView = new ImageView(this);
        final GlideImageLoader loader = GlideImageLoader.create(imageView);
        loader.requestBuilder(url, loader.circleRequestOptions(R.drawable.image_placeholderl)
                .fitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        callback.onLoadFailed();
                        if (i<=10){
                            i++;
                            loadImag(url,callback);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // The resource is cast directly to BitmapDrawable to get its Bitmap.
                        BitmapDrawable bitmapDrawable=(BitmapDrawable) resource;
                        callback.onLoadComplete(bitmapDrawable.getBitmap());
                        i=0;
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void getVieo_thumb(ArrayList<String> vieo_thumb) {
        this.video_urls=vieo_thumb;
    }

    @Override
    public void getAddSucc(boolean succ) {

    }

    @Override
    public void getSucc2(boolean succ) {

    }

    @Override
    public void getData(double amount, String msg, boolean isSub, String shareUrl) {

    }

    @Override
    public void getFavorSucc(boolean succ) {

    }

    @Override
    public void getFavorCancelSucc(boolean succ) {

    }

    @Override
    public void getIs_like(boolean is_like) {

    }

    @Override
    public void getShowArticleComment(ArrayList<ArticleCommentBean> bean) {

    }

    @Override
    public void getShowArticleDetai2(ArrayList<ShowAriticleBean> list) {

    }

    @Override
    public void getDeleteSucc(boolean succ, int position) {

    }


    /**
     * Child views are removed before destroy is called on the web view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
    /**
     * Runs only when the activity handles the orientation change itself instead of being
     * recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                // Entering landscape before a height is recorded sets isTrue2, so any height
                // reported while in landscape is not stored.
                if (webHeight<=0){
                    isTrue2=true;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                // True only while no positive height has been stored; the web view is then
                // replaced and the cached body reloaded, or the article is requested again when no
                // body is cached.
                if (webHeight<=0&&webHeight<UIUtil.dip2px(MyApplication._instance,640)){
                    if (layoutWebView!=null){
                        layoutWebView.removeAllViews();
                        webView.destroy();
                        // The replacement web view uses the activity context, unlike the one made
                        // in initView.
                        webView = new X5WebView(this);
                        layoutWebView.addView(webView);
                        isTrue2=false;
                        if (!TextUtils.isEmpty(msg2)){
                            imageUrls = StringUtils.returnImageUrlsFromHtml(msg2);
                            if (imageUrls != null && imageUrls.size() > 0) {
                                webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                                // This client is built without the progress dialog and scroll view
                                // passed in getShowArticleDetai.
                                webView.setWebViewClient(new MyWebViewClient2(this, this));
                            }
                            webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(msg2)), "text/html", "UTF-8", null);
                        }else {
                            // A fresh request makes getShowArticleDetai load its reply into the
                            // new web view.
                            initData();
                        }
                    }
                }else {
                    // The container height is the stored web height plus 167dp. Example: at
                    // density 2 with a height of 1200 px, this gives 1200 + 334 = 1534 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,webHeight + UIUtil.dip2px(MyApplication._instance,167));
                    layoutWebView.setLayoutParams(params);
                }

                break;
        }
    }

    /**
     * Called through WebViewHeight; a height is stored only while none is positive yet and no
     * landscape measurement is flagged.
     */
    @Override
    public void getHeight(int height) {
        if (webHeight<=0&&!isTrue2){
            this.webHeight=height;
        }
    }
}
