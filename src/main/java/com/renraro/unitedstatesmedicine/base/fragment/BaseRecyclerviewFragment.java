/*
 * Base for paged list screens built on global_fragment_fresh: a pull-to-refresh layout around a
 * two-column grid RecyclerView, plus a reload panel for empty or failed loads. initView binds the
 * views. initData calls loadData and then builds the grid with the adapter from initAdapter.
 * initListener wires the reload views and the refresh callbacks. Refresh and load-more set
 * mPageNum and the isRefeshing and isLoadMoreing flags before calling loadData; resetSwipe and the
 * setVisibility helpers end that state after a response.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class BaseRecyclerviewFragment<T extends BasePresenter> extends BaseFragment implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {

    /**
     * 1 always means the first page; onRefresh and load() reset it to 1.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * isRefeshing starts true, so the first resetSwipe also closes the initial refresh state.
     */
    public boolean isRefeshing = true, isLoadMoreing = false;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public BaseQuickAdapter mAdapter;
    public LinearLayout llReload;
    public ImageView ivReload, ivNoDataReload;
    public TextView btnReload;
    public TextView tvReload;
    /**
     * Hides BaseFragment's mPresenter. This field is set in initView and detached in this class's
     * onDestroy, while BaseFragment's onCreate and onDestroy handle the other one.
     */
    public T mPresenter;
    public GridLayoutManager layoutManager = null;

    //布局判断
    @Override
    protected int provideContentViewId() {
        return R.layout.global_fragment_fresh;
    }

    protected abstract T createPresenter();

    public void initView(View v) {
        super.initView(v);
        // Calls createPresenter a second time and stores the result in this class's field.
        mPresenter = createPresenter();
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        myRecyclerView = (RecyclerView) v.findViewById(R.id.swipe_target);
        llReload = (LinearLayout) v.findViewById(R.id.reload_ll);
        ivReload = (ImageView) v.findViewById(R.id.reload_iv);
        ivNoDataReload = (ImageView) v.findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) v.findViewById(R.id.reload_tv);
        btnReload = (TextView) v.findViewById(R.id.reload_btn);


    }

    public void initData() {
        super.initData();
        // loadData runs before initSwipetoload, so mAdapter is not yet created or attached when it
        // starts.
        loadData();
        initSwipetoload();
    }

    public void initAdapter() {
    }

    ;


    @Override
    public void onItemClickListener(Object item) {
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder viewHolder) {
    }


    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        // All of these views must exist in the layout, because they are used without null checks.
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

    }

    /**
     * 初始化RecyclerView
     */
    public void initSwipetoload() {
        initAdapter();
        // Two columns. The adapter is attached right after initAdapter, so initAdapter must assign
        // mAdapter.
        layoutManager = new GridLayoutManager(mActivity, 2);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void loadData() {
    }

    ;

    /**
     * 多次点击处理
     */
    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            // Only the reload button triggers a reload; clicks on the other reload views reach
            // this switch and are ignored.
            case R.id.reload_btn:
                load();
                break;
        }
    }

    public void load() {
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    //设置到达底层或者头部的样式
    public void resetSwipe() {
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                // Re-enables load-more after a refresh, in case an earlier page had marked it
                // finished.
                refreshLayout.setLoadmoreFinished(false);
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


    //根据不同状态设置布局
    public void setVisibility(boolean isDataHasData, String writeTip, boolean isLoadingShowNetTip) {
        // During load-more, an empty or failed page only hides the panel and returns, so the rows
        // already shown stay visible.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (isDataHasData) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(writeTip);
        }

        // Button visibility is set independently of the panel, so the tip text is written here
        // even when the panel was just hidden.
        if (isLoadingShowNetTip) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(writeTip);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    //设置刷新-无数据样式
    public void setVisibilityRefeshingHasNoData() {
        mAdapter.setNewData(new ArrayList());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    //设置刷新-隐藏所有提示
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    //设置加载-隐藏所有提示
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    //设置无数据样式
    public void setVisibilityNoData() {
        if (!isLoadMoreing) {
            // Skipped during load-more so the existing rows are kept.
            mAdapter.setNewData(new ArrayList());
        }
        // The tip depends on connectivity: with no network the fixed connection-failure text is
        // shown, otherwise the retry string resource.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isLoadMoreing = true;
        // Only the step from 1 to 2 happens here; later load-more calls reuse the current
        // mPageNum. For example, refresh gives 1, the first load-more gives 2, and a second
        // load-more also gives 2 unless mPageNum changes in between.
        if (mPageNum == 1) {
            mPageNum++;//1为刷新的分页，首页始终为1
        }
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
