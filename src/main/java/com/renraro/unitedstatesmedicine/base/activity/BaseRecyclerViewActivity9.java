/*
 * Base screen for a paged list: a RecyclerView inside a SmartRefresh pull-to-refresh and load-more
 * layout, plus a reload panel shown when a page is empty or fails. Subclasses supply the
 * presenter, assign mAdapter in initAdapter and fetch a page in loadData. initView has to run
 * before initData and initListener, because both use the views it looks up. The refresh callbacks,
 * loadData and resetSwipe share mPageNum, isRefeshing and isLoadMoreing. A subclass calls
 * resetSwipe once a response arrives, to close the spinners and clear the flags.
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

public abstract class BaseRecyclerViewActivity9<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    public T mPresenter;
    public RecyclerView myRecyclerView;
    public BaseQuickAdapter mAdapter;
    public RefreshLayout refreshLayout;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView iv_id_choose;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;

    /**
     * Page that the next loadData should request. It starts at 1, and refresh and reload both set
     * it back to 1.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;

    //是否正在刷新
    public boolean isRefeshing = true;
    //是否正在加载
    public boolean isLoadMoreing = false;

    public RecyclerView.RecycledViewPool pool;

    /**
     * Stays null until initSwipetoload creates it, so reading it earlier yields null.
     */
    public LinearLayoutManager layoutManager = null;

    public RelativeLayout rl_id;
    public TextView tv_look_his;
    public TextView tv_look_his2;
    public TextView tv_look_his3;

    @Override
    protected int provideContentViewId() {
        return R.layout.global_recycle_activity9;
    }

    @Override
    protected abstract T createPresenter();

    @Override
    public void initView() {
        super.initView();
        // loadData implementations can rely on mPresenter being set here, before any page is
        // requested.
        mPresenter = createPresenter();
        refreshLayout = this.findViewById(R.id.refreshLayout);
        myRecyclerView = this.findViewById(R.id.swipe_target);
        llReload = this.findViewById(R.id.reload_ll);
        ivReload = this.findViewById(R.id.reload_iv);
        // iv_id_choose and the three tv_look_his views are only looked up here. This class
        // attaches no listener to them.
        iv_id_choose = this.findViewById(R.id.iv_id_choose);
        ivNoDataReload = this.findViewById(R.id.reload_iv_no_data);
        tvReload = this.findViewById(R.id.reload_tv);
        tv_look_his = findViewById(R.id.tv_look_his);
        tv_look_his2 = findViewById(R.id.tv_look_his2);
        tv_look_his3 = findViewById(R.id.tv_look_his3);
        btnReload = this.findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);
    }

    @Override
    public void initData() {
        super.initData();
        // initSwipetoload runs first, so mAdapter is attached before loadData fills it. Because
        // isRefeshing starts true, the first page is handled as a refresh.
        initSwipetoload();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener, built with this activity as its OnCheckDoubleClick target, is shared by
        // all five reload views.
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
        // initAdapter must assign mAdapter before setAdapter below; otherwise the RecyclerView is
        // given a null adapter.
        initAdapter();
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter() {

    }

    @Override
    public void onItemClickListener(Object o) {

    }

    @Override
    public void onItemCheckClickListener(Object o, int pos) {

    }

    @Override
    public void onItemDeleteClickListener(Object o, int pos, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Only the reload button triggers a reload. The panel, icons and text share the listener
        // but fall through with no action.
        switch (v.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Restarts from page 1 as a refresh. The reload panel is hidden first, so it does not stay
     * over the list while the request runs.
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
     * Closes whichever indicator is active. After a refresh it also re-enables load more and
     * clears its finished state, so a list that ran out of pages can be paged again.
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

    @Override
    public void setVisibility(boolean hasData, String retryStr, boolean isShowBtn) {
        // While loading more, an empty or failed page must not replace the existing rows with the
        // reload panel. The panel is therefore hidden and the rest of the method is skipped.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (hasData) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(retryStr);
        }
        // tvReload is given retryStr again here, so the message matches the button even when
        // hasData is true.
        if (isShowBtn) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(retryStr);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // Empties the list before showing the no-data message, so old rows are not left under the
        // panel.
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
    public void setVisibilityNoData() {
        // During load more, the rows already loaded are kept, and setVisibility then hides the
        // panel anyway.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // The text depends on connectivity: with no network the fixed connection-failure text is
        // shown, otherwise the retry string.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh starts over at page 1 and marks a refresh, so that resetSwipe finishes
        // the refresh indicator.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isLoadMoreing = true;
        // This only moves page 1 to 2. If mPageNum is already 3, it stays 3 and loadData asks for
        // page 3 again, so later page numbers must be advanced outside this method.
        if (mPageNum == 1) {
            mPageNum++;
        }
        loadData();
    }

    /**
     * Hook for subclasses to request page mPageNum. It is empty here, so nothing loads unless it
     * is overridden.
     */
    public void loadData() {
    }

}
