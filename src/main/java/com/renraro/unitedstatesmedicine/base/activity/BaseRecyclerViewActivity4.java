/*
 * Base activity for a second detail page built on a paged, pull-to-refresh list. It inflates its
 * own layout, sets the same title on a plain and an alpha title bar and shows both pairs of side
 * icons. It then attaches the subclass's adapter to a RecyclerView through a LinearLayoutManager
 * kept in a field. Refresh, load more and the reload button update mPageNum, isRefeshing or
 * isLoadMoreing and then call the subclass's loadData. resetSwipe reads those flags to close the
 * matching animation, and the setVisibility methods read isLoadMoreing to decide whether the error
 * panel may show. They must therefore be called before resetSwipe clears it.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public abstract class BaseRecyclerViewActivity4<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {

    /**
     * Starts at 1. load and onRefresh reset it to 1, and the first onLoadmore afterwards moves it
     * to 2.
     */
    public int mPageNum = 1;// 用于刷新机制中的加载页码
    public int mPageSize = 20;// 每页加载的条数

    public T mPresenter;
    public LinearLayout llReload;// 加载网络不好时使用
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;
    /**
     * True from the start, so the first resetSwipe after the initial loadData finishes the refresh
     * state. load and onRefresh set it again; only resetSwipe clears it.
     */
    public boolean isRefeshing = true;
    /**
     * Set by onLoadmore and cleared by resetSwipe. While it is true, the error panel stays hidden
     * and setVisibilityNoData keeps the existing rows.
     */
    public boolean isLoadMoreing = false;

    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;

    /**
     * Must be assigned in initAdapter. The no-data methods call setNewData on it, which throws a
     * NullPointerException if it is null.
     */
    public BaseQuickAdapter mAdapter;
    public RecyclerView.RecycledViewPool pool;

    public RelativeLayout rl_id;
    /**
     * Title-bar views. Each control exists as a plain and an alpha copy, and initView sets both
     * copies alike.
     */
    public ImageView iv_left;
    public ImageView iv_left_alpha;
    public TextView tv_title;
    public TextView tv_title_alpha;
    public RelativeLayout rl_alpha;
    public ImageView iv_right;
    public ImageView iv_right_alpha;

    @Override
    protected int provideContentViewId() {
        // The layout must provide every id looked up in initView, title bar included, or the calls
        // on those fields fail with a NullPointerException.
        return R.layout.global_recycle_activity4;
    }

    @Override
    protected abstract T createPresenter();

    @Override
    public void initView() {
        super.initView();
        // Created before the views are bound, so createPresenter cannot use any view field.
        mPresenter = createPresenter();

        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ivReload = findViewById(R.id.reload_iv);
        ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_right_alpha = findViewById(R.id.iv_right_alpha);
        iv_left_alpha = findViewById(R.id.iv_left_alpha);
        tv_title = findViewById(R.id.tv_title);
        tv_title_alpha = findViewById(R.id.tv_title_alpha);
        rl_alpha = findViewById(R.id.rl_alpha);

        // The title and icon visibility are set identically on both title bars; subclasses can
        // override them after super.initView.
        tv_title.setText("医师详情");
        tv_title_alpha.setText("医师详情");
        iv_left.setVisibility(View.VISIBLE);
        iv_left_alpha.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right_alpha.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // The list is wired to the adapter before the first loadData, so results have somewhere to
        // go.
        initSwipetoload();
        loadData();//可在子类重写该方法
    }


    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener in the inherited listener field serves all five reload views
        // and forwards to onCheckDoubleClick. initView must have run first, because these views
        // are used here.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * 必须配置项：你需要刷新或者加载的数据
     */
    public void loadData() {

    }

    /**
     * A field so subclasses can reach the list's layout manager. It is null until initSwipetoload
     * runs.
     */
    public LinearLayoutManager layoutManager = null;

    public void initSwipetoload() {
        // initAdapter runs first so mAdapter exists when it is set on the RecyclerView.
        initAdapter();
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 可配置项：如果你想点击加载的某个item项，则实现该方法
     */
    @Override
    public void onItemClickListener(Object object) {
    }

    /**
     * 可配置项：对item的复选框进行操作
     */
    @Override
    public void onItemCheckClickListener(Object object, int position) {

    }

    /**
     * 可配置项：对item的删除进行操作
     */
    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Hook where subclasses create mAdapter; it does nothing here.
     */
    public void initAdapter() {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Only reload_btn triggers load. Clicks on the other reload views fall into the default
        // branch and do nothing.
        switch (v.getId()) {
            case R.id.reload_btn:
                // 重新加载界面
                load();
                break;
            default:
                break;
        }
    }

    /**
     * 必须配置项：如果有网络中断，重新加载点击事件load（）该方法
     */
    public void load() {

        // Hides the error panel before reloading. The null check covers a call made before
        // initView.
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }

        mPageNum = 1; // 这里是重新加载和刷新，所以这里的页码重置为1
        // Marks this as a refresh, so resetSwipe closes the pull-down animation afterwards.
        isRefeshing = true;

        loadData();
    }

    /**
     * 必须配置项：数据加载完毕，正常显示数据之后，调用该方法关闭正在加载的数据界面
     */
    public void resetSwipe() {

        // Each flag closes its own animation and is then cleared, so a repeated call does nothing.
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                // After a refresh, the end-of-list state is reset and load more is enabled again,
                // so paging restarts from page 2.
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.setEnableLoadmore(true);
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
     * 必须配置项：如果有网络中断，那么，显示视图的对立地方法
     */
    @Override
    public void setVisibility(boolean isReload, String content, boolean isRetry) {
        // During load more, only the panel is hidden and content and isRetry are ignored, so rows
        // already shown are never covered.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
        } else {
            // isReload true hides the panel; false shows it with content as its message.
            if (isReload) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);
                tvReload.setText(content);
            }
            // isRetry only toggles the retry button, but content is written to the text view
            // either way.
            if (isRetry) {
                btnReload.setVisibility(View.VISIBLE);
                tvReload.setText(content);
            } else {
                btnReload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 必须配置项：显示没数据视图，该视图里加载数据
     */
    @Override
    public void setVisibilityRefeshingHasNoData() {
        // Clears the list, then shows the panel with the global_no_data text and the retry button.
        mAdapter.setNewData(new ArrayList<>());
        setVisibility(false, this.getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 必须配置项：刷新之后，数据重新加载了，那么隐藏刷新视图的方法
     */
    @Override
    public void setVisibilityRefeshNoShow() {
        // Hides both the panel and the retry button; the empty content is not shown.
        setVisibility(true, "", false);
    }

    /**
     * 必须配置项：上拉加载更多
     */
    @Override
    public void setVisibilityLoadMoreing() {
        // Same effect as setVisibilityRefeshNoShow: the panel and the button are hidden.
        setVisibility(true, "", false);
    }

    /**
     * 必须配置项：已经拖到底的数据进行处理
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The flag is set before loadData, so the visibility methods know the request is for a
        // next page.
        isLoadMoreing = true;
        // Only page 1 is advanced. After a refresh the first load more asks for page 2; later
        // calls keep mPageNum as it is, so 4 stays 4 unless a subclass changes it.
        if (1 == mPageNum) {
            mPageNum++;
        }

        loadData();
    }


    /**
     * 必须配置项：显示数据不存在的视图界面
     */
    @Override
    public void setVisibilityNoData() {
        // On load more the existing rows stay; otherwise the list is emptied first.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }

        // With no network, a fixed connection-failed text is shown; otherwise the text_retry
        // string is shown. Either way the retry button is visible unless load more is running.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, this.getResources().getString(R.string.text_retry), true);
        }
    }

    /**
     * 必须配置项：下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reset as load, except that the error panel is not hidden here.
        mPageNum = 1; // 这里是重新加载和刷新，所以这里的页码重置为1
        isRefeshing = true;
        loadData();
    }
}
