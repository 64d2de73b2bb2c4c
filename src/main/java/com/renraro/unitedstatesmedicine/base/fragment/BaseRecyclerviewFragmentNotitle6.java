/*
 * Abstract base for title-less list screens. It inflates a pull-to-refresh layout holding a
 * RecyclerView, a reload panel and four sort labels, creates the presenter, and converts
 * pull-to-refresh, load-more and retry taps into calls to the subclass's loadData, after setting
 * mPageNum and the isRefeshing/isLoadMoreing flags. Subclasses implement createPresenter,
 * initAdapter and loadData. On results they call resetSwipe to stop the spinner and clear the
 * flags, then one setVisibility... helper for the list, the empty message or the retry prompt. The
 * presenter is detached in onDestroy.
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

public abstract class BaseRecyclerviewFragmentNotitle6<T extends BasePresenter> extends BaseFragment implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {

    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload;
    public LinearLayout ll_id222;

    public TextView tvReload;
    public TextView btnReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    /**
     * Created by initView and released in onDestroy.
     */
    public T mPresenter;
    public TextView tv_hot_sort2, tv_sale_sort2, tv_sale_sort3, tv_sale_sort4;

    /**
     * Null until initAdapter in a subclass assigns it; the empty-state and error-state helpers
     * call setNewData on it.
     */
    public BaseQuickAdapter mAdapter;
    public RecyclerView.RecycledViewPool pool;

    /**
     * One-based page index, reset to 1 by refresh or reload and advanced to 2 by the first
     * load-more.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * Initially true so the first loadData, from initData, is treated as a refresh that resetSwipe
     * later completes.
     */
    public boolean isRefeshing = true;
    /**
     * Set in onLoadmore and cleared in resetSwipe; while it is true, setVisibility only hides the
     * reload panel.
     */
    public boolean isLoadMoreing = false;

    /**
     * Assigned in initSwipetoload and kept so subclasses can read scroll position from it.
     */
    public LinearLayoutManager layoutManager = null;

    @Override
    protected abstract T createPresenter();


    @Override
    protected int provideContentViewId() {
        return R.layout.global_fragment_fresh_no_title6;
    }

    @Override
    public void initView(View rootView) {

        super.initView(rootView);

        // The presenter exists before initData calls loadData.
        mPresenter = createPresenter();

        // 获得刷新ui对象
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);

        // 列表
        myRecyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);

        llReload = (LinearLayout) rootView.findViewById(R.id.reload_ll);
        ll_id222 = (LinearLayout) rootView.findViewById(R.id.ll_content);
        ivReload = (ImageView) rootView.findViewById(R.id.reload_iv);
        ivNoDataReload = (ImageView) rootView.findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) rootView.findViewById(R.id.reload_tv);
        btnReload = (TextView) rootView.findViewById(R.id.reload_btn);

        // The sort labels are only found here; this class attaches no listeners to them.
        tv_hot_sort2 = (TextView) rootView.findViewById(R.id.tv_hot_sort2);
        tv_sale_sort2 = (TextView) rootView.findViewById(R.id.tv_sale_sort2);

        tv_sale_sort3 = (TextView) rootView.findViewById(R.id.tv_sale_sort3);
        tv_sale_sort4 = (TextView) rootView.findViewById(R.id.tv_sale_sort4);
    }

    @Override
    public void initData() {

        super.initData();

        // The adapter does not exist yet when loadData runs here, so loadData must not use
        // mAdapter immediately.
        loadData();

        initSwipetoload();
    }

    @Override
    public void initListener() {

        super.initListener();

        // This fragment becomes the OnCheckDoubleClick target, so clicks end up in
        // onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);

        // All five reload views get the listener, but only reload_btn is matched in
        // onCheckDoubleClick.
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);//重试

        refreshLayout.setOnRefreshListener(this);//刷新监听
        refreshLayout.setOnLoadmoreListener(this);//加载更多监听
    }


    /**
     * 1.设置列表的布局管理器
     * 2.缓存view
     * 3.连接adapter
     */
    public void initSwipetoload() {

        // 设置adapter
        initAdapter();

        // 布局管理器
        layoutManager = new LinearLayoutManager(mActivity);
        // Rows are laid out vertically by the default LinearLayoutManager.
        myRecyclerView.setLayoutManager(layoutManager);

        // cache
        pool = new RecyclerView.RecycledViewPool();
        // A new, empty view pool is attached on every call.
        myRecyclerView.setRecycledViewPool(pool);

        // Binds the adapter set by initAdapter; if it is still null, the list has no adapter.
        myRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 统一下点击监听
     */
    @Override
    public void onCheckDoubleClick(View view) {

        switch (view.getId()) {


            case R.id.reload_btn://重新加载

                load();

                break;
        }
    }

    /**
     * Matches onRefresh's state (page 1, refresh mode) and also hides the panel; refreshLayout is
     * not driven.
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
     * 加载数据
     */
    @Override
    public void loadData() {
    }

    /**
     * 重置刷新框架
     */
    public void resetSwipe() {

        // Each flag is checked on its own, so both a refresh and a load-more can be finished in
        // one call.
        if (isRefeshing) {

            if (refreshLayout != null) {

                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);    //否则会直接没有数据不执行更多操作
                // Once a refresh has gone back to page 1, this lets the next pull load more pages.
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
     * isvisi=false shows the panel with errordesc, and showbtn sets whether the retry button
     * shows. When isLoadMoreing is set, the panel is just hidden, so errors while appending never
     * cover rows already loaded.
     */
    public void setVisibility(boolean isvisi, String errordesc, boolean showbtn) {
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
        } else {
            if (isvisi) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);
                tvReload.setText(errordesc);
            }
            if (showbtn) {
                btnReload.setVisibility(View.VISIBLE);
                tvReload.setText(errordesc);
            } else {
                btnReload.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 刷新表现为空的case
     */
    public void setVisibilityRefeshingHasNoData() {
        // The list is emptied before the no-data text shows.
        mAdapter.setNewData(new ArrayList<>());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 刷新表现为正常展示的case
     */
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    /**
     * 加载更多的case
     */
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    /**
     * 出现异常的case
     */
    public void setVisibilityNoData() {
        // A failed load-more keeps earlier pages; a failed refresh clears the list.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }

        // The wording depends on whether a network is available; the retry button appears in both
        // cases.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {

            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    /**
     * app内部跳转监听
     */
    @Override
    public void onItemClickListener(Object object) {

    }

    /**
     * 设置adapter
     */
    public void initAdapter() {

    }

    /**
     * 删除
     */
    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * 多选
     */
    @Override
    public void onItemCheckClickListener(Object object, int position) {

    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // setVisibility, setVisibilityNoData and resetSwipe all read this flag.
        isLoadMoreing = true;

        // The first load-more after page 1 requests page 2. Later calls hand loadData the current
        // mPageNum unchanged.
        if (mPageNum == 1) {

            mPageNum++;
        }

        loadData();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // A refresh always goes back to page 1.
        mPageNum = 1;
        isRefeshing = true;

        loadData();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Protects against onDestroy being called before initView or more than once.
        if (mPresenter != null) {

            mPresenter.detachView();
            mPresenter = null;
        }
    }


}
