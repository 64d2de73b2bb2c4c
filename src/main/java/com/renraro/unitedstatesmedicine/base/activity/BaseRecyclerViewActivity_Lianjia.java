/*
 * Serves as a base screen for a paged vertical list inside a pull-to-refresh layout, with a reload
 * panel and extra header views looked up by id. initView creates the presenter and finds the
 * views. initData builds the adapter and a LinearLayoutManager, then requests the first page.
 * initListener wires the reload clicks and the refresh and load-more callbacks. mPageNum and the
 * isRefeshing/isLoadMoreing flags are shared state: each request path sets them before loadData,
 * resetSwipe clears them, and the setVisibility methods read them to decide whether the reload
 * panel appears.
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

public abstract class BaseRecyclerViewActivity_Lianjia<T extends BasePresenter>
        extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener{
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public RecyclerView.RecycledViewPool pool;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;


    public ImageView iv_search;
    public ImageView iv_search2;
    public LinearLayout ll_progress;
    public RecyclerView rv_progress;
    public LinearLayout ll_id;
    public TextView tv_lianjia_title;
    public TextView tv_lianjia_content;
    public ImageView iv_id3;
    public ImageView iv_expand;

    public TextView tv_more_taolu;
    public TextView tv_hao_ping_you_xian;
    public RecyclerView rv_classic;


    public TextView tv_ju_li;
    public TextView tv_yuan_to_jin;

    public RelativeLayout rl_layout;

    public BaseQuickAdapter mAdapter;

    /**
     * Held in a field after initSwipetoload, unlike a local, so it stays reachable once the list
     * is set up.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Page to request next: 1 after refresh or reload, 2 after the first load-more.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;

    //是否是 刷新or加载更多
    public boolean isRefeshing = true;
    /**
     * True from onLoadmore until resetSwipe. It keeps the reload panel hidden and the list intact.
     * isRefeshing starts true so that the first load is closed as a refresh.
     */
    public boolean isLoadMoreing = false;

    public RelativeLayout rl_id;


    @Override
    public void initView() {
        super.initView();
        //@1----> 先获取Presenter
        mPresenter = createPresenter();

        // The presenter is created before any view lookup. Ids absent from the layout yield null,
        // and initListener uses the reload views and refreshLayout directly.
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ivReload = findViewById(R.id.reload_iv);
        iv_id3 = findViewById(R.id.iv_id3);
        ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);

        iv_search = findViewById(R.id.iv_search);
        iv_search2 = findViewById(R.id.iv_search2);
        rv_progress = findViewById(R.id.rv_progress);
        ll_progress = findViewById(R.id.ll_progress);
        ll_id = findViewById(R.id.ll_id);
        tv_lianjia_title = findViewById(R.id.tv_lianjia_title);
        tv_lianjia_content = findViewById(R.id.tv_lianjia_content);
        tv_more_taolu = findViewById(R.id.tv_more_taolu);
    }


    @Override
    protected int provideContentViewId() {
        // This layout must provide refreshLayout, swipe_target and the reload_* ids used by
        // initView and initListener.
        return R.layout.global_recycle_activity_lian_jia;
    }

    //使用子类方法 在类初始化时
    protected abstract T createPresenter();


    @Override
    public void initData() {
        super.initData();
        // The list and adapter must be in place before loadData issues the first request.
        initSwipetoload();
        loadData();
    }


    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener serves all five reload views and hands clicks to
        // onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    //初始化加载更多相关
    public void initSwipetoload() {
        // initAdapter must set mAdapter before setAdapter. Left empty, the list gets no adapter.
        initAdapter();
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Empty hook, run just before the adapter is attached.
     */
    public void initAdapter() {
    }

    /**
     * Empty request hook. The callers initData, load, onRefresh and onLoadmore set the page and
     * flags beforehand.
     */
    public void  loadData(){

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // reload_btn is the only id handled, so other reload views do nothing on tap.
        switch (v.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Same state change as onRefresh, with the panel hidden first.
     */
    public void load() {
        if (llReload != null)
            llReload.setVisibility(View.GONE);
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * Closes the active refresh or load-more animation and clears its flag. After a refresh,
     * load-more is enabled again and its finished state is reset.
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
            if (refreshLayout != null)
                refreshLayout.finishLoadmore();
            isLoadMoreing = false;
        }
    }

    @Override
    public void setVisibility(boolean isVisible, String errorTxt, boolean showRetry) {
        // A failed or empty next page keeps the panel hidden and returns early, leaving the rows
        // already loaded.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }

        if (isVisible) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(errorTxt);
        }

        // The retry button depends only on showRetry.
        if (showRetry) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(errorTxt);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // The list is emptied and global_no_data is shown with retry. During load-more the
        // emptying still runs but the panel stays hidden.
        mAdapter.setNewData(new ArrayList());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    @Override
    public void setVisibilityRefeshNoShow() {
        // Hides the panel and the retry button.
        setVisibility(true, "", false);
    }

    @Override
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The flag must be set before loadData so the visibility and reset paths see load-more.
        isLoadMoreing = true;
        // The first load-more after a refresh turns page 1 into 2. For mPageNum of 2 or more, this
        // leaves the value as it is.
        if (mPageNum == 1)
            mPageNum += 1;
        loadData();
    }

    @Override
    public void setVisibilityNoData() {
        // The list is kept during load-more, where setVisibility keeps the panel hidden.
        // Offline shows the fixed text, otherwise text_retry; retry is shown in both cases.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }
        if (!NetWorkUtils.isNetworkAvailable(this))
            setVisibility(false, "服务器连接失败", true);
        else
            setVisibility(false, getResources().getString(R.string.text_retry), true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to the first page. The refresh flag tells resetSwipe to re-enable load-more.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }


    /**
     * Default no-op IAdapter callbacks.
     */
    @Override
    public void onItemClickListener(Object object) {
    }

    @Override
    public void onItemDeleteClickListener(Object object, int num, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {

    }
}
