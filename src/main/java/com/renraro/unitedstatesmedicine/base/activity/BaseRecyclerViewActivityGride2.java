/*
 * Base activity for a paged list in a two-column grid inside a pull-to-refresh layout, with a
 * reload area for empty or failed loads. Subclasses create the presenter, set mAdapter in
 * initAdapter and do the fetch in loadData. Refresh, load-more and the reload button each adjust
 * mPageNum and the isRefeshing/isLoadMoreing flags before calling loadData. resetSwipe and the
 * setVisibility helpers use those flags to stop the right animation and decide what the reload
 * area shows.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.support.v7.widget.GridLayoutManager;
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
 * 两列网格列表的基类
 */
public abstract class BaseRecyclerViewActivityGride2<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    /**
     * Assigned from createPresenter in initView.
     */
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;
    public BaseQuickAdapter mAdapter;
    public RecyclerView.RecycledViewPool pool;
    /**
     * Page number for the next loadData; reset to 1 by refresh and reload, raised only from 1 to 2
     * by onLoadmore.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * Initially true, so the first loadData from initData ends through the refresh branch of
     * resetSwipe.
     */
    public boolean isRefeshing = true;
    /**
     * Blocks the reload area in setVisibility and protects existing items in setVisibilityNoData.
     */
    public boolean isLoadMoreing = false;
    public RelativeLayout rl_id;

    @Override
    protected abstract T createPresenter();

    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
        // Ids come from global_recycle_activity; initListener calls methods on the reload views,
        // so they must be found here first.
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
        // Adapter and grid are set up before the first fetch so the no-data helpers find mAdapter
        // set.
        initSwipetoload();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener, targeting this activity, for all five reload views.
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
     * 初始化数据 1.BaseQuickAdapter 2.recyclerview
     */
    public void initSwipetoload() {
        initAdapter();
        // Two columns per row.
        myRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter() {
    }

    @Override
    public void onCheckDoubleClick(View view) {
        // Only reload_btn is handled; other reload views fall through.
        switch (view.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * 再次加载数据的操作
     */
    public void load() {
        // Hides the reload area, then performs the same page-1 refresh as onRefresh.
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * 加载网络数据
     */
    public void loadData() {
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClickListener(Object object) {

    }

    /**
     * item点击事件
     */
    @Override
    public void onItemCheckClickListener(Object object, int position) {

    }

    /**
     * item删除
     */
    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder viewHold) {

    }

    /**
     * 停止刷新/加载的动画
     */
    public void resetSwipe() {
        // Each flag is checked on its own; a refresh end also re-enables pull-up loading.
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);//false表示可以继续加载更多，true表示不可以
                refreshLayout.setEnableLoadmore(true);//这个控制是否打开加载更多的控件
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
     * @param llAll true 隐藏重新加载区域，false 显示
     * @param tips  提示信息
     * @param flag  是否显示按钮
     */
    public void setVisibility(boolean llAll, String tips, boolean flag) {
        // Load-more ignores tips and flag and only hides the area, keeping the current grid
        // visible.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
        } else {
            /**
             * 是否隐藏重新加载区域
             */
            if (llAll) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);
                tvReload.setText(tips);
            }
            // Evaluated even when llAll is true; tips is set on tvReload a second time when flag
            // is true.
            if (flag) {
                btnReload.setVisibility(View.VISIBLE);
                tvReload.setText(tips);
            } else {
                btnReload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新时，无数据：需要让界面回退到初始状态
     */
    public void setVisibilityRefeshingHasNoData() {
        //无数据时需要清空数据
        mAdapter.setNewData(new ArrayList());
        // Clears the grid unconditionally, then shows global_no_data with the button.
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 无数据：需要让界面回退到初始状态
     */
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    /**
     * 加载更多时：需要让界面回退到初始状态
     */
    public void setVisibilityLoadMoreing() {
        // Arguments match setVisibilityRefeshNoShow: area and button hidden, text left as it was.
        setVisibility(true, "", false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isLoadMoreing = true;
        // Example: after a refresh mPageNum is 1, so this pull-up calls loadData with 2; a further
        // pull-up still finds 2 and calls loadData with it unless it was changed elsewhere.
        if (mPageNum == 1) {
            mPageNum = mPageNum + 1;
        }
        loadData();
    }

    /**
     * 无数据时，进行展示提示的界面
     */
    public void setVisibilityNoData() {
        //无数据时需要清空数据
        if (!isLoadMoreing) {
            // Existing items survive an empty load-more; any other empty result empties the grid.
            mAdapter.setNewData(new ArrayList());
        }
        // No network selects the fixed failure text, otherwise text_retry; the button is shown
        // either way.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 and the refresh flag, so resetSwipe stops the pull-down animation.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    @Override
    protected int provideContentViewId() {
        // Shared list layout; it must contain every id bound in initView.
        return R.layout.global_recycle_activity;
    }
}
