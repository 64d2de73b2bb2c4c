/*
 * Abstract base for a full-screen video list. It binds the list, reload panel, close icon and a
 * container view, lays the list out vertically with ViewPagerLayoutManager and pages data through
 * a pull-to-refresh layout. Subclasses create the presenter, assign mAdapter in initAdapter and
 * load page mPageNum in loadData. Refresh, load-more and the reload button set mPageNum and the
 * gesture flags before loadData. resetSwipe ends the active gesture, and the setVisibility methods
 * choose between the list and the reload panel, hiding the panel during load-more so earlier items
 * stay on screen.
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
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public abstract class BaseRecyclerViewVideoActivity<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    public T mPresenter;
    /**
     * Page counter starting at 1. Refresh and reload reset it, and onLoadmore only moves it from 1
     * to 2.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    public BaseQuickAdapter mAdapter;
    //是否初始化加载
    public boolean isRefeshing = true;
    /**
     * Raised by onLoadmore and dropped by resetSwipe. While true, setVisibility only hides the
     * reload panel.
     */
    public boolean isLoadMoreing = false;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload;
    public ImageView ivReload,ivNoDataReload,iv_finish;
    public TextView tvReload,btnReload;
    public RelativeLayout rl_id;
    public RecyclerView.RecycledViewPool pool;
    /**
     * Stays null until initSwipetoload runs. It is kept in a field so subclasses can reach the
     * layout manager after the list is set up.
     */
    public    ViewPagerLayoutManager  layoutManager =null;

    @Override
    protected int provideContentViewId() {
        return R.layout.global_recycle_activity_video;
    }

    //创建对应presenter
    @Override
    protected abstract T createPresenter();

    /**
     * Creates the presenter, then looks up the views. initListener and initData use these views
     * without null checks, so this must run first.
     */
    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ivReload = findViewById(R.id.reload_iv);
        ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        iv_finish = findViewById(R.id.iv_finish);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);
    }

    /**
     * The adapter and layout manager are attached before the first loadData. isRefeshing starts
     * true, so the first resetSwipe ends this load as a refresh.
     */
    @Override
    public void initData() {
        super.initData();
        initSwipetoload();
        loadData();
    }

    /**
     * All five reload views share one NoDoubleClickListener, but only reload_btn triggers a reload
     * in onCheckDoubleClick.
     */
    @Override
    public void initListener() {
        super.initListener();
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
     * initAdapter runs first because mAdapter is read two lines later. The paging layout manager
     * replaces a plain vertical LinearLayoutManager here.
     */
    public void initSwipetoload() {
        initAdapter();
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }
    public void initAdapter() {
    }
    /**
     * Subclass hook that loads page mPageNum after the caller has set the paging state.
     */
    public void loadData() {

    }
    @Override
    public void onItemDeleteClickListener(Object data, int pos, RecyclerView.ViewHolder viewHolder){

    }
    @Override
    public void onItemCheckClickListener(Object data,int type){

    }

    @Override
    public void onItemClickListener(Object data) {

    }

    //按钮双击过滤后的点击事件
    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                //重新加载
                load();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the reload panel and restarts at page 1 as a refresh, so the next resetSwipe completes
     * it and re-enables load-more.
     */
    public void load() {
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    //停止刷新
    public void resetSwipe() {
        // Finishing a refresh clears the no-more-data mark and turns load-more back on, so paging
        // restarts cleanly. The flags reset even when refreshLayout is null.
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.setEnableLoadmore(true);//支持上啦加载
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

    @Override
    public void setVisibility(boolean gone, String txt, boolean isbtnVisibility) {
        // During load-more the panel is only hidden and the text and button arguments are dropped.
        // For example, setVisibilityNoData for a failed page 2 leaves the shown videos in place.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (gone) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(txt);
        }
        // The button is set independently of the panel. With gone=true and isbtnVisibility=true,
        // the text is written while the panel stays hidden.
        if (isbtnVisibility) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(txt);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // Clears the list and shows the no-data string resource with the button. Unlike the cart
        // screens, the no-data image is not changed. During load-more the panel is only hidden.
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
        // Only the step from 1 to 2 is made here. Later calls keep mPageNum as it is.
        if (mPageNum == 1) mPageNum++;
        loadData();
    }

    @Override
    public void setVisibilityNoData() {
        // Earlier items survive a load-more failure, and other failures clear the list. The text
        // is the connection-failed message without network, otherwise the retry string resource.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        if(!NetWorkUtils.isNetworkAvailable(this)){
            setVisibility(false, "服务器连接失败", true);
        }else{
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging like load, but leaves the reload panel's visibility unchanged.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }
}
