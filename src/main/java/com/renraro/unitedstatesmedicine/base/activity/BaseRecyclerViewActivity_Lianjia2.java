/*
 * Serves as a base screen for a paged vertical list inside a pull-to-refresh layout, with a reload
 * panel, a search input and other views fetched by id. initView makes the presenter and finds the
 * views. initData attaches the adapter with a LinearLayoutManager and loads the first page.
 * initListener hooks up reload clicks plus refresh and load-more. The request paths write mPageNum
 * and the isRefeshing/isLoadMoreing flags before loadData; resetSwipe clears the flags, and the
 * setVisibility methods use them to show or hide the reload panel.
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
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public abstract class BaseRecyclerViewActivity_Lianjia2<T extends BasePresenter>
        extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener{
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public RecyclerView.RecycledViewPool pool;
    public LinearLayout llReload;
    public ImageView iv_message;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public ImageView iv_left;
    public TextView tvReload;
    public TextView btnReload;
    public TextView tv_chat;
    public TextView tv_video;
    public TextView tv_call;
    public TextView tv_location_city;
    public RelativeLayout rl_id;
    public EditText tv_input_search_content;

    public BaseQuickAdapter mAdapter;

    /**
     * Stored in a field by initSwipetoload.
     */
    public LinearLayoutManager layoutManager;


    /**
     * Next page to load: 1 after refresh or reload, 2 after the first load-more.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;

    //是否是 刷新or加载更多
    public boolean isRefeshing = true;
    /**
     * Set by onLoadmore and cleared by resetSwipe. While true, the panel stays hidden and the list
     * is kept. isRefeshing starts true so the first load is finished as a refresh.
     */
    public boolean isLoadMoreing = false;



    @Override
    public void initView() {
        super.initView();
        //@1----> 先获取Presenter
        mPresenter = createPresenter();

        // Lookups run after createPresenter. A missing id gives null, and initListener calls the
        // reload views and refreshLayout directly.
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        iv_message = findViewById(R.id.iv_message);
        ivReload = findViewById(R.id.reload_iv);
        iv_left = findViewById(R.id.iv_left);
        ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);

        tv_chat = findViewById(R.id.tv_chat);
        tv_video = findViewById(R.id.tv_video);
        tv_call = findViewById(R.id.tv_call);
        tv_location_city = findViewById(R.id.tv_location_city);
        rl_id = findViewById(R.id.rl_id);
        tv_input_search_content = findViewById(R.id.tv_input_search_content);
    }


    @Override
    protected int provideContentViewId() {
        // The layout must define refreshLayout, swipe_target and the reload_* ids.
        return R.layout.global_recycle_activity_lian_jia2;
    }

    //使用子类方法 在类初始化时
    protected abstract T createPresenter();


    @Override
    public void initData() {
        super.initData();
        // The adapter is attached before the first request.
        initSwipetoload();
        loadData();
    }


    @Override
    public void initListener() {
        super.initListener();
        // A single NoDoubleClickListener routes all five reload views to onCheckDoubleClick.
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
        // initAdapter must assign mAdapter here, or setAdapter receives it unset.
        initAdapter();
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Empty hook called just before the adapter is attached.
     */
    public void initAdapter() {
    }

    /**
     * Empty request hook. Every caller sets the page and flags first.
     */
    public void  loadData(){

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Only reload_btn triggers load, so other reload views ignore taps.
        switch (v.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Hides the panel, then restarts from page 1 as a refresh.
     */
    public void load() {
        if (llReload != null)
            llReload.setVisibility(View.GONE);
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * Ends whichever gesture is active. A finished refresh re-enables load-more and clears its end
     * state.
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
        // While paging, the panel is hidden regardless of the arguments, so the loaded rows
        // remain.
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

        // The retry button is driven by showRetry only.
        if (showRetry) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(errorTxt);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // The list is cleared even during load-more, where the global_no_data panel stays hidden.
        mAdapter.setNewData(new ArrayList());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    @Override
    public void setVisibilityRefeshNoShow() {
        // Hides both the panel and the retry button.
        setVisibility(true, "", false);
    }

    @Override
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // This is set before loadData so the other paths treat the request as load-more.
        isLoadMoreing = true;
        // Example: after a refresh, 1 becomes 2. Once past page 1, this method does not change
        // mPageNum.
        if (mPageNum == 1)
            mPageNum += 1;
        loadData();
    }

    @Override
    public void setVisibilityNoData() {
        // The list is kept during load-more, where the panel stays hidden. Offline shows
        // the fixed text, otherwise text_retry; both show retry.
        if (!isLoadMoreing)
            mAdapter.setNewData(new ArrayList());
        if (!NetWorkUtils.isNetworkAvailable(this))
            setVisibility(false, "服务器连接失败", true);
        else
            setVisibility(false, getResources().getString(R.string.text_retry), true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restart from page 1 as a refresh.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }


    /**
     * No-op IAdapter callbacks by default.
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
