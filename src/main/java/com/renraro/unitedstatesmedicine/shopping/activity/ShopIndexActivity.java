/*
 * Shows one shop's page: a header with the shop's picture, background, name, star rating, creation
 * time and a follow toggle, above a paged list of that shop's goods. The shop id comes from the
 * "channelCode" extra that actionStart puts on the intent; loadData sends it to
 * ShopIndexPresenter, which answers through getList2 for the header and getList for each page of
 * goods. The follow state lives only in tv_date2's text, which the three attention callbacks write
 * and the click handler reads to choose between following and cancelling. Scrolling fades in an
 * overlay bar over the first 71 dp.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity_shop;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.shopping.adapter.GoodsIndexListAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.shopping.presenter.ShopIndexPresenter;
import com.renraro.unitedstatesmedicine.shopping.view.IShopIndexView;
import com.renraro.unitedstatesmedicine.shopping.view.ViewEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;

/**
 * 店铺首页
 */

public class ShopIndexActivity extends BaseRecyclerViewActivity_shop<ShopIndexPresenter> implements IShopIndexView, ViewEvent {

    /**
     * Backing list handed to the adapter when initAdapter creates it.
     */
    private ArrayList<GoodsIndexListBean> data = new ArrayList<>();
    /**
     * Holds the single footer bean shown when a page comes back empty.
     */
    private ArrayList<GoodsIndexListBean> no_more = new ArrayList();
    private String id;
    private View view;
    private ImageView iv_shop, iv_shop2, iv_attention;
    private TextView tv_date, tv_name, tv_date2;
    private RatingBarView rb_count;
    private LinearLayout ll_attention;
    /**
     * Set from each getList response, but the adapter is built in initAdapter before any response,
     * so it receives the initial false.
     */
    private boolean is_distribute;
    /**
     * Set once a token error has opened the login screen, so later token errors from other
     * requests do not open it again.
     */
    private boolean isFirst;
    /**
     * Shop name kept from getList2 for the share dialog.
     */
    private String name;

    @Override
    protected ShopIndexPresenter createPresenter() {
        return new ShopIndexPresenter(this,this);
    }

    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, ShopIndexActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so they are in place when the base class's
        // onCreate runs.
        isFull = true;
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        // The shop id used by every presenter call and by the share dialog.
        id = getIntent().getStringExtra("channelCode");
        iv_right.setImageResource(R.drawable.icon_setting_share);
        iv_right_alpha.setImageResource(R.drawable.icon_setting_share);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        view = LayoutInflater.from(this).inflate(R.layout.activity_shop_head, null, false);
        // Only creates the adapter if the base initAdapter has not already set one.
        if (mAdapter == null) {
            mAdapter = new GoodsIndexListAdapter(this, this, data, this, is_distribute);
        }
        // The header is inflated with no parent, so it sits in the list as adapter position 0 and
        // scrolls with the goods.
        mAdapter.addHeaderView(view);
        initHeadView(view);
    }

    private void initHeadView(View view) {
        iv_shop = (ImageView) view.findViewById(R.id.iv_shop);
        iv_shop2 = (ImageView) view.findViewById(R.id.iv_shop2);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_date2 = (TextView) view.findViewById(R.id.tv_date2);

        rb_count = (RatingBarView) view.findViewById(R.id.rb_count);
        ll_attention = (LinearLayout) view.findViewById(R.id.ll_attention);
        iv_attention = (ImageView) view.findViewById(R.id.iv_attention);


    }

    @Override
    public void getView(View view) {

    }

    @Override
    public void initListener() {
        // ll_attention is found in initHeadView, so initAdapter must already have run or this line
        // fails on null.
        super.initListener();
        // The listener is given this activity, whose onCheckDoubleClick below handles the back,
        // share and follow clicks.
        listener = new NoDoubleClickListener(this);
        ll_attention.setOnClickListener(listener);
        iv_left.setOnClickListener(listener);
        iv_left_alpha.setOnClickListener(listener);
        iv_right.setOnClickListener(listener);
        iv_right_alpha.setOnClickListener(listener);
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha rises linearly with scroll distance and is capped at 1; for example, if
                // dip2px returns 142 for 71 and the distance is 71 px, the bar gets alpha 0.5.
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_alpha.setAlpha(1);
                } else {
                    rl_alpha.setAlpha(getDistance() * 1.0f / UIUtil.dip2px(MyApplication._instance, 71));
                }
            }
        });
    }


    /**
     * Estimates the scrolled pixels as (first visible position + 1) × the first visible child's
     * height, minus that child's decorated bottom. Example: position 2, height 100, bottom 40
     * gives 3 × 100 − 40 = 260. It treats every row as the same height as the first visible child.
     */
    private int getDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisibleItem = myRecyclerView.getChildAt(0);
        return (layoutManager.findFirstVisibleItemPosition() + 1) * (firstVisibleItem.getHeight()) - layoutManager.getDecoratedBottom(firstVisibleItem);
    }


    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.iv_left_alpha:
                this.finish();
                break;
            case R.id.iv_right:
            case R.id.iv_right_alpha:
                // Captures the rl_id view as a bitmap for sharing; if the capture returns null, no
                // dialog is shown.
                Bitmap bitmap = ShootUtils.shotView(rl_id);
                if (bitmap != null) {
                    ShareDialog5 shareDialog5 = new ShareDialog5(this, bitmap, name, id, 4);
                    shareDialog5.show();
                }
                break;
            case R.id.ll_attention:
                // The current label decides the action: the text getAttention writes for "not
                // followed" sends a follow request, and any other text sends a cancel.
                if ("关注".equals(tv_date2.getText().toString())) {
                    mPresenter.getShowAttention(id);
                } else {
                    mPresenter.getShowAttentionCancel(id);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getAttention(boolean isAttention) {
        if (isAttention) {
            tv_date2.setText("已关注");
            iv_attention.setVisibility(View.GONE);
        } else {
            tv_date2.setText("关注");
            iv_attention.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAttentionSucc(boolean isAttention) {
        if (isAttention) {
            tv_date2.setText("已关注");
            iv_attention.setVisibility(View.GONE);
        } else {
            tv_date2.setText("关注");
            showToasts(this,"关注失败");
            iv_attention.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean isAttention) {
        if (isAttention) {
            tv_date2.setText("关注");
            iv_attention.setVisibility(View.VISIBLE);
        } else {
            tv_date2.setText("已关注");
            showToasts(this,"取消关注失败");
            iv_attention.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getGoodsShop(id);
        mPresenter.getGoodsList(mPageNum + "", "", id ,"");
    }

    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
        // Stops the refresh or load-more spinner even when the message is empty.
        resetSwipe();
    }

    @Override
    public void getList(ArrayList<GoodsIndexListBean> lists, boolean is_distribute) {
        // A refresh replaces the list, and a load-more appends to it. An empty or null page in
        // either case shows a single footer bean and turns off load-more.
        this.is_distribute = is_distribute;
        if (isRefeshing) {
            if (lists != null && lists.size() > 0) {
                mAdapter.setNewData(lists);
            } else {
                GoodsIndexListBean newsBean = new GoodsIndexListBean();
                newsBean.setType(GoodsIndexListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(newsBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (lists != null && lists.size() > 0) {
                mAdapter.addData(lists);
            } else {
                GoodsIndexListBean newsBean = new GoodsIndexListBean();
                newsBean.setType(GoodsIndexListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(newsBean);
                // If the adapter's data is already the no_more list, the footer was refilled in
                // place, so only a redraw is needed; otherwise the footer is appended after the
                // loaded goods.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page number advances after every response, including empty ones.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getList2(GoodsIndexListBean lists) {
        // A null header response leaves the header unchanged; the background image is only loaded
        // when its URL is non-empty.
        if (lists != null) {
            Glide.with(this).load(lists.getPic()).into(iv_shop);
            if (!TextUtils.isEmpty(lists.getBac_pic())) {
                GlideImageLoader.loadImage(lists.getBac_pic(), -1, -1, iv_shop2);
            }
            name = lists.getName();
            tv_name.setText(lists.getName());
            // The rating bar is made non-clickable so it only displays the shop's star value.
            rb_count.setClickable(false);
            rb_count.setStar(lists.getStar());
            tv_date.setText("创建时间:" + lists.getAdd_time());
        }
    }

    @Override
    public void onItemCheckClickListener(Object news, int adapterPosition) {
        super.onItemCheckClickListener(news, adapterPosition);
        GoodsIndexListBean newsBean = (GoodsIndexListBean) news;
        if (newsBean != null) {
            // Opens the goods detail screen with the item's id converted to a string.
            ShoppingGoodsDetailActivity.actionStart(this, newsBean.getId() + "");
        }
    }
}
