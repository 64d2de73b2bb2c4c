/*
 * Fragment base for a paged, vertical list driven by a presenter. initView finds the refresh
 * layout, the RecyclerView, the reload panel and a confirm text view in the fragment's view.
 * initData asks for data and attaches the adapter. Refresh, load-more and the reload button each
 * reset or move mPageNum and set a flag before calling loadData. Subclasses create the presenter
 * and mAdapter, override loadData, and use resetSwipe and the setVisibility methods to end the
 * gesture and show either the list or the reload panel.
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

public abstract class BaseRecyclerviewFragmentAddress<T extends BasePresenter> extends BaseFragment implements
        IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {


    @Override
    public void initView(View view) {
        super.initView(view);
        mPresenter = createPresenter();
        // Lookups go through the passed view, which must contain each id. A missing reload view
        // leaves its field null, and initListener then fails on it.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        myRecyclerView = view.findViewById(R.id.swipe_target);
        llReload = view.findViewById(R.id.reload_ll);
        ivReload = view.findViewById(R.id.reload_iv);
        ivNoDataReload = view.findViewById(R.id.reload_iv_no_data);
        tvReload = view.findViewById(R.id.reload_tv);
        btnReload = view.findViewById(R.id.reload_btn);
        // Only looked up here; this class does not read it again.
        tv_login_sure=view.findViewById(R.id.tv_login_sure);
    }

    @Override
    public void initData() {
        super.initData();
        // Data is requested before initSwipetoload creates and attaches the adapter.
        loadData();
        initSwipetoload();


    }


    @Override
    public void initListener() {
        super.initListener();
        // Only reload_btn is handled in onCheckDoubleClick, so the other four reload views receive
        // taps that change nothing.
        listener = new NoDoubleClickListener(this);

        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onItemClickListener(Object object) {

    }

    @Override
    public void onItemDeleteClickListener(Object object, int type, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int type) {

    }

    public LinearLayout llReload;
    public ImageView ivReload;
    public TextView tvReload;
    public TextView btnReload;
    public ImageView ivNoDataReload;
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public TextView tv_login_sure;
    /**
     * Set by subclasses in initAdapter; the empty-state methods call setNewData on it.
     */
    public BaseQuickAdapter mAdapter;
    //后台要显示的第几页
    public int mPageNum = 1;
    //显示多少条数据
    public int mPageSize = 20;
    //下拉刷新
    public boolean isRefeshing = true;

    //上拉加载更多
    public boolean isLoadMoreing = false;
    public LinearLayoutManager layoutManager = null;


    @Override
    public void loadData() {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }

    }

    /**
     * Hides the panel, returns to page 1 and flags a refresh so resetSwipe ends it like a
     * pull-down.
     */
    public void load() {
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    public void resetSwipe() {
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                // The refresh branch clears the no-more-data state but does not call
                // setEnableLoadmore, so load-more stays enabled or disabled as it was before.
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

    public void setVisibility(boolean isOk, String mes, boolean isNoData) {
        // During load-more the panel stays hidden and the arguments are ignored, so rows already
        // shown are not covered.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (isOk) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(mes);
        }
        // The retry button follows isNoData on its own. (true, "", false) hides panel and button;
        // (false, text, true) shows both along with the text.
        if (isNoData) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(mes);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新的时候没数据要显示的页面
     */
    public void setVisibilityRefeshingHasNoData() {
        mAdapter.setNewData(new ArrayList<>());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 刷新的时候不显示这个加载稍后重试
     */
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    /**
     * 加载更多的时候不显示这个加载稍后重试
     */
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    /**
     * 没有数据展示,因为网络请求失败重试
     */
    public void setVisibilityNoData() {
        // A failed later page keeps the existing rows; only a first-page failure empties the list.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // Connectivity is checked through mActivity to choose between the fixed connection-failure
        // text and text_retry.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    public void initAdapter() {

    }

    public void initSwipetoload() {
        initAdapter();
        // Vertical list tied to the host activity; each call replaces the manager.
        layoutManager = new LinearLayoutManager(mActivity);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMoreing = true;
        //跟新要显示的页码
        if (mPageNum == 1) {
            // Only 1 becomes 2. With mPageNum already 2 a further load-more asks for page 2 again,
            // so this method never goes past 2.
            mPageNum++;
        }

        //刷新里面一定有加载
        loadData();
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1 and sets the flag that resetSwipe clears.
        mPageNum = 1;
        isRefeshing = true;

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and clears the field; the null check makes a second call do
        // nothing.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    protected abstract T createPresenter();

    @Override
    protected int provideContentViewId() {
        // This layout must hold every id looked up in initView.
        return R.layout.fragment_recycle_activity_address2;
    }
}
