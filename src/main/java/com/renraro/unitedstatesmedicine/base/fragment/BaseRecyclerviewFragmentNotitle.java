/*
 * Abstract base fragment for a paged list with pull-to-refresh and load-more, using a layout with
 * no title bar. initView creates the presenter and finds the views, and initData calls loadData
 * and then attaches the adapter that initAdapter supplies. initListener sends refresh, load-more
 * and reload clicks back into loadData. The page number and the isRefeshing/isLoadMoreing flags
 * are shared state: each trigger sets them before loadData, and resetSwipe and the setVisibility
 * helpers read them when a response is handled. Subclasses override createPresenter, loadData and
 * initAdapter.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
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

/**
 * 没有title的 smartrefesh 的recyclerview封装
 */
public abstract class BaseRecyclerviewFragmentNotitle<T extends BasePresenter> extends BaseFragment implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    /**
     * Assigned by the subclass in initAdapter. initSwipetoload attaches it, and the no-data
     * helpers replace its data with an empty list, so it must be non-null before either of those
     * runs.
     */
    public BaseQuickAdapter mAdapter;
    /**
     * Page to request next. Refresh and reload reset it to 1, and onLoadmore moves it from 1 to 2.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * Starts true so that resetSwipe finishes the first response, from the loadData call in
     * initData, as a refresh.
     */
    public boolean isRefeshing = true;
    /**
     * While true, setVisibility keeps the reload panel hidden and setVisibilityNoData keeps the
     * rows already shown.
     */
    public boolean isLoadMoreing = false;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;
    public RecyclerView.RecycledViewPool pool;
    public LinearLayoutManager layoutManager = null;
    public T mPresenter;
    public TextView tv_hot_sort2,tv_sale_sort2,tv_sale_sort3,tv_sale_sort4;
    public LinearLayout ll_id222;
    @Override
    protected int provideContentViewId() {
        return R.layout.global_fragment_fresh_no_title;
    }

    @Override
    protected abstract T createPresenter();

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The presenter is created before any view lookup and is detached in onDestroy.
        mPresenter = createPresenter();
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        myRecyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        llReload = rootView.findViewById(R.id.reload_ll);
        ll_id222 = rootView.findViewById(R.id.ll_content);
        ivReload = rootView.findViewById(R.id.reload_iv);
        ivNoDataReload = rootView.findViewById(R.id.reload_iv_no_data);
        tvReload = rootView.findViewById(R.id.reload_tv);
        btnReload = rootView.findViewById(R.id.reload_btn);
        tv_hot_sort2 = rootView.findViewById(R.id.tv_hot_sort2);
        tv_sale_sort2 = rootView.findViewById(R.id.tv_sale_sort2);
        tv_sale_sort3 = rootView.findViewById(R.id.tv_sale_sort3);
        tv_sale_sort4 = rootView.findViewById(R.id.tv_sale_sort4);
    }

    @Override
    public void initData() {
        // loadData runs before initSwipetoload, so initAdapter and the RecyclerView setup happen
        // after the first request has started.
        super.initData();
        //加载框架
        loadData();
        //初始化下拉刷新
        initSwipetoload();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {
        super.initListener();
        // One no-double-click wrapper serves all five reload views and forwards each click to
        // onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
        // Pull-down and pull-up gestures come back to onRefresh and onLoadmore in this class.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * initAdapter runs first so that mAdapter is set before it is handed to the RecyclerView; if
     * the subclass leaves it null, no adapter is attached.
     */
    public void initSwipetoload() {
        //初始化适配器
        initAdapter();
        //设置layoutmanager
        layoutManager = new LinearLayoutManager(mActivity);
        myRecyclerView.setLayoutManager(layoutManager);
        //设置recycledviewpool共享池
        pool = new RecyclerView.RecycledViewPool();
        myRecyclerView.setRecycledViewPool(pool);
        //设置adapter
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter() {
    }

    @Override
    public void onCheckDoubleClick(View view) {
        // Only the reload_btn id reaches load(); clicks on the other reload views share the
        // listener but match no case.
        switch (view.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Hides the reload panel and restarts from page 1 as a refresh, so resetSwipe later ends the
     * refresh animation.
     */
    public void load() {
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * Called when a request ends. It finishes whichever gesture is flagged and clears that flag.
     * Finishing a refresh also clears the load-more-finished state and turns load-more back on, so
     * paging works again after an earlier end of data.
     */
    public void resetSwipe() {
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.setEnableLoadmore(true);//开启加载更多功能
            }
            isRefeshing = false;
        }
        if (isLoadMoreing) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();//结束加载更多刷新（不传入true来表示下拉刷新成功，不改变footer状态）
            }
            isLoadMoreing = false;
        }

    }

    /**
     * During load-more the panel is hidden and the other arguments are ignored. Otherwise
     * showcontent chooses between hiding the panel and showing it with loadstr, and reloadbtn
     * chooses whether the button shows. For example, (false, text, true) shows the panel, the text
     * and the button.
     */
    public void setVisibility(boolean showcontent, String loadstr, boolean reloadbtn) {
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (showcontent) {
                llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(loadstr);
        }
        if (reloadbtn) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(loadstr);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    public void setVisibilityRefeshingHasNoData() {
        // Empties the list before showing the no-data text with a reload button.
        mAdapter.setNewData(new ArrayList<>());
        setVisibility(false, this.getResources().getString(R.string.global_no_data),
                true);
    }

    /**
     * 刷新时不显示状态
     */
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    public void setVisibilityNoData() {
        // During load-more the pages already loaded stay in the adapter, and setVisibility then
        // keeps the panel hidden as well.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // Without a network the hard-coded connection-failure text is shown; otherwise the retry
        // string is shown. In both cases the reload button appears.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, this.getResources().getString(R.string.text_retry), true);
        }
    }


    /**
     * 在内容即将发生改变的时候调用
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMoreing = true;
        // Only page 1 is advanced here: 1 becomes 2 before loadData, but a value of 3 is still 3
        // when loadData runs.
        if (mPageNum == 1) {
            mPageNum++;
        }
        loadData();
    }

    /**
     * 内容初始化的时候调用
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1 and flags a refresh for resetSwipe.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and then nulling the presenter makes a repeated call skip this block.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * These empty bodies let subclasses override only the IAdapter callbacks they need.
     */
    @Override
    public void onItemClickListener(Object data) {

    }

    @Override
    public void onItemDeleteClickListener(Object data, int position, RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemCheckClickListener(Object data, int position) {

    }

}
