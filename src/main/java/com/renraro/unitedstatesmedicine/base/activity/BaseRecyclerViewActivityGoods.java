/*
 * Base activity for a paged product list shown in a vertical RecyclerView inside a pull-to-refresh
 * layout, with search and sort views bound from its layout. Subclasses supply the presenter, build
 * mAdapter in initAdapter and fetch pages in loadData. This class routes pull-down, pull-up and
 * the reload button into loadData, each after setting mPageNum and the isRefeshing/isLoadMoreing
 * flags. resetSwipe and the setVisibility helpers read the same flags to stop the matching
 * animation and to decide whether the reload area may appear.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.IAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.show.myview.FastScrollManger;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

/**
 * 带搜索和排序栏的商品列表基类
 */
public abstract class BaseRecyclerViewActivityGoods<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    /**
     * Built by createPresenter in initView, so it is null until initView has run.
     */
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView iv_id3;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;
    public BaseQuickAdapter mAdapter;
    public LinearLayoutManager layoutManager = null;
    /**
     * Page to request next; refresh and reload reset it to 1, and onLoadmore only moves it from 1
     * to 2.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * Starts true, so the first loadData from initData counts as a refresh: the first resetSwipe
     * call finishes the refresh animation and re-enables load-more.
     */
    public boolean isRefeshing = true;
    /**
     * While true, setVisibility keeps the reload area hidden and setVisibilityNoData keeps the
     * items already shown.
     */
    public boolean isLoadMoreing = false;
    public TextView tv_default_sort2;
    public TextView tv_hot_sort2;
    public TextView tv_sale_sort2;
    public TextView tv_sale_sort3;
    public RelativeLayout rl_id;
    public RelativeLayout rl_search;
    public LinearLayout ll_id;
    public TextView tv_search;
    public EditText et_input;
    public View view;
    public View view3;

    @Override
    protected abstract T createPresenter();

    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
        // Every view is looked up in the layout from provideContentViewId; initListener calls
        // methods on the reload views, so initView must run first and those ids must exist.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        myRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        llReload = (LinearLayout) findViewById(R.id.reload_ll);
        ivReload = (ImageView) findViewById(R.id.reload_iv);
        iv_id3 = (ImageView) findViewById(R.id.iv_id3);
        ivNoDataReload = (ImageView) findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) findViewById(R.id.reload_tv);
        btnReload = (TextView) findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);
        tv_default_sort2 = findViewById(R.id.tv_default_sort2);
        // Dereferenced at once, so the layout must contain tv_default_sort2; the default sort
        // label starts in the global_33333333 colour.
        tv_default_sort2.setTextColor(getResources().getColor(R.color.global_33333333));
        tv_hot_sort2 = findViewById(R.id.tv_hot_sort2);
        tv_search = findViewById(R.id.tv_search);
        tv_sale_sort2 = findViewById(R.id.tv_sale_sort2);
        tv_sale_sort3 = findViewById(R.id.tv_sale_sort3);
        ll_id = findViewById(R.id.ll_id);
        rl_search = findViewById(R.id.rl_search);
        et_input = findViewById(R.id.tv_input_search_content);
        view = findViewById(R.id.view);
        // view3 is bound to the view whose id is view2.
        view3 = findViewById(R.id.view2);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter and layout manager are set before the first loadData, so the helpers that
        // call mAdapter.setNewData find it set.
        initSwipetoload();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener, built with this activity as its OnCheckDoubleClick target, serves all five
        // reload views.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
        // This activity is both refresh and load-more listener, so pull gestures end up in
        // onRefresh and onLoadmore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * 初始化数据 1.BaseQuickAdapter 2.recyclerview
     */
    public void initSwipetoload() {
        // initAdapter runs first so mAdapter is set before setAdapter; if it stays null, the
        // no-data helpers throw on mAdapter.setNewData.
        initAdapter();
        // FastScrollManger is assignable to LinearLayoutManager, so the list is linear; it is kept
        // in a field so it stays reachable after setup.
        layoutManager = new FastScrollManger(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter() {
    }

    @Override
    public void onCheckDoubleClick(View view) {
        // Every reload view is registered, but only reload_btn has a case; clicks on the others
        // arrive here and do nothing.
        switch (view.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * 再次加载数据的操作
     */
    public void load() {
        // Hides the reload area before refetching page 1; apart from that it does the same as
        // onRefresh.
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * 加载网络数据
     */
    public void loadData() {
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClickListener(Object object) {

    }

    /**
     * item点击事件
     */
    @Override
    public void onItemCheckClickListener(Object object, int position) {

    }

    /**
     * item删除
     */
    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder viewHold) {

    }

    /**
     * 停止刷新/加载的动画
     */
    public void resetSwipe() {
        // The two flags are handled independently; if both are set, both animations are stopped
        // and both flags cleared.
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);//false表示可以继续加载更多，true表示不可以
                refreshLayout.setEnableLoadmore(true);//这个控制是否打开加载更多的控件
            }
            isRefeshing = false;
        }
        if (isLoadMoreing) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
            }
            isLoadMoreing = false;
        }

    }

    /**
     * @param llAll true 隐藏重新加载区域，false 显示
     * @param tips  提示信息
     * @param flag  是否显示按钮
     */
    public void setVisibility(boolean llAll, String tips, boolean flag) {
        // During load-more the reload area is hidden and the arguments are ignored, so an empty or
        // failed next page leaves the current list in view.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
        } else {
            /**
             * 是否隐藏重新加载区域
             */
            if (llAll) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);
                tvReload.setText(tips);
            }
            // Example: setVisibilityNoData with no network passes (false, connection-failure text,
            // true), so the area, the message and the button all show.
            if (flag) {
                btnReload.setVisibility(View.VISIBLE);
                tvReload.setText(tips);
            } else {
                btnReload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新时，无数据：需要让界面回退到初始状态
     */
    public void setVisibilityRefeshingHasNoData() {
        //无数据时需要清空数据
        mAdapter.setNewData(new ArrayList());
        // Unlike setVisibilityNoData, this empties the list even while loading more, then shows
        // the global_no_data string with the button.
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 无数据：需要让界面回退到初始状态
     */
    public void setVisibilityRefeshNoShow() {
        // Passes (true, "", false): area and button hidden, and tvReload keeps whatever text it
        // had.
        setVisibility(true, "", false);
    }

    /**
     * 加载更多时：需要让界面回退到初始状态
     */
    public void setVisibilityLoadMoreing() {
        // Same arguments as setVisibilityRefeshNoShow; while isLoadMoreing is set, setVisibility
        // would hide the area regardless.
        setVisibility(true, "", false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isLoadMoreing = true;
        // Only page 1 is advanced: after a refresh the first pull-up asks for page 2, but a second
        // pull-up finds 2 and leaves it, so this method never moves past 2.
        if (mPageNum == 1) {
            mPageNum = mPageNum + 1;
        }
        loadData();
    }

    /**
     * 无数据时，进行展示提示的界面
     */
    public void setVisibilityNoData() {
        //无数据时需要清空数据
        if (!isLoadMoreing) {
            // Existing items stay when a load-more page comes back empty; in any other case the
            // list is emptied.
            mAdapter.setNewData(new ArrayList());
        }
        // The message depends on NetWorkUtils.isNetworkAvailable: offline shows the fixed
        // connection-failure text, online the text_retry string; the button shows in both cases.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reset as load, minus hiding the reload area; the flag lets resetSwipe finish the
        // pull-down animation.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    @Override
    protected int provideContentViewId() {
        // Layout that must hold every id looked up in initView.
        return R.layout.global_recycle_activity_goods;
    }
}
