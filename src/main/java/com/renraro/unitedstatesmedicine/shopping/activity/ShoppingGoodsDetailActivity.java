/*
 * Shows one goods item. It asks GoodsDetailPresenter for the details using the id from the start
 * intent, then fills the banner, price, stock, commission and cash-back views and renders the HTML
 * description in an X5WebView after rewriting its image and video tags. The presenter answers
 * through the IGoodsDetailView callbacks, and every click goes through one NoDoubleClickListener
 * into onCheckDoubleClick. The loaded bean, the description HTML and the video thumbnails are kept
 * in fields so the SKU dialog, sharing and the portrait rebuild of the web view can reuse them. A
 * progress dialog opened in initView is closed by the detail callback or by either error callback.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.UMShareAPI;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.MJavascriptInterface;
import com.renraro.unitedstatesmedicine.base.myview.MyWebViewClient2;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.myview.X5WebView;
import com.renraro.unitedstatesmedicine.mine.activity.MineServiceListActivity;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetaiBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetailAttr;
import com.renraro.unitedstatesmedicine.shopping.myview.ProductSkuDialog;
import com.renraro.unitedstatesmedicine.shopping.myview.VariedTextString;
import com.renraro.unitedstatesmedicine.shopping.presenter.GoodsDetailPresenter;
import com.renraro.unitedstatesmedicine.shopping.view.IGoodsDetailView;
import com.renraro.unitedstatesmedicine.show.myview.CommentDialog3;
import com.renraro.unitedstatesmedicine.show.myview.MyShootScrollView;
import com.renraro.unitedstatesmedicine.show.myview.WebViewHeight;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.htmltext.HtmlImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.webview.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements WebViewHeight so that rendered description heights arrive in getHeight, where they
 * size the web view frame after a rotation.
 */
public class ShoppingGoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements IGoodsDetailView, OnCheckDoubleClick, IDeleteShow, WebViewHeight {


    @Override
    protected GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter(this, this);
    }

    /**
     * Stores the goods id under the "channelCode" extra, which initView reads back into the id
     * field.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, ShoppingGoodsDetailActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are assigned before super.onCreate, so they are already set while the base
        // class runs its own creation steps.
        isFull = true;
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    //顶部轮播图
    public LMBanners mLBanners;
    //商品名称，简介，原价，现价，规格说明，销量
    private TextView tv_goods_name, tv_goods_brief, tv_goods_cost, tv_goods_price, tv_login_sure, tv_login_sure5, tv_goods_sell_num,
            tv_goods_detail, tv_my_text, tv_my_text2, tv_goods_sell_num2, tv_login_sure3, tv_goods_price2, tv_login_sure2;
    private LinearLayout ll_id, ll_cart2, ll_id3, ll_id6;
    private View view2;

    private RelativeLayout ll_cart, ll_id1;
    private FrameLayout layoutWebView;
    private MyShootScrollView shootScrollView;
    public RelativeLayout rl_alpha;
    //详情web
    private X5WebView webView;
    private ArrayList<String> imageUrls = new ArrayList<>(); //展示图集合

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shopping_goods_detial_layout;
    }

    private int shoppingCartNum = 0;
    private String id;
    public ImageView iv_left, iv_left_alpha, iv_right, iv_right_alpha;
    public TextView tv_title, tv_title_alpha;

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("商品详情", 0, 0, View.VISIBLE, View.GONE, null, null);
        // This id is the goods id sent to getGoodsDetail and getCartAdd; it is null if the
        // activity was started without the extra.
        id = getIntent().getStringExtra("channelCode");

        mLBanners = findViewById(R.id.lm_Banner);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_brief = findViewById(R.id.tv_goods_brief);
        tv_goods_cost = findViewById(R.id.tv_goods_cost);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_price2 = findViewById(R.id.tv_goods_price2);
        tv_login_sure = findViewById(R.id.tv_login_sure);
        tv_login_sure3 = findViewById(R.id.tv_login_sure3);
        tv_login_sure5 = findViewById(R.id.tv_login_sure5);//返利
        tv_login_sure2 = findViewById(R.id.tv_login_sure2);
        tv_goods_sell_num = findViewById(R.id.tv_goods_sell_num);
        tv_goods_sell_num2 = findViewById(R.id.tv_goods_sell_num2);

        tv_goods_detail = findViewById(R.id.tv_goods_detail);
        tv_my_text = findViewById(R.id.tv_my_text);
        tv_my_text2 = findViewById(R.id.tv_my_text2);
        ll_id = findViewById(R.id.ll_id);
        ll_id3 = findViewById(R.id.ll_id3);
        ll_cart2 = findViewById(R.id.ll_cart2);
        ll_cart = findViewById(R.id.ll_cart);
        ll_id1 = findViewById(R.id.ll_id1);
        view2 = findViewById(R.id.view2);


        layoutWebView = findViewById(R.id.layoutWebView);
        shootScrollView = findViewById(R.id.sv_iv);
        // The web view is built in code rather than taken from the layout, so
        // onConfigurationChanged can destroy it and add a fresh one to the same frame.
        webView = new X5WebView(this);
        layoutWebView.addView(webView);


        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_right_alpha = findViewById(R.id.iv_right_alpha);
        iv_left_alpha = findViewById(R.id.iv_left_alpha);
        tv_title = findViewById(R.id.tv_title);
        tv_title_alpha = findViewById(R.id.tv_title_alpha);
        rl_alpha = findViewById(R.id.rl_alpha);


        tv_title.setText("我的");
        tv_title_alpha.setText("我的");
        iv_left.setVisibility(View.VISIBLE);
        iv_left_alpha.setVisibility(View.VISIBLE);
        // The dialog stays up until getGoodsDetail, getQuestError or getTokenError dismisses it.
        showProgressDialog(this);
    }


    /**
     * @param content 获取content里的图片，调整为填充父控件大小
     */
    private String getNewContent(String content) {
        // Forces every img to the full frame width with proportional height. If parsing throws,
        // the original HTML is returned untouched.
        try {
            Document doc = Jsoup.parse(content);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            // Jsoup.parse wraps fragments in a full html/head/body document, so the returned
            // string is a complete page, not the original fragment.
            return doc.toString();
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Sizes each video to full width and 180dp high, e.g. 540px at density 3. Falls back to embed
     * tags when there are no video tags. The i-th element gets the i-th thumbnail as poster; videos
     * beyond the thumbnails get none. Any exception returns the input unchanged.
     */
    private String getNewContent2(String content) {
        try {
            Document doc = Jsoup.parse(content);
            Elements elements = doc.getElementsByTag("video");
            if (elements == null || elements.size() <= 0) {
                elements = doc.getElementsByTag("embed");

            }
            // video_urls must already hold the current thumbnails here. getGoodsDetail assigns
            // them from the bean before it loads the description.
            if (video_urls != null && video_urls.size() > 0) {
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).attr("width", "100%").attr("height", UIUtil.dip2px(MyApplication._instance, 180) + "");
                        if (i < video_urls.size()) {
                            elements.get(i).attr("poster", video_urls.get(i));
                        }
                    }
                }
            } else {
                for (Element element : elements) {
                    element.attr("width", "100%").attr("height", UIUtil.dip2px(MyApplication._instance, 180) + "");
                }
            }
            return doc.toString();
        } catch (Exception e) {
            return content;
        }
    }


    private ProductSkuDialog dialog;
    private GoodsDetaiBean bean;

    private void showSkuDialog() {
        // The dialog is created once and bound to the bean held at that moment. Later opens reuse
        // it, so a reloaded bean is not passed to an existing dialog.
        if (dialog == null) {
            dialog = new ProductSkuDialog(this);
            dialog.setData(bean, new ProductSkuDialog.Callback() {
                @Override
                public void onAdded(GoodsDetailAttr selectedAttr, long quantity, boolean addToCart) {
                    // Counts the quantity on both paths, for a cart add and for a direct purchase.
                    shoppingCartNum += quantity;
                    if (addToCart) {
                        if (selectedAttr != null) {
                            // A selected attribute sends its id; with no attribute "0" is sent.
                            // Quantity and ids travel as strings.
                            mPresenter.getCartAdd(id, selectedAttr.getId() + "", quantity + "");
                        } else {
                            mPresenter.getCartAdd(id, "0", quantity + "");
                        }
                    } else {
                        // Buying directly skips the cart and opens settlement with the goods id,
                        // the attribute id (or "0"), the quantity and the cash-back value.
                        GoodsSettleActivity.actionStart(ShoppingGoodsDetailActivity.this, bean.getId() + "", selectedAttr != null ? selectedAttr.getId() + "" : "0", quantity + "", bean.getCash_back());
                    }
                }
            });
        }
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mLBanners != null) {
            // Restarts banner auto-scrolling, which onPause stops and onDestroy clears.
            mLBanners.startImageTimerTask();
        }

    }


    private boolean is_distribute;

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
        findViewById(R.id.tv_login_sure2).setOnClickListener(listener);
        findViewById(R.id.iv_good_detail).setOnClickListener(listener);
        findViewById(R.id.ll_id).setOnClickListener(listener);
        findViewById(R.id.ll_id2).setOnClickListener(listener);
        findViewById(R.id.ll_cart2).setOnClickListener(listener);
        findViewById(R.id.ll_cart).setOnClickListener(listener);
        findViewById(R.id.ll_id3).setOnClickListener(listener);
        findViewById(R.id.ll_id6).setOnClickListener(listener);
        findViewById(R.id.ll_share).setOnClickListener(listener);
        findViewById(R.id.ll_id5).setOnClickListener(listener);
        tv_goods_price2.setOnClickListener(listener);
        iv_left.setOnClickListener(listener);
        iv_left_alpha.setOnClickListener(listener);
        shootScrollView.setScrollViewListener(new MyShootScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyShootScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The overlay title bar fades in over the first 71dp of scroll. At density 3 that
                // is 213px, so y = 106 gives alpha about 0.5 and any y of 213 or more gives 1.
                if (y >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_alpha.setAlpha(1);
                } else {
                    rl_alpha.setAlpha(y * 1.0f / UIUtil.dip2px(MyApplication._instance, 71));
                }

                // A positive delta means scrolling down. A zero delta counts as up. isScrolledDown
                // makes startAnim and stopAnim fire only when the direction changes, not on every
                // scroll event.
                int i = y - oldy;
                if (i > 0) {
                    if (!isScrolledDown) {
                        isScrolledDown = true;
                        mPresenter.startAnim(ll_cart, ll_cart2, ll_id1, view2);
                    }
                } else {
                    if (isScrolledDown) {
                        isScrolledDown = false;
                        mPresenter.stopAnim(ll_cart, ll_cart2, ll_id1, view2);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Needs the id read in initView. initData is also called again from a portrait rebuild
        // when no description was stored.
        mPresenter.getGoodsDetail(id);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLBanners != null) {
            mLBanners.stopImageTimerTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLBanners != null) {
            mLBanners.clearImageTimerTask();
        }
        // Releases the share API that onActivityResult forwards results to.
        UMShareAPI.get(this).release();
        if (webView != null) {
            // Child views are removed before destroy so the web view tears down empty.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private boolean isFirst2 = false;

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // Only the first token error opens login. The activity is finished 300 ms later, and
        // repeated token errors do nothing.
        if (!isFirst2) {
            isFirst2 = true;
            goToLoginActivity(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityManager.finishActivity(ShoppingGoodsDetailActivity.this);
                }
            }, 300);
        }
    }

    @Override
    public void getQuestError(String message) {
        dismissProgressDialog();
        // An empty or null message closes the progress dialog without a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }

    }

    private String content = "";
    private long shop;
    private long shop_id;

    @Override
    public void getGoodsDetail(GoodsDetaiBean bean, boolean is_distribute, String content) {
        // Sets isFirst3 back to false. Opening the cart list does the same.
        isFirst3 = false;
        // Kept even when bean is null; the iv_good_detail click shows it in CommentDialog3.
        this.content = content;
        this.is_distribute = is_distribute;
        if (bean != null) {
            this.bean = bean;
            // shop is the store id opened by the ll_id click. shop_id is set from bean.getId(),
            // the goods id, and is passed to the presenter by the ll_id6 click.
            shop = bean.getShop();
            shop_id = bean.getId();
            video_urls = bean.getVideo_thumb();
            //轮播图
            ArrayList<String> goodsGallery = bean.getGoodsGallery();
            if (goodsGallery != null && goodsGallery.size() > 0) {
                mLBanners.setVisibility(View.VISIBLE);
                mPresenter.setHead(goodsGallery, mLBanners, this);
            } else {
                mLBanners.setVisibility(View.GONE);
            }
            //产品名称、简介、原价、现价、规格说明、销量
            tv_goods_name.setText(getString(R.string.yuan) + bean.getShop_price());
            tv_goods_sell_num.setText("销量:" + bean.getBase_sales());
            // Negative stock is shown as 0, so -3 reads "库存:0".
            if (bean.getGoods_number() >= 0) {
                tv_goods_sell_num2.setText("库存:" + bean.getGoods_number());
            } else {
                tv_goods_sell_num2.setText("库存:" + 0);
            }
            tv_goods_cost.setText(bean.getGoods_name());
            // Without distribution rights the commission is masked as "???". Tapping the
            // commission then explains why through the reminder dialog.
            if (is_distribute) {
                tv_goods_price2.setText("预计佣金:" + getString(R.string.yuan) + bean.getCommission());
                tv_login_sure3.setText(getString(R.string.yuan) + bean.getCommission());
            } else {
                tv_goods_price2.setText("预计佣金:" + getString(R.string.yuan) + "???");
                tv_login_sure3.setText(getString(R.string.yuan) + "???");
            }
            tv_login_sure5.setText(getString(R.string.yuan) + bean.getCash_back());

            // The original cost is drawn struck through. When cost is empty the brief view keeps
            // its layout text.
            if (!TextUtils.isEmpty(bean.getCost()) && bean.getCost() != null) {
                VariedTextString vts = VariedTextString.getInstance("原价:" + getString(R.string.yuan) + bean.getCost());
                vts.setStrikeSpan("原价:" + getString(R.string.yuan) + bean.getCost());
                vts.setText(tv_goods_brief);
            }
            if (!TextUtils.isEmpty(bean.getCash_back())) {
                tv_goods_price.setVisibility(View.VISIBLE);
                tv_goods_price.setText("女王立返:" + getString(R.string.yuan) + bean.getCash_back());
            } else {
                tv_goods_price.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getGoods_desc())) {
                // msg keeps the raw description so the portrait rebuild can reload it without
                // another request.
                msg = bean.getGoods_desc();
                imageUrls = StringUtils.returnImageUrlsFromHtml(bean.getGoods_desc());
                // The "imagelistener" JavaScript bridge and the custom client are attached only
                // when the HTML contains image URLs. Image-free descriptions load with default web
                // view handling.
                if (imageUrls != null && imageUrls.size() > 0) {
                    webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient2(this, this));
                }
                // Image tags are rewritten first, then video tags, and the result is loaded with
                // no base URL as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(bean.getGoods_desc())), "text/html", "UTF-8", null);
            }
        }
        // Runs even when bean is null, so the progress dialog never stays open after a reply.
        dismissProgressDialog();
    }


    /**
     * Shared retry counter for loadImag and its listener. It is reset to 0 after each successful
     * load.
     */
    int i = 0;
    boolean isLoad = false;

    // Loads an image through Glide, retrying up to ten times on failure
    private synchronized void loadImag(String url, final HtmlImageLoader.Callback callback) {
        // A throwaway ImageView serves only as the Glide target. The decoded bitmap goes to the
        // callback, not to the screen.
        ImageView mImageView = new ImageView(this);
        GlideImageLoader loader = GlideImageLoader.create(mImageView);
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
                        // The retry runs while i is 0 through 10, so each run of failures can
                        // trigger up to eleven reloads. callback.onLoadFailed is called on every
                        // failure, including the ones that are retried.
                        if (i <= 10) {
                            i++;
                            loadImag(url, callback);
                        }
                        isLoad = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The resource is cast to BitmapDrawable, so this path expects a
                        // bitmap-backed result.
                        BitmapDrawable bd = (BitmapDrawable) resource;
                        callback.onLoadComplete(bd.getBitmap());
                        i = 0;
                        isLoad = false;
                        return false;
                    }
                })
                .into(mImageView);
    }


    @Override
    public void getAddSucc(boolean is, String size) {
        if (is) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            // The new badge count is the number now shown plus the quantity just added: a badge of
            // 3 and an add of 2 gives 5, written to both badge views.
            long i = Long.parseLong(tv_my_text.getText().toString()) + Long.parseLong(size);
            tv_my_text.setVisibility(View.VISIBLE);
            tv_my_text2.setVisibility(View.VISIBLE);
            tv_my_text.setText(i + "");
            tv_my_text2.setText(i + "");
        } else {
            Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String qq;

    @Override
    public void getData(long size, String qq) {
        // Stored for the ll_id3 click, which passes it to the service list screen.
        this.qq = qq;
        // A zero or negative cart size hides both badges instead of showing 0.
        if (size > 0) {
            tv_my_text.setVisibility(View.VISIBLE);
            tv_my_text2.setVisibility(View.VISIBLE);
            tv_my_text.setText(size + "");
            tv_my_text2.setText(size + "");
        } else {
            tv_my_text.setVisibility(View.GONE);
            tv_my_text2.setVisibility(View.GONE);
        }

    }

    @Override
    public void delete() {

    }

    private String msg;
    private ArrayList<String> video_urls = new ArrayList<>();

    @Override
    public void getVideo_thumb(ArrayList<String> video_urls) {
        // Replaces the thumbnails that getNewContent2 uses as video posters. getGoodsDetail
        // overwrites this field too, so whichever runs last wins.
        this.video_urls = video_urls;
    }

    @Override
    public void onCheckDoubleClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.iv_left || i1 == R.id.iv_left_alpha) {
            finish();

        } else if (i1 == R.id.ll_share) {
            if (bean != null) {
                mPresenter.share(bean.getGoods_thumb(), bean.getGoods_name(), bean.getId() + "", bean.getCash_back(), this);

            } else {
                showToasts(ShoppingGoodsDetailActivity.this, "分享参数错误");
            }


        } else if (i1 == R.id.ll_id5 || i1 == R.id.tv_goods_price2) {
            // Accounts with distribution rights get no reaction from these views.
            if (!is_distribute) {
                mPresenter.showRemindDialog2(this, "您还未实名，实名后成为消费合伙人可查看佣金");
            }


        } else if (i1 == R.id.iv_good_detail) {
            CommentDialog3.Builder builder = new CommentDialog3.Builder(this);
            builder.create(content).show();

        } else if (i1 == R.id.ll_id6) {
            // Only shop_id is handed to the presenter, as text.
            JSONObject json = new JSONObject();
            JSONObject goodsJson = new JSONObject();
            try {
                goodsJson.put("id", shop_id);
                json.put("goods", goodsJson);
                mPresenter.skip(this, shop_id + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (i1 == R.id.ll_cart) {
            isFirst3 = false;
            CartGoodsListActivity.actionStart(this);
        } else if (i1 == R.id.ll_cart2) {
            // Index 5 tells MainActivity which page to open. This detail screen finishes after the
            // start.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("index_activity", 5);
            startActivity(intent);
            finish();


        } else if (i1 == R.id.ll_id) {
            ShopIndexActivity.actionStart(this, shop + "");


        } else if (i1 == R.id.ll_id2) {
            showSkuDialog();

        } else if (i1 == R.id.ll_id3) {
            MineServiceListActivity.actionStart(this, qq);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://1--竖屏
                // In portrait with a recorded content height, the frame is sized to that height
                // plus 167dp. For example, 1200px at density 3 gives 1200 + 501 = 1701px.
                if (webHeight > 0 || (webHeight >= UIUtil.dip2px(MyApplication._instance, 640))) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webHeight + UIUtil.dip2px(MyApplication._instance, 167));
                    layoutWebView.setLayoutParams(lp);
                } else {
                    // With no usable height, the web view is destroyed and recreated, and
                    // ignoreHeight is cleared so the new page can report its height.
                    if (layoutWebView != null) {
                        layoutWebView.removeAllViews();
                        webView.destroy();
                        webView = new X5WebView(this);
                        layoutWebView.addView(webView);
                        ignoreHeight = false;
                        if (!TextUtils.isEmpty(msg)) {
                            imageUrls = StringUtils.returnImageUrlsFromHtml(msg);
                            if (imageUrls != null && imageUrls.size() > 0) {
                                webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                                webView.setWebViewClient(new MyWebViewClient2(this, this));
                            }
                            webView.loadDataWithBaseURL(null, getNewContent2(getNewContent(msg)), "text/html", "UTF-8", null);
                        } else {
                            // With no stored description, the whole goods request is sent again.
                            initData();
                        }
                    }
                }

                break;
            case Configuration.ORIENTATION_LANDSCAPE://2---横屏
                // A landscape turn before any height arrives blocks height recording until the
                // next portrait rebuild.
                if (webHeight <= 0) {
                    ignoreHeight = true;
                }

                break;
            default:
                break;
        }

    }

    /**
     * -1 means no height has been recorded yet.
     */
    private int webHeight = -1;
    private boolean ignoreHeight = false;

    @Override
    public void getHeight(int height) {
        // Keeps the first positive height. Zero or negative reports are stored but still count as
        // unset, so a later positive one replaces them.
        if (webHeight <= 0 && !ignoreHeight) {
            Log.e("zlt---------", height + "----");
            webHeight = height;
        }
    }

    /**
     * True while the last scroll moved down; it keeps the bottom-bar animations from repeating.
     */
    private boolean isScrolledDown;
    private boolean isFirst3;
}
