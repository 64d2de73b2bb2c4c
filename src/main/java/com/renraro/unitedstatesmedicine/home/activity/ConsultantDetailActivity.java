/*
 * Shows the detail screen for one appointment offer. It takes three string ids from the launching
 * intent and asks the presenter for the details, then fills its views as the presenter calls back
 * through the IConsultantView methods. getConsultants fills the title, deposit, count and banner
 * gallery, and loads the HTML description into a web view after resizing its img and video tags.
 * getOppo2 fills the hospital card, getTimes2 fills the doctor card, and getTimes stores the
 * bookable slots. The booking button first opens a time picker whose chooseTime callback stores
 * the slot; a later tap checks that slot against the time captured at creation before opening the
 * bill screen.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.myview.MJavascriptInterface;
import com.renraro.unitedstatesmedicine.base.myview.MyWebViewClient2;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView2;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailDoctor;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailHospital;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailVo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantTimes;
import com.renraro.unitedstatesmedicine.home.myview.TimerPickerDialog3;
import com.renraro.unitedstatesmedicine.home.presenter.IConsultantPresenter;
import com.renraro.unitedstatesmedicine.home.view.IConsultantView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent2;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog8;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.htmltext.HtmlImageLoader;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ConsultantDetailActivity extends BaseActivity<IConsultantPresenter> implements IConsultantView, OnCheckDoubleClick, TimePickerEvent2, WebViewHeight {
    private TextView tv_goods_cost, tv_goods_name, tv_goods_name2, tv_goods_brief, tv_name, tv_detial, tv_address2,
            tv_goods_price, tv_name2, tv_content2, tv_goods_time2, tv_content, tv_goods_name3;
    public LMBanners mLBanners;
    private RelativeLayout rl_all, rl_choose_time, rl_consult;
    private ImageView iv_head;
    private LinearLayout ll_id2;
    private X5WebView2 webView;
    /**
     * Guards getTokenError so the login screen is opened at most once for this activity instance.
     */
    private boolean isFirst;
    /**
     * msg is the server text from getTimes that is shown when booking is refused. msg2 keeps the
     * raw description HTML so it can be reloaded after the web view is rebuilt. msg3, msg4 and
     * msg5 feed the share dialog.
     */
    private String msg, msg2, msg3, msg4, msg5;
    private boolean isAppo;
    /**
     * Doctor id from getTimes2, reset to 0 when there is no doctor; the rl_consult click only
     * opens the doctor screen when it is above 0.
     */
    private long id4;
    /**
     * Set in landscape while no height is recorded, so that getHeight drops heights measured in
     * landscape; cleared when the web view is rebuilt in portrait.
     */
    private boolean ignoreHeight;
    /**
     * Slot list from getTimes. It starts empty so the picker checks see size 0 before any data
     * arrives; getTimes may also replace it with null, which those checks allow for.
     */
    private ArrayList<HomeConsultantTimes> bean = new ArrayList<>();
    /**
     * Retry counter shared by every loadImag call. It is reset to 0 on any successful load.
     */
    private int loadCount;
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Slot picked in the time picker, null until chooseTime runs; the booking button uses it to
     * choose between opening the picker and going on to payment.
     */
    private HomeConsultantTimes time;
    private String date;
    /**
     * time4 is the day text from the picker; time3 is that day plus the slot end, compared against
     * date.
     */
    private String time3, time4;
    /**
     * Values of the channelCode, channelCode2 and channelCode3 extras. id3 and id2 go to the
     * presenter and the bill screen; sharing uses id when it is non-empty, otherwise id2.
     */
    private String id, id2, id3;
    private String icon;
    private String id_hos;
    /**
     * Poster images for video tags, matched by position in getNewContent2.
     */
    private ArrayList<String> video_urls = new ArrayList<>();
    private FrameLayout layoutWebView;
    /**
     * -1 means no web height recorded yet; getHeight only stores a value while this is 0 or below.
     */
    private int webHeight = -1;

    /**
     * Opens the screen without the channelCode4 flag, so getTimes reads false and does not press
     * the booking button on its own.
     */
    public static void actionStart(Context context, String id, String id2, String id3) {
        Intent intent = new Intent(context, ConsultantDetailActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", id2);
        intent.putExtra("channelCode3", id3);
        context.startActivity(intent);
    }

    /**
     * openBooking is stored as channelCode4; getTimes reads it and presses the booking button once
     * the slots have arrived.
     */
    public static void actionStart(Context context, String id, String id2, String id3, boolean openBooking) {
        Intent intent = new Intent(context, ConsultantDetailActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", id2);
        intent.putExtra("channelCode3", id3);
        intent.putExtra("channelCode4", openBooking);
        context.startActivity(intent);
    }

    @Override
    protected IConsultantPresenter createPresenter() {
        return new IConsultantPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_consultant_detail_layout2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs.
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        id = getIntent().getStringExtra("channelCode");
        id2 = getIntent().getStringExtra("channelCode2");
        id3 = getIntent().getStringExtra("channelCode3");
        // The share action snapshots rl_all into a bitmap and opens ShareDialog8 with the hospital
        // name, offer id, offer name and first gallery image. When the snapshot is null, no dialog
        // is shown.
        setTitle2("预约详情", 0, R.drawable.icon_setting_share, 0, 0, null, new TitleLayout_214.OnRightClickListener() {
            @Override
            public void onClick() {
                Bitmap bitmap = ShootUtils.shotView(rl_all);
                ShareDialog8 dialog = null;
                if (bitmap != null) {
                    if (!TextUtils.isEmpty(id)) {
                        dialog = new ShareDialog8(ConsultantDetailActivity.this, bitmap, msg5, msg4, id, 11, icon, msg3);
                    } else {
                        dialog = new ShareDialog8(ConsultantDetailActivity.this, bitmap, msg5, msg4, id2, 11, icon, msg3);
                    }
                    dialog.show();
                }
            }
        });
        tv_goods_cost = findViewById(R.id.tv_goods_cost);
        rl_all = findViewById(R.id.rl_all);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_name2 = findViewById(R.id.tv_goods_name2);
        tv_goods_name3 = findViewById(R.id.tv_goods_name3);
        tv_goods_brief = findViewById(R.id.tv_goods_brief);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_time2 = findViewById(R.id.tv_goods_time2);
        tv_name = findViewById(R.id.tv_name);
        tv_detial = findViewById(R.id.tv_detial);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_content = findViewById(R.id.tv_content);
        tv_address2 = findViewById(R.id.tv_address2);
        rl_choose_time = findViewById(R.id.rl_choose_time);
        rl_consult = findViewById(R.id.rl_consult);
        iv_head = findViewById(R.id.iv_head);
        mLBanners = (LMBanners) findViewById(R.id.lm_Banner);
        ll_id2 = findViewById(R.id.ll_id2);
        layoutWebView = findViewById(R.id.layoutWebView);
        // The web view is built in code and placed inside layoutWebView so onConfigurationChanged
        // can throw it away and add a fresh one.
        webView = new X5WebView2(this);
        layoutWebView.addView(webView);
        // Dismissed in getConsultants, getTokenError or getQuestError.
        showProgressDialog(this);
        Calendar calendar = Calendar.getInstance();
        // This is captured once when the screen is created and never refreshed. Calendar.MONTH
        // counts from zero, hence the +1. Each part is zero-padded like the slot text it is
        // compared with, "2024-03-05 09".
        date = String.format("%d-%02d-%02d %02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLBanners != null) mLBanners.startImageTimerTask();
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the details with id3 and id2; the results come back through the view callbacks
        // below. The reload button and the portrait rebuild call this again.
        mPresenter.getHomeDetailConsultant2(id3, id2);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every view registered here routes its clicks through this listener to
        // onCheckDoubleClick, which dispatches on the view id.
        listener = new NoDoubleClickListener(this);
        rl_choose_time.setOnClickListener(listener);
        tv_goods_name3.setOnClickListener(listener);
        rl_consult.setOnClickListener(listener);
        findViewById(R.id.rl_id).setOnClickListener(listener);
        ll_id2.setOnClickListener(listener);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
    }

    /**
     * Gives each img tag width 100% and height auto so images scale to the web view width. Jsoup
     * wraps a fragment in html, head and body tags, so the result is a full document. If parsing
     * throws, the input comes back unchanged.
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
     * Sizes video tags, or embed tags when there are no video tags, to full width and a height of
     * 180dp in pixels; with a density of 2 the height attribute becomes "360". Posters from
     * video_urls are set by position. If parsing throws, the input comes back unchanged.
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
                    // This indexes video_urls with the element index. Tags beyond the end of
                    // video_urls get the size but no poster.
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%")
                                .attr("height", UIUtil.dip2px(MyApplication._instance, 180) + "");
                        if (i < video_urls.size()) {
                            elements.get(i).attr("poster", video_urls.get(i));
                        }
                    }
                }
            } else {
                // With no poster list, the tags still get the same size but no poster.
                for (Element element : elements) {
                    element.attr("width", "100%").attr("height", UIUtil.dip2px(MyApplication._instance, 180) + "");
                }
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLBanners != null) mLBanners.stopImageTimerTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLBanners != null) mLBanners.clearImageTimerTask();
        // Torn down after super.onDestroy; removeAllViews comes before destroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }


    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        // The no-data view appears only for a non-empty message; an empty one just closes the
        // progress dialog.
        if (!TextUtils.isEmpty(msg)) {
            setVisibilityNoData();
        }
    }

    @Override
    public void getLiveList(ArrayList<ConsultLiveBean> liveBeans, String msg) {

    }

    @Override
    public void getCateList(ArrayList<CateBean> cateBeans) {

    }

    @Override
    public void getConsultant(HomeConsultantBean bean, ConsultLiveHospitalBean liveHospitalBean, boolean isReal,
                              String msg) {

    }

    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> beans) {

    }

    @Override
    public void getTimes(ArrayList<HomeConsultantTimes> beans, boolean isAppo, String msg) {
        bean = beans;
        this.isAppo = isAppo;
        this.msg = msg;
        // performClick goes through the same listener as a real tap. It runs on every getTimes
        // call while the extra is set.
        if (getIntent().getBooleanExtra("channelCode4", false)) {
            tv_goods_name3.performClick();
        }
    }

    @Override
    public void getPay(HomeConsultantPay pay) {

    }

    @Override
    public void getIsConsult(boolean isConsult, boolean isSelf, boolean isPay, long showId, boolean isDevice) {

    }

    @Override
    public void getConf(HomeConf conf, HomeConf2 homeConf2) {

    }

    @Override
    public void getPays(RechargerQuestBean bean) {

    }

    @Override
    public void getConsultants(AppoDetailVo vo) {
        if (vo != null) {
            // Replaced before the HTML is processed below, because getNewContent2 reads this list
            // for posters.
            video_urls = vo.getVideo_thumb();
            setVisibilityRefeshNoShow();
            msg3 = vo.getName();
            // Id turned into text for the share dialog.
            msg4 = vo.getId() + "";
            tv_goods_cost.setText(vo.getName());
            tv_goods_name.setText("预约金:" + vo.getMoney());
            tv_goods_name2.setText("预约金:" + vo.getMoney());
            tv_goods_brief.setText(vo.getCon_id());
            tv_goods_price.setText("预约数:" + vo.getNumber());
            String str = vo.getDesc();
            if (!TextUtils.isEmpty(str)) {
                msg2 = str;
                // The "imagelistener" JavaScript interface and MyWebViewClient2 are installed only
                // when the HTML holds image URLs. The client is given this activity, which
                // implements WebViewHeight.
                imageUrls = StringUtils.returnImageUrlsFromHtml(str);
                if (imageUrls != null && imageUrls.size() > 0) {
                    webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient2(this, this));
                }
                // The img pass runs first and its output feeds the video pass. The base URL is
                // null, so relative links in the description have no base to resolve against.
                webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(str)), "text/html", "UTF-8", null);
            }
            if (vo.getGallery() != null && vo.getGallery().size() > 0) {
                // The first gallery image doubles as the share icon.
                icon = vo.getGallery().get(0);
                //1.设置头像
                mPresenter.setHead(vo.getGallery(), mLBanners, this);
            }
        }
        // Runs even when vo is null, so the dialog never stays up after this callback.
        dismissProgressDialog();
    }

    /**
     * Loads one image through Glide into a throwaway ImageView and hands the bitmap to the
     * callback. It keeps the original size, decodes as RGB_565 and caches the decoded resource on
     * disk. The method is synchronized on the activity.
     */
    private synchronized void loadImag(String cover_img, HtmlImageLoader.Callback callback) {
        ImageView imageView = new ImageView(this);
        GlideImageLoader loader = GlideImageLoader.create(imageView);
        loader.requestBuilder(cover_img,
                loader.circleRequestOptions(R.drawable.image_placeholderl).fitCenter()
                        .format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                callback.onLoadFailed();
                // The callback hears about every failure, including those followed by a retry.
                // Counting from 0, failures at counts 0 to 10 each retry, so one image gets up to
                // 12 attempts before stopping at 11.
                if (loadCount <= 10) {
                    loadCount++;
                    loadImag(cover_img, callback);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                loadCount = 0;
                // The cast assumes Glide produced a BitmapDrawable. Returning false lets Glide
                // still set the image into the throwaway view.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                callback.onLoadComplete(bitmap);
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void getTimes2(AppoDetailDoctor bean) {
        // The doctor card is visible only when a doctor is returned.
        if (bean != null) {
            rl_consult.setVisibility(View.VISIBLE);
            id4 = bean.getId();
            tv_name2.setText(bean.getName());
            tv_content2.setText(bean.getAdvantanges());
        } else {
            id4 = 0;
            rl_consult.setVisibility(View.GONE);
        }
    }

    @Override
    public void getOppo2(AppoDetailHospital bean) {
        if (bean != null) {
            // The hospital name is kept for sharing and the id for the rl_id and ll_id2 clicks.
            msg5 = bean.getName();
            id_hos = bean.getId() + "";
            tv_name.setText(bean.getName());
            tv_content.setText(bean.getCat_id());
            tv_address2.setText(bean.getAddress());
            Glide.with(this).load(bean.getPic()).into(iv_head);
        }
    }

    @Override
    public void getVideo_thumb(ArrayList<String> gallery) {
        // Only affects later getNewContent2 runs, such as the portrait rebuild.
        video_urls = gallery;
    }

    @Override
    public void chooseTime(HomeConsultantTimes times2, String timer2) {
        if (times2 != null) {
            time = times2;
            time4 = timer2;
            // Both the day text and date put the day first, so compareTo orders by day and then by
            // hour. For the same day, an end of 18:00 against a creation hour of 09 compares "18"
            // with "09" and passes; an end of 08:30 fails.
            time3 = timer2 + " " + time.getEnd();
            // The label shows the day followed by the slot's start and end.
            tv_goods_time2.setText(timer2 + " " + time.getStart() + "-" + time.getEnd());
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn: {
                initData();
            }
            break;
            case R.id.rl_id: {
                // Opens the hospital detail only once getOppo2 has supplied an id.
                if (!TextUtils.isEmpty(id_hos)) {
                    HomeListDetailActivity2.actionStart(this, id_hos);
                }
            }
            break;
            case R.id.ll_id2: {
                if (!TextUtils.isEmpty(id_hos)) {
                    // This screen, the doctor list and any open hospital detail are finished
                    // before a new hospital detail is started, so the back stack does not keep the
                    // old copies.
                    ActivityManager.finishActivity(ConsultantDetailActivity.class);
                    ActivityManager.finishActivity(PhysiscansOppoListActivity.class);
                    ActivityManager.finishActivity(HomeListDetailActivity2.class);
                    HomeListDetailActivity2.actionStart(this, id_hos);
                } else {
                    showToasts(this, "参数错误");
                }
            }
            break;
            case R.id.rl_choose_time: {
                // The picker needs at least one slot.
                if (bean != null && bean.size() > 0) {
                    TimerPickerDialog3.Builder builder = new TimerPickerDialog3.Builder(this);
                    builder.create(this, bean).show();
                } else {
                    showToasts(this, "预约日期为空!");
                }
            }
            break;
            case R.id.rl_consult: {
                if (id4 > 0) {
                    PhysiscansDetailActivity.actionStart(this, id4 + "");
                } else {
                    showToasts(this, "医师不存在");
                }
            }
            break;
            case R.id.tv_goods_name3: {
                // isAppo and msg come from getTimes. When booking is not allowed, the server
                // message is shown instead.
                if (isAppo) {
                    // With no slot picked, the tap opens the picker, so the auto-press from the
                    // openBooking extra lands here first.
                    if (time == null) {
                        TimerPickerDialog3.Builder builder = new TimerPickerDialog3.Builder(this);
                        builder.create(this, bean).show();
                    } else {
                        // Plain string comparison of the slot end against the creation hour; see
                        // chooseTime for an example.
                        if (time3.compareTo(date) >= 0) {
                            // The bill screen gets "start-end", id3, id2 and the day text.
                            ConsultBillActivity.actionStart(this, time.getStart() + "-" + time.getEnd
                                            (),
                                    id3, id2, time4);
                        } else {
                            showToasts(this, "当前预约日期不可用");
                        }
                    }
                } else {
                    showToasts(this, msg);
                }
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //判断横竖屏
        switch (newConfig.orientation) {
            //刷新 自己处理
            case Configuration.ORIENTATION_LANDSCAPE: {//横屏
                // While no height is recorded, heights measured in landscape are ignored.
                if (webHeight <= 0) {
                    ignoreHeight = true;
                }
            }
            break;
            case Configuration.ORIENTATION_PORTRAIT: {//竖屏
                // Because a value of 0 or below is always under 630dp, this branch runs whenever
                // no height is recorded. The web view is rebuilt and the saved HTML reloaded so it
                // measures again in portrait; with no saved HTML the details are requested again.
                if (webHeight <= 0 && webHeight < UIUtil.dip2px(MyApplication._instance, 630)) {
                    if (layoutWebView != null) {
                        layoutWebView.removeAllViews();
                        if (webView != null) {
                            webView.removeAllViews();
                            webView.destroy();
                        }
                        webView = new X5WebView2(this);
                        layoutWebView.addView(webView);
                        ignoreHeight = false;
                        if (!TextUtils.isEmpty(msg2)) {
                            imageUrls = StringUtils.returnImageUrlsFromHtml(msg2);
                            if (imageUrls != null && imageUrls.size() > 0) {
                                webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls),
                                        "imagelistener");
                                webView.setWebViewClient(new MyWebViewClient2(this, this));
                            }
                            webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(msg2)), "text/html",
                                    "UTF-8", null);
                        } else {
                            initData();
                        }
                    }
                } else {
                    // With a recorded height, the container is sized to it plus 167dp. For
                    // example, 1200 px at density 3 gives 1200 + 501 = 1701 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .MATCH_PARENT, webHeight + UIUtil.dip2px(MyApplication._instance, 167));
                    layoutWebView.setLayoutParams(params);
                }
            }
            break;
        }
    }

    @Override
    public void getHeight(int height) {
        // Only the first positive height is kept; reports of 0 leave the field open for later
        // reports.
        if (webHeight <= 0) {
            if (!ignoreHeight) webHeight = height;
        }
    }
}
