/*
 * Shows one article's detail screen. It fetches the article and its comments through the
 * presenter, renders the HTML body in an X5 web view inside a scroll view, and handles likes,
 * comments, comment deletion and sharing. The isTrue flag from the intent chooses between the
 * plain presenter calls and their "2" variants, and it also picks the share path. Presenter
 * results come back through the IShowAriticleDetailView callbacks, which fill the fields that
 * share() reads later (tittile2, txt, share_pic, share_desc, imageUrls, url, isCan). Screenshot
 * sharing captures ll_all on a single-thread executor and posts the bitmap to a main-thread
 * Handler, which opens the share dialog.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.MJavascriptInterface;
import com.renraro.unitedstatesmedicine.base.myview.MyWebViewClient2;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.base.scanner.zxing.utils.BeepManager;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent11;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog7;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.adapter.CommmentListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleDetailoBean;
import com.renraro.unitedstatesmedicine.show.myview.MyShootScrollView;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView4;
import com.renraro.unitedstatesmedicine.show.myview.ShareLoadingDialog;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.renraro.unitedstatesmedicine.show.presenter.ShowArticleDetailPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowAriticleDetailView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.htmltext.HtmlImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Passes itself to CommmentListAdapter as the IAdapter and to MyWebViewClient2 as the
 * WebViewHeight, so comment item clicks come back through onItemCheckClickListener and page
 * heights come back through getHeight.
 */
public class ShowArticleDetailActivity2 extends BaseActivity<ShowArticleDetailPresenter> implements IShowAriticleDetailView, WebViewHeight, View.OnClickListener, IAdapter {
    /**
     * Article id read from the "channelCode" extra. It is passed to every presenter request and to
     * every share dialog.
     */
    private String id;
    private RecyclerView rv_comment;
    private CommmentListAdapter adapter;
    /**
     * Initial list handed to the adapter. Later comment loads replace the adapter's data through
     * setNewData rather than editing this list.
     */
    private ArrayList<ArticleCommentBean> data = new ArrayList<>();
    private TextView tv_article_title, tv_yue_du, tv_article_time, tv_article_autho, tv_article_content, tv_comment, tv_favor,
            tv_submit, all_comment;
    private LinearLayout ll_comment;
    private X5WebView webView;
    private ImageView iv_comment, icon_share;
    private PraiseView4 iv_favors;
    private FrameLayout layoutWebView;
    /**
     * is2 is set after a comment is added or deleted, so the next comment load scrolls to the
     * bottom. isFirst2 limits the login redirect to once. isCan is the permission flag delivered
     * by getData.
     */
    private boolean is2, isFirst2, isCan;
    /**
     * Like count shown in tv_favor. It is set from the article detail, then adjusted by one in the
     * favor callbacks without asking the server again.
     */
    private long like = 0;
    /**
     * Image URLs pulled from the article HTML. The first one is used as the share image when
     * share_pic is empty.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private EditText et_name;
    private ShareLoadingDialog dalog;
    /**
     * One worker thread, so screenshot captures queued by share() run one after another and never
     * in parallel.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
    private String msg;
    private String share_pic;    //文章的分享图
    //文章的分享描述
    private String share_desc;

    /**
     * Article title. It serves as the share title and is stripped out of the plain-text summary in
     * txt.
     */
    private String tittile2;
    private RelativeLayout ll_all;
    private MyShootScrollView scrollView;
    /**
     * isMax is true while the scroll offset is past 8000dp. isTrue comes from the intent. isTrue2
     * is set in landscape before a page height is known, so getHeight ignores heights measured
     * then. onResume reloads comments only while isTrue3 is false.
     */
    private boolean isMax, isTrue, isTrue2, isTrue3;
    private BeepManager beepManager;
    private ImageView iv_id2;
    /**
     * pic comes from the "channelCode3" extra and is a fallback share image. url is the share link
     * delivered by getData.
     */
    private String pic, url;
    //图片加载失败的重试次数
    private int retryCount = 0;

    /**
     * Starts the screen with the article id under "channelCode" and a picture URL under
     * "channelCode3". initView reads that picture into pic.
     */
    public static void actionStart(Context context, String channelCode, boolean isTrue, String pic) {
        Intent intent = new Intent(context, ShowArticleDetailActivity2.class);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("channelCode3", pic);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with isTrue under "channelCode2". When it is true, the "2" presenter
     * requests are used and the iv_id2 button is shown.
     */
    public static void actionStart(Context context, String channelCode, boolean isTrue) {
        Intent intent = new Intent(context, ShowArticleDetailActivity2.class);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("channelCode2", isTrue);
        context.startActivity(intent);
    }

    @Override
    protected ShowArticleDetailPresenter createPresenter() {
        return new ShowArticleDetailPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_article_detail_layout2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while BaseActivity's onCreate
        // runs.
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        // The right-hand title icon opens the same share flow as icon_share.
        setTitle2("文章详情", 0, R.mipmap.icon_three_point, 0, 0, null, new TitleLayout_214.OnRightClickListener() {
            @Override
            public void onClick() {
                share();
            }
        });
        // Registration for the @Subscribe handlers below. The matching unregister call is in
        // onDestroy.
        EventBus.getDefault().register(this);
        beepManager = new BeepManager(this);
        id = getIntent().getStringExtra("channelCode");
        pic = getIntent().getStringExtra("channelCode3");
        isTrue = getIntent().getBooleanExtra("channelCode2", false);
        tv_article_title = (TextView) findViewById(R.id.tv_article_title);
        tv_yue_du = (TextView) findViewById(R.id.tv_yue_du);
        tv_article_time = (TextView) findViewById(R.id.tv_article_time);
        tv_article_autho = (TextView) findViewById(R.id.tv_article_autho);
        scrollView = (MyShootScrollView) findViewById(R.id.sv_id2);
        ll_all = (RelativeLayout) findViewById(R.id.ll_all);
        tv_article_content = (TextView) findViewById(R.id.tv_article_content);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_favor = (TextView) findViewById(R.id.tv_favor);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        all_comment = (TextView) findViewById(R.id.all_comment);
        iv_favors = (PraiseView4) findViewById(R.id.iv_favors);
        et_name = (EditText) findViewById(R.id.et_name);
        icon_share = (ImageView) findViewById(R.id.icon_share);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_id2 = (ImageView) findViewById(R.id.iv_id2);
        // Vertical scrolling is switched off, so the comment list does not scroll by itself and
        // moves with the outer scroll view.
        rv_comment.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new CommmentListAdapter(ShowArticleDetailActivity2.this, this, data);
        rv_comment.setAdapter(adapter);
        // The web view is built in code and added to layoutWebView, which lets
        // onConfigurationChanged replace it with a fresh instance.
        webView = new X5WebView(this);
        layoutWebView = (FrameLayout) findViewById(R.id.layoutWebView);
        layoutWebView.addView(webView);
        // Closed by dismissProgressDialog in getShowArticleDetai or in the error callbacks.
        showProgressDialog(this);
        if (isTrue) {
            iv_id2.setVisibility(View.VISIBLE);
        } else {
            iv_id2.setVisibility(View.GONE);
        }
    }


    /**
     * Chooses one of three share paths. With isTrue it needs isCan and captures ll_all on the main
     * thread for ShareDialog7. With isMax it shows ShareDialog9 with no bitmap. Otherwise it
     * captures the screenshot in the background and the handler shows ShareDialog9.
     */
    private void share() {
        if (isTrue) {
            if (isCan) {
                Bitmap bitmap = ShootUtils.shotView(ll_all);
                ShareDialog7 dialog7;
                // The share text is txt when present, else the title. The image is share_pic, else
                // the first article image, else "". For example, txt set, share_pic empty and
                // three imageUrls gives text txt and image imageUrls.get(0).
                if (!TextUtils.isEmpty(txt)) {
                    if (!TextUtils.isEmpty(share_pic)) {
                        dialog7 = new ShareDialog7(this, bitmap, txt, id, 10, tittile2, share_pic);
                    } else {
                        if (imageUrls != null && imageUrls.size() > 0) {
                            dialog7 = new ShareDialog7(this, bitmap, txt, id, 10, tittile2, imageUrls.get(0));
                        } else {
                            dialog7 = new ShareDialog7(this, bitmap, txt, id, 10, tittile2, "");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(share_pic)) {
                        dialog7 = new ShareDialog7(this, bitmap, tittile2, id, 10, tittile2, share_pic);
                    } else {
                        if (imageUrls != null && imageUrls.size() > 0) {
                            dialog7 = new ShareDialog7(this, bitmap, tittile2, id, 10, tittile2, imageUrls.get(0));
                        } else {
                            dialog7 = new ShareDialog7(this, bitmap, tittile2, id, 10, tittile2, "");
                        }
                    }
                }
                // Uses the link from getData when there is one. Otherwise a fixed share page URL
                // is used.
                if (!TextUtils.isEmpty(url)) {
                    dialog7.setUr(url);
                } else {
                    dialog7.setUr("https://app.example/index/index/share.html");
                }
                dialog7.show();
            } else {
                showToasts(this, "您目前暂无分享的权利");
            }
        } else if (isMax) {     //如果文章过大直接分享，不加截图
            // The share image is the first article image, else pic from the intent. With neither,
            // only a failure toast is shown. The description is share_desc, else txt.
            if (imageUrls != null && imageUrls.size() > 0) {
                if (!TextUtils.isEmpty(share_desc)) {
                    new ShareDialog9(this, null, tittile2, id, 3, imageUrls.get(0), share_desc).show();
                } else {
                    new ShareDialog9(this, null, tittile2, id, 3, imageUrls.get(0), txt).show();
                }
            } else {
                if (!TextUtils.isEmpty(pic)) {
                    if (!TextUtils.isEmpty(share_desc)) {
                        new ShareDialog9(this, null, tittile2, id, 3, pic, share_desc).show();
                    } else {
                        new ShareDialog9(this, null, tittile2, id, 3, pic, txt).show();
                    }
                } else {
                    showToasts(this, "分享失败");
                }
            }
        } else {
            //所有平台分享都使用分享截图
            dalog = new ShareLoadingDialog.Builder(ShowArticleDetailActivity2.this).create("生成分享中");
            dalog.show();
            // If getPic throws, no message reaches the handler, so the loading dialog is closed
            // here instead.
            fixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        getPic();
                    } catch (Exception e) {
                        if (dalog != null && dalog.isShowing()) {
                            dalog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Created as a field during activity construction, so it handles messages on the main thread.
     * Message 1 carries the screenshot or no object. The loading dialog is closed first, and a
     * share dialog opens only when a bitmap arrived.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (dalog != null && dalog.isShowing()) {
                    dalog.dismiss();
                }
                if (bitmap != null) {
                    ShareDialog9 dialog;
                    // The image argument is the first article image or "". The description is
                    // share_desc when set, else txt.
                    if (imageUrls != null && imageUrls.size() > 0) {
                        if (!TextUtils.isEmpty(share_desc)) {
                            dialog = new ShareDialog9(ShowArticleDetailActivity2.this, bitmap, tittile2, id, 3, imageUrls.get(0), share_desc);
                        } else {
                            dialog = new ShareDialog9(ShowArticleDetailActivity2.this, bitmap, tittile2, id, 3, imageUrls.get(0), txt);
                        }
                    } else {
                        if (!TextUtils.isEmpty(share_desc)) {
                            dialog = new ShareDialog9(ShowArticleDetailActivity2.this, bitmap, tittile2, id, 3, "", share_desc);
                        } else {
                            dialog = new ShareDialog9(ShowArticleDetailActivity2.this, bitmap, tittile2, id, 3, "", txt);
                        }
                    }
                    dialog.show();
                }
            }
        }
    };


    /**
     * Synchronized so two captures never run at once. When shotView2 returns null, an empty
     * message is sent so the handler still closes the loading dialog.
     */
    public synchronized void getPic() {
        Bitmap bitmap = ShootUtils.shotView2(ll_all);
        if (bitmap != null) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = bitmap;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 图片分辨率的自适应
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
     * Sizes video elements, or embed elements only when there are no video tags, to full width and
     * a fixed height of 180dp converted to pixels. For example, at density 2 the height attribute
     * becomes "360". With no video thumbnails, every element gets share_pic as its poster. Any
     * exception returns the input unchanged.
     */
    private String getNewContent2(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("video");
            // The embed tags are looked up only when the document holds no video tag.
            if (elements == null || elements.size() <= 0) {
                elements = doc.getElementsByTag("embed");
            }
            if (video_urls != null && video_urls.size() > 0) {
                if (elements != null && elements.size() > 0) {
                    // The poster is taken from video_urls by the same index. Elements beyond the
                    // thumbnails are sized without a poster.
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%").attr("height", UIUtil.dip2px(MyApplication._instance, 180) + "");
                        //设置封面图
                        if (i < video_urls.size()) {
                            elements.get(i).attr("poster", video_urls.get(i));
                        }
                    }
                }
            } else {
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%").attr("height", UIUtil.dip2px(MyApplication._instance, 180) + "");
                        //设置封面图
                        elements.get(i).attr("poster", share_pic);
                    }
                }
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * Requests the article detail with the variant that matches isTrue. The result arrives in
     * getShowArticleDetai.
     */
    @Override
    public void initData() {
        super.initData();
        if (isTrue) {
            mPresenter.getShowAriticleDrtail2(id);
        } else {
            mPresenter.getShowAriticleDrtail(id);
        }
    }

    /**
     * Reloads the first comment page on every resume, for example after returning from the full
     * comment list. The result arrives in getShowArticleComment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isTrue3) {
            if (isTrue) {
                mPresenter.getCommnetList2(id, "1");
            } else {
                mPresenter.getCommnetList(id, "1");
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_favors.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        all_comment.setOnClickListener(this);
        icon_share.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_id2.setOnClickListener(this);
        // Tracks whether the page has been scrolled past 8000dp. At density 3 that is 24000px.
        // share() then skips the screenshot for such long pages.
        scrollView.setScrollViewListener(new MyShootScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyShootScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y > UIUtil.dip2px(MyApplication._instance, 8000)) {
                    isMax = true;
                } else {
                    isMax = false;
                }
            }
        });
    }

    /**
     * Closes the progress dialog and opens the login screen only on the first token error for this
     * activity instance.
     */
    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst2) {
            isFirst2 = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    private ArrayList<String> video_urls = new ArrayList<>();

    /**
     * Stores the share fields, then fills the reading count, like count, title, date, and either
     * the institution (isTrue) or the author. It loads the rewritten HTML into the web view and
     * derives the share summary txt.
     */
    @Override
    public void getShowArticleDetai(ShowAriticleDetailoBean articleDetailoBean) {
        share_pic = articleDetailoBean.getShare_pic();
        video_urls = articleDetailoBean.getVideo_thumb();
        share_desc = articleDetailoBean.getShare_desc();
        if (articleDetailoBean != null) {
            tv_yue_du.setText("阅读(" + articleDetailoBean.getReading() + ")");
            like = articleDetailoBean.getGive_like();
            if (like > 0) {
                tv_favor.setVisibility(View.VISIBLE);
                tv_favor.setText(like + "");
            } else {
                tv_favor.setVisibility(View.INVISIBLE);
            }
            tittile2 = articleDetailoBean.getTitle();
            tv_article_title.setText(articleDetailoBean.getTitle());
            tv_article_time.setText("发布日期:" + articleDetailoBean.getAdd_time());
            if (isTrue) {
                if (!TextUtils.isEmpty(articleDetailoBean.getHo_id())) {
                    tv_article_autho.setVisibility(View.VISIBLE);
                    tv_article_autho.setText("所属机构:" + articleDetailoBean.getHo_id());
                } else {
                    tv_article_autho.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(articleDetailoBean.getAuthor())) {
                    tv_article_autho.setVisibility(View.VISIBLE);
                    tv_article_autho.setText("作者:" + articleDetailoBean.getAuthor());
                } else {
                    tv_article_autho.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(articleDetailoBean.getDescription())) {
                msg2 = articleDetailoBean.getDescription();
                // The JavaScript interface "imagelistener" and MyWebViewClient2 are attached only
                // when the HTML contains images. The client also receives the progress dialog and
                // the scroll view.
                imageUrls = StringUtils.returnImageUrlsFromHtml(articleDetailoBean.getDescription());
                if (imageUrls != null && imageUrls.size() > 0) {
                    webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient2(this, dlgProgress, this, scrollView));
                }
                // The image rewrite runs first, and the video rewrite runs on its output. The null
                // base URL means relative links in the HTML have no base.
                webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(articleDetailoBean.getDescription())), "text/html", "UTF-8", null);
                if (!TextUtils.isEmpty(articleDetailoBean.getShare_desc())) {
                    txt = articleDetailoBean.getShare_desc();
                } else {
                    // Falls back to the plain body text with every occurrence of the title
                    // removed. For example, title "Tips" and body text "Tips for sleep" give " for
                    // sleep".
                    txt = Jsoup.parse(articleDetailoBean.getDescription()).body().text();
                    if (txt.contains(tittile2)) {
                        txt = txt.replace(tittile2, "");
                    }
                }
                dismissProgressDialog();
            }
        }
    }

    private String msg2, txt;

    /**
     * Loads one image through Glide into a throwaway ImageView and hands the bitmap to the
     * callback. Each failure calls onLoadFailed and retries while retryCount <= 10, so up to 11 retries
     * follow the first failure. A success resets retryCount to 0. The counter retryCount is one field shared by
     * every image loaded here.
     */
    private synchronized void loadImag(String imag, HtmlImageLoader.Callback callback) {
        ImageView view = new ImageView(this);
        GlideImageLoader imageLoader = GlideImageLoader.create(view);
        imageLoader.requestBuilder(imag, imageLoader.circleRequestOptions(R.drawable.image_placeholderl).fitCenter().format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        callback.onLoadFailed();
                        if (retryCount <= 10) {
                            retryCount++;
                            loadImag(imag, callback);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        BitmapDrawable drawable = (BitmapDrawable) resource;
                        callback.onLoadComplete(drawable.getBitmap());
                        retryCount = 0;
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * On success it hides the input row, reloads the first comment page and clears the input. Only
     * the non-isTrue path posts MessageEvent10 with code 3. is2 makes the reload scroll to the
     * bottom.
     */
    @Override
    public void getAddSucc(boolean succ) {
        if (succ) {
            is2 = true;
            ll_comment.setVisibility(View.GONE);
            if (isTrue) {
                mPresenter.getCommnetList2(id, "1");
            } else {
                mPresenter.getCommnetList(id, "1");
                EventBus.getDefault().post(new MessageEvent10().setCode(3));//评论
            }
            et_name.setText("");
        } else {
            showToasts(this, "评论失败");
        }
    }

    /**
     * Shows at most five comments. With five or more, the first five are copied into lists and the
     * "all comments" link is shown; with fewer, the list is shown as it arrived. For example, 8
     * comments show items 0 to 4. An empty or null result clears the list.
     */
    @Override
    public void getShowArticleComment(ArrayList<ArticleCommentBean> articleCommentBeans) {
        isTrue3 = false;
        if (articleCommentBeans != null && articleCommentBeans.size() > 0) {
            if (articleCommentBeans.size() >= 5) {
                all_comment.setVisibility(View.VISIBLE);
                if (lists != null && lists.size() > 0) {
                    lists.clear();
                }
                // Exactly five items are copied, which the size >= 5 check above keeps within
                // bounds.
                for (int i = 0; i < 5; i++) {
                    lists.add(articleCommentBeans.get(i));
                }
                adapter.setNewData(lists);
            } else {
                all_comment.setVisibility(View.GONE);
                adapter.setNewData(articleCommentBeans);
            }
            if (is2) {
                // Posted so the scroll happens after the new comment rows are laid out.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        } else {
            adapter.setNewData(new ArrayList<ArticleCommentBean>());
        }


    }

    /**
     * Reused list that is cleared before each refill, so repeated loads never add up entries.
     */
    ArrayList<ArticleCommentBean> lists = new ArrayList<>();

    /**
     * Asks the presenter for a confirmation dialog with the comment id as a string and its
     * position. The outcome returns through getDeleteSucc.
     */
    @Override
    public void onItemCheckClickListener(Object item, int i) {
        ArticleCommentBean articleCommentBean = (ArticleCommentBean) item;
        if (articleCommentBean != null) {
            mPresenter.showRemindDialog(this, "确认删除评论", articleCommentBean.getId() + "", i, isTrue);
        }
    }

    /**
     * Mirrors getAddSucc. On success it reloads the first comment page with is2 set, and the
     * non-isTrue path posts MessageEvent10 with code 4.
     */
    @Override
    public void getDeleteSucc(boolean succ, int position) {
        if (succ) {
            is2 = true;
            if (isTrue) {
                mPresenter.getCommnetList2(id, "1");
            } else {
                mPresenter.getCommnetList(id, "1");
                EventBus.getDefault().post(new MessageEvent10().setCode(4));//删除
            }
            et_name.setText("");
        } else {
            showToasts(this, "评论删除失败");
        }
    }

    /**
     * On success it unchecks the like view and lowers like by one without going below zero. The
     * count is hidden at zero, so a count of 1 becomes 0 and is hidden. On failure the view is
     * checked again and the old count is kept.
     */
    @Override
    public void getFavorCancelSucc(boolean succ) {
        if (succ) {
            if (iv_favors.isChecked()) {
                iv_favors.setChecked(false);
            }
            if (like > 0) {
                like--;
            }
            if (like > 0) {
                tv_favor.setText(like + "");
            } else {
                tv_favor.setVisibility(View.INVISIBLE);
            }
        } else {
            if (!iv_favors.isChecked()) {
                iv_favors.setChecked(true);
            }
            if (like > 0) {
                tv_favor.setText(like + "");
            } else {
                tv_favor.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * onClick sends a like request when iv_favors is already checked, so a failure here sets it
     * back to unchecked and redisplays the old count.
     */
    @Override
    public void getFavorSucc(boolean succ) {
        // On success like goes up by one and the count is shown, also when it started at zero.
        if (succ) {
            if (!iv_favors.isChecked()) {
                iv_favors.setChecked(true);
            }
            like++;
            tv_favor.setVisibility(View.VISIBLE);
            tv_favor.setText(like + "");
        } else {
            if (iv_favors.isChecked()) {
                iv_favors.setChecked(false);
            }
            if (like > 0) {
                tv_favor.setText(like + "");
            } else {
                tv_favor.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Sets the like view from the server's state for this user.
     */
    @Override
    public void getIs_like(boolean is_like) {
        if (is_like) {
            iv_favors.setChecked(true);
        } else {
            iv_favors.setChecked(false);
        }
    }

    @Override
    public void getData(double money, String msg, boolean isCan, String url) {
        // Keeps the share url and the isCan permission used by share() and the iv_id2 click. money
        // is not stored.
        this.msg = msg;
        this.url = url;
        this.isCan = isCan;
    }

    /**
     * Replaces the thumbnails that getNewContent2 uses as posters on the next render.
     */
    @Override
    public void getVieo_thumb(ArrayList<String> video_thumb) {
        video_urls = video_thumb;
    }

    @Override
    public void getShowArticleDetai2(ArrayList<ShowAriticleBean> list) {

    }


    /**
     * Tries playBeepSoundAndVibrate2 and falls back to playBeepSoundAndVibrate if it throws. Then
     * a dialog reports whether the task share succeeded.
     */
    @Override
    public void getSucc2(boolean succ) {
        if (succ) {
            try {
                beepManager.playBeepSoundAndVibrate2();
            } catch (Exception e) {
                beepManager.playBeepSoundAndVibrate();
            }
            mPresenter.showRemindDialog2(this, "任务分享完成,是否返回任务列表");
        } else {
            mPresenter.showRemindDialog2(this, "任务分享失败,是否返回任务列表");
        }
    }

    /**
     * Destroys the web view, unregisters from EventBus and shuts down the executor. Shutdown stops
     * new tasks but still lets queued captures run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            //清理资源
            webView.removeAllViews();
            webView.destroy();
        }
        //解除注册
        EventBus.getDefault().unregister(this);
        fixedThreadPool.shutdown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
            case R.id.iv_comment:
                // Toggles the comment input row. When it opens, the scroll to the bottom is posted
                // so it runs after the row is laid out.
                if (ll_comment.getVisibility() == View.VISIBLE) {
                    ll_comment.setVisibility(View.GONE);
                } else {
                    ll_comment.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                break;
            case R.id.iv_favors:
                // Reads the like view's state at the time of the click: checked requests a like
                // and unchecked requests a cancel. Results arrive in getFavorSucc and
                // getFavorCancelSucc.
                if (iv_favors.isChecked()) {
                    if (isTrue) {
                        mPresenter.getShowFavor2(id);
                    } else {
                        mPresenter.getShowFavor(id);//点赞
                    }
                } else {
                    if (isTrue) {
                        mPresenter.getShowFavorCancel2(id);
                    } else {
                        mPresenter.getShowFavorCancel(id);//取消点赞
                    }
                }
                break;
            case R.id.tv_submit:
                // Blank input shows a toast and sends no request.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToasts(this, "请输入评论的内容");
                    return;
                }
                if (isTrue) {
                    mPresenter.getShowCommentAdd2(id, et_name.getText().toString());
                } else {
                    mPresenter.getShowCommentAdd(id, et_name.getText().toString());//添加评论
                }
                break;
            case R.id.icon_share:
                share();
                break;
            case R.id.iv_id2:
                // iv_id2 is visible only with isTrue. It opens ShowArticleDetailActivity4 only
                // when getData granted isCan.
                if (isCan) {
                    ShowArticleDetailActivity4.actionStart(this, id + "", true);
                } else {
                    showToasts(this, "您暂无权利查看");
                }
                break;
            case R.id.all_comment:
                isTrue3 = false;
                // Opens the full comment list. onResume reloads the preview list on return.
                ShowArticleDetailActivity3.actionStart(this, id, isTrue);
                break;
        }
    }

    //记录网页的高度
    private int webHeight = -1;

    /**
     * In landscape, while no page height is recorded, it sets isTrue2 so heights measured in
     * landscape are ignored. Back in portrait without a height, it rebuilds the web view from
     * msg2, or requests the detail again if msg2 is empty. With a recorded height, the container
     * is sized to webHeight plus 167dp, for example 2000px + 334px = 2334px at density 2.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                if (webHeight <= 0) {
                    isTrue2 = true;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                if (webHeight <= 0 && webHeight < UIUtil.dip2px(MyApplication._instance, 640)) {
                    // The replacement web view gets MyWebViewClient2 through its two-argument
                    // constructor, without the progress dialog or scroll view.
                    if (layoutWebView != null) {
                        layoutWebView.removeAllViews();
                        webView.destroy();
                        webView = new X5WebView(this);
                        layoutWebView.addView(webView);
                        isTrue2 = false;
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
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webHeight + UIUtil.dip2px(MyApplication._instance, 167));
                    layoutWebView.setLayoutParams(params);
                }
                break;
        }
    }

    /**
     * Records only the first positive height reported, and only while isTrue2 is false. Later
     * reports are ignored once webHeight is above zero.
     */
    @Override
    public void getHeight(int height) {
        if (webHeight <= 0 && !isTrue2) {
            webHeight = height;
        }
    }


    /**
     * Returns true only when Build.MANUFACTURER equals "huawei", ignoring case.
     */
    public static boolean isMIUI() {
        if ("huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemDeleteClickListener(Object item, int type, RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemClickListener(Object item) {
    }


    /**
     * A MessageEvent11 whose code3 is "share" reports a share of this article through
     * getUserShare. It runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent4(MessageEvent11 event) {
        if (event != null) {
            String code3 = event.getCode3();
            if (!TextUtils.isEmpty(code3) && code3.equals("share")) {
                mPresenter.getUserShare(id);
            }
        }
    }

    /**
     * The score messages "socre_share2" and "socre_share3" send the task callback with "0" and "1"
     * respectively. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(SocreStateBean socreStateBean) {
        if (socreStateBean != null && "socre_share2".equals(socreStateBean.getMsg())) {

            mPresenter.getIndexTaskCallBack("0");
        } else if (socreStateBean != null && "socre_share3".equals(socreStateBean.getMsg())) {

            mPresenter.getIndexTaskCallBack("1");
        }
    }

    /**
     * Releases the beep manager each time the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        beepManager.close();
    }
}
