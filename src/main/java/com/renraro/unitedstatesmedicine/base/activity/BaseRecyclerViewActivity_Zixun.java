/*
 * Base screen for a paged, pull-to-refresh RecyclerView list with a reload/no-data panel, using
 * its own layout and an extra RelativeLayout reference. initView binds the views and creates the
 * presenter through createPresenter. initData builds the list through initSwipetoload and then
 * calls loadData. initListener attaches the reload views and the refresh callbacks, and needs the
 * views from initView to be non-null. Subclasses supply initAdapter and loadData, read mPageNum
 * and the gesture flags, and report outcomes through resetSwipe and the setVisibility helpers.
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

/**
 * 自带RecyclerView的Activity的封装
 */

public abstract class BaseRecyclerViewActivity_Zixun<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public BaseQuickAdapter mAdapter;
    public RecyclerView myRecyclerView;
    public RecyclerView.RecycledViewPool pool;
    public LinearLayout llReload;
    public ImageView ivReload, ivNoDataReload;
    public TextView tvReload, btnReload;
    /**
     * Requested page. It is reset to 1 by refresh and reload, and onLoadmore only raises it from 1
     * to 2.
     */
    public int mPageNum = 1;//默认为1
    public int mPageSize = 20;//每页的条数
    /**
     * True at start, so the first resetSwipe closes the refresh header and enables load-more.
     */
    public boolean isRefeshing = true;//是否正在刷新
    /**
     * While set, failures keep current rows and the reload panel stays hidden.
     */
    public boolean isLoadMoreing = false;//是否正在加载更多
    public LinearLayoutManager layoutManager = null;
    public RelativeLayout rl_id;

    @Override
    protected int provideContentViewId() {
        return R.layout.global_recycle_activity_zi_xun;
    }

    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        myRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        llReload = (LinearLayout) findViewById(R.id.reload_ll);
        ivReload = (ImageView) findViewById(R.id.reload_iv);
        ivNoDataReload = (ImageView) findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) findViewById(R.id.reload_tv);
        btnReload = (TextView) findViewById(R.id.reload_btn);
        rl_id = (RelativeLayout) findViewById(R.id.rl_id);
    }

    @Override
    public void initData() {
        super.initData();
        // mAdapter has to be created and attached before loadData, because the empty-state helpers
        // call setNewData on it.
        initSwipetoload();
        loadData();

    }

    @Override
    public void initListener() {
        super.initListener();
        // One no-double-click wrapper serves all five reload views, but only reload_btn triggers a
        // reload in onCheckDoubleClick.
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
     * 初始化上拉下拉控件
     */
    public void initSwipetoload() {
        // initAdapter runs first so mAdapter is set before it is attached. If a subclass leaves it
        // empty, the adapter is null.
        initAdapter();
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onCheckDoubleClick(View v) {
        if (v.getId() == R.id.reload_btn) {
            //重新加载点击事件
            load();
        }
    }

    /**
     * Reload from the retry button: hide the panel, reset to page 1 as a refresh and fetch again.
     */
    public void load() {
        //加载数据
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * Call after each response. Ending a refresh also clears the no-more-data state and re-enables
     * load-more. Clearing each flag makes a repeated call do nothing.
     */
    public void resetSwipe() {
        if (isRefeshing) {
            //点击刷新的时候
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.setEnableLoadmore(true);
            }
            isRefeshing = false;
        }
        if (isLoadMoreing) {
            //点击上拉加载更多的时候
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
            }
            isLoadMoreing = false;
        }
    }
    @Override
    public void setVisibility(boolean isVisibility, String tvShow, boolean isTvShow) {
        // A load-more result never shows the panel, so rows already loaded stay visible.
        if (isLoadMoreing) {
            //显示上拉加载更多是不显示
            llReload.setVisibility(View.GONE);
        } else {
            // isVisibility controls the panel and isTvShow controls the retry button, and both
            // write tvShow. For example, (false, message, true) shows the panel, the text and the
            // button.
            if (isVisibility) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);
                tvReload.setText(tvShow);
            }
            if (isTvShow) {
                btnReload.setVisibility(View.VISIBLE);
                tvReload.setText(tvShow);
            } else {
                btnReload.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        mAdapter.setNewData(new ArrayList());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    @Override
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    @Override
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    @Override
    public void setVisibilityNoData() {
        // Only a refresh-time failure clears the list. The text depends on whether a network is
        // available.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    /**
     * Subclass hook that must assign mAdapter.
     */
    public void initAdapter(){
    }

    /**
     * Subclass hook that fetches page mPageNum for any of the four triggers.
     */
    public void loadData() {
    }

    @Override
    public void onItemClickListener(Object item) {
    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder baseViewHolder) {
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // After a refresh (page 1), the first pull-up asks for page 2. Repeated pull-ups stay on 2
        // unless the subclass advances mPageNum.
        isLoadMoreing = true;
        if (mPageNum == 1)
            mPageNum++;
        loadData();
    }

    protected abstract T createPresenter();
}
