/*
 * Base screen for a paged list in a RecyclerView inside a SmartRefreshLayout, with a reload panel
 * for empty or failed results. initView binds the views and creates the presenter, and
 * initListener sends panel clicks through a double-click guard and registers the refresh and
 * load-more callbacks. initData has the subclass supply mAdapter through initAdapter, attaches it,
 * then calls loadData. Refresh, reload and load-more set mPageNum and the isRefeshing or
 * isLoadMoreing flag before calling loadData, and resetSwipe closes whichever indicator those
 * flags mark. The setVisibility methods show or hide the panel, and they behave differently while
 * a load-more is active.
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
 * 对于RecyclerView的基类activity。
 */
public abstract class BaseRecyclerViewActivity<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    public T mPresenter;
    @Override
    protected abstract T createPresenter();
    /**
     * 1-based page index; every refresh or reload sets it back to 1.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;

    public TextView btnReload;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public BaseQuickAdapter mAdapter;
    public RecyclerView myRecyclerView;
    public RecyclerView.RecycledViewPool pool;
    public RelativeLayout rl_id;
    public RefreshLayout refreshLayout;

    /**
     * Starts true so that the first resetSwipe after the initial loadData closes the refresh
     * indicator and re-enables load-more.
     */
    public boolean isRefeshing = true;
    public boolean isLoadMoreing = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.global_recycle_activity;
    }

    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
        refreshLayout =  (RefreshLayout)findViewById(R.id.refreshLayout);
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
        initSwipetoload();
        loadData();
    }


    @Override
    public void initListener() {
        super.initListener();
        // All five panel views share one guarded listener, but onCheckDoubleClick acts only on
        // reload_btn; clicks on the other four fall through to the empty default.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }
    public LinearLayoutManager layoutManager = null;

    /**
     * initAdapter has to assign mAdapter; otherwise a null adapter is attached here and the
     * no-data methods that call setNewData on it throw.
     */
    public void initSwipetoload(){
        initAdapter();
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter(){

    }

    @Override
    public void onItemClickListener(Object data) {

    }

    @Override
    public void onItemCheckClickListener(Object data, int checkCount) {

    }

    @Override
    public void onItemDeleteClickListener(Object data, int position, RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                load();
                break;
            default:
        }
    }

    /**
     * Hides the panel first so it does not stay on screen while page 1 is requested again.
     */
    public void load(){
        if(llReload != null){
            llReload.setVisibility(View.GONE);
        }

        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    public void loadData(){

    }

    /**
     * Clearing the load-more-finished state after a refresh lets a list that had reached its end
     * page again. Each flag is cleared even when refreshLayout is null, so a stale flag cannot
     * carry into the next call.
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
            if(refreshLayout != null){
                refreshLayout.finishLoadmore();
            }
            isLoadMoreing = false;
        }
    }

    @Override
    public void setVisibility(boolean isNeedLoad, String msg, boolean isShowReloadBtn){
        if(isLoadMoreing){
            llReload.setVisibility(View.GONE);
            return;
        }
        if(isNeedLoad){
            llReload.setVisibility(View.GONE);
        }else{
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(msg);
        }
        if(isShowReloadBtn){
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(msg);
        }else{
            btnReload.setVisibility(View.GONE);
        }

    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // Empties the list first so the no-data panel is not drawn over items from an earlier
        // page.
        mAdapter.setNewData(new ArrayList<>());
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
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMoreing = true;

        if(mPageNum == 1){
            ++mPageNum;
        }

        loadData();
    }

    @Override
    public void setVisibilityNoData(){
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        if(NetWorkUtils.isNetworkAvailable(this)){
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }else{
            setVisibility(false, "服务器连接失败", true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }
}
