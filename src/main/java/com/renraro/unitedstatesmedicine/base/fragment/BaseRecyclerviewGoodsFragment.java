/*
 * Base fragment for a paged goods list. It inflates a layout that holds a pull-to-refresh
 * container, a RecyclerView and a reload panel, and builds the presenter in initView. Fetching is
 * left to the loadData and initAdapter hooks. The refresh and load-more gestures set mPageNum and
 * the isRefeshing/isLoadMoreing flags, then call loadData. When a response is handled, resetSwipe
 * must be called to stop the matching indicator and clear its flag. The setVisibility helpers
 * switch the reload panel between its hidden, no-data and retry states.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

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
import com.renraro.unitedstatesmedicine.show.myview.FastScrollManger;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public abstract class BaseRecyclerviewGoodsFragment<T extends BasePresenter> extends BaseFragment implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    public T mPresenter;

    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;
    public BaseQuickAdapter mAdapter;
    /**
     * Reset to 1 by load and onRefresh. onLoadmore only moves it from 1 to 2, so paging beyond
     * page 2 is up to the loadData implementation.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * isRefeshing starts true, so the first resetSwipe after the initial load ends the refresh
     * indicator. isLoadMoreing also changes what setVisibility and setVisibilityNoData do.
     */
    public boolean isRefeshing = true, isLoadMoreing = false;
    public LinearLayoutManager layoutManager = null;
    /**
     * Sort labels and header views. They are bound in initView and stay null until it has run.
     */
    public TextView tv_default_sort;
    public TextView tv_hot_sort;
    public TextView tv_sale_sort;
    public RelativeLayout rl_all,rl_search,rl_search2;
    public View view;
    public LinearLayout ll_id;
    public ImageView tv_sleep,tv_sleep2,iv_id3;
    public TextView tv_sale_sort2;
    @Override
    protected int provideContentViewId() {
        return R.layout.global_fragment_fresh_goods;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The presenter is built here, so mPresenter is available to loadData once initView has
        // run.
        mPresenter = createPresenter();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        myRecyclerView = view.findViewById(R.id.swipe_target);
        llReload = view.findViewById(R.id.reload_ll);
        ivReload = view.findViewById(R.id.reload_iv);
        ivNoDataReload = view.findViewById(R.id.reload_iv_no_data);
        tvReload = view.findViewById(R.id.reload_tv);
        tv_default_sort = view.findViewById(R.id.tv_default_sort);
        // Sets the starting text colour of the default-sort label. The layout must contain
        // R.id.tv_default_sort, or this call hits a null view.
        tv_default_sort.setTextColor(getResources().getColor(R.color.global_33333333));
        tv_hot_sort = view.findViewById(R.id.tv_hot_sort);
        tv_sale_sort = view.findViewById(R.id.tv_sale_sort);
        tv_sale_sort2 = view.findViewById(R.id.tv_sale_sort2);
        btnReload = view.findViewById(R.id.reload_btn);
        ll_id = view.findViewById(R.id.ll_id);
        tv_sleep = view.findViewById(R.id.ll_share2);
        tv_sleep2 = view.findViewById(R.id.ll_share22);
        rl_all = view.findViewById(R.id.rl_all);
        rl_search = view.findViewById(R.id.rl_search);
        rl_search2 = view.findViewById(R.id.rl_search2);
        this.view = view.findViewById(R.id.view);
        iv_id3 = view.findViewById(R.id.iv_id3);
    }

    @Override
    public void initData() {
        // loadData runs before initSwipetoload, so initAdapter has not run and the RecyclerView
        // has no adapter when the first request starts.
        super.initData();
        //加载数据
        loadData();

        //设置下拉刷新和上拉加载
        initSwipetoload();
    }

    /**
     * Empty hook. Subclasses request a page here using mPageNum, then call resetSwipe and one of
     * the visibility helpers once the result is known.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // All five reload-panel views share one NoDoubleClickListener that forwards to
        // onCheckDoubleClick. The listener field is inherited from BaseFragment.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    public void initSwipetoload() {
        // initAdapter runs first, so whatever it assigns to mAdapter is what setAdapter receives.
        initAdapter();
        // FastScrollManger is stored in a LinearLayoutManager field, so it must extend
        // LinearLayoutManager.
        layoutManager = new FastScrollManger(mActivity);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter() {

    }


    @Override
    public void onCheckDoubleClick(View view) {
        // Only the reload button is handled here. Taps on the other panel views arrive too, but
        // they do nothing unless a subclass overrides this.
        switch (view.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Restarts from page one. It hides the reload panel and marks a refresh so that resetSwipe
     * ends the refresh indicator, then fetches.
     */
    public void load() {

        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }

        //重置页码
        mPageNum = 1;
        isRefeshing = true;
        loadData();

    }


    /**
     * Call after every response or failure. Each flag is checked on its own and cleared once
     * handled. Ending a refresh also clears the no-more-data state and re-enables load-more, so a
     * list that ran out of pages can page again after pull-to-refresh.
     */
    public void resetSwipe() {
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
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
     * During load-more the panel is always hidden, so an empty or failed later page leaves the
     * loaded items showing. Otherwise isGone decides the panel and showBtn the button. tip is
     * written whenever either one is shown; for example, (true, "x", true) hides the panel but
     * still sets the text.
     */
    public void setVisibility(boolean isGone, String tip, boolean showBtn) {
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
        } else {
            if (isGone) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);
                tvReload.setText(tip);
            }


            if (showBtn) {
                btnReload.setVisibility(View.VISIBLE);
                tvReload.setText(tip);
            } else {
                btnReload.setVisibility(View.GONE);
            }
        }

    }
    //设置成没有数据
    public void setVisibilityRefeshingHasNoData() {
        // Clears the list before showing the no-data tip with the reload button.
        mAdapter.setNewData(new ArrayList());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    public void setVisibilityNoData() {
        if (!isLoadMoreing) {
            // A failed first page empties the list. A failed later page keeps its items, and
            // setVisibility hides the panel because isLoadMoreing is set.
            mAdapter.setNewData(new ArrayList());
        }
        //判断网络状态
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            // Offline gives a fixed connection-failure message; online gives the text_retry
            // string. The reload button is shown in both cases.
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMoreing = true;
        // Only the first step is taken here: right after a refresh, mPageNum 1 becomes 2. At 2 or
        // above it is left unchanged for loadData to handle.
        if (mPageNum == 1) {
            mPageNum += 1;
        }
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Same reset as load, except the reload panel is left as it is.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    @Override
    public void onItemCheckClickListener(Object obj, int position) {

    }

    @Override
    public void onItemDeleteClickListener(Object obj, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemClickListener(Object obj) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and drops the reference. The null check skips this when no
        // presenter was created.
        if (null != mPresenter) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }


    /**
     * Called once in initView; its result becomes mPresenter.
     */
    protected abstract T createPresenter();
}
