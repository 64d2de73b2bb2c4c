/*
 * Base fragment for a paged goods list that uses a plain LinearLayoutManager. initView binds the
 * refresh layout, the RecyclerView, the reload panel and the second set of sort labels, and
 * creates the presenter. Refresh and load-more set the page and the state flags before calling the
 * loadData hook. resetSwipe then ends whichever indicator is active. The visibility helpers use
 * isLoadMoreing to decide whether a failure shows the reload panel or leaves the current items
 * showing.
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

public abstract class BaseRecyclerviewGoodsFragment2<T extends BasePresenter> extends BaseFragment implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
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
     * Reset to 1 on refresh or reload. Load-more only lifts it from 1 to 2.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * isRefeshing is true from the start, so the first resetSwipe finishes the refresh indicator.
     */
    public boolean isRefeshing = true, isLoadMoreing = false;
    public LinearLayoutManager layoutManager = null;
    /**
     * Bound in initView; these are null until it runs.
     */
    public TextView tv_default_sort2;
    public TextView tv_hot_sort2;
    public TextView tv_sale_sort2;
    public View view;
    public LinearLayout ll_id;
    @Override
    protected int provideContentViewId() {
        return R.layout.global_fragment_fresh_goods;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Creating the presenter here lets loadData use mPresenter afterwards.
        mPresenter = createPresenter();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        myRecyclerView = view.findViewById(R.id.swipe_target);
        llReload = view.findViewById(R.id.reload_ll);
        ivReload = view.findViewById(R.id.reload_iv);
        ivNoDataReload = view.findViewById(R.id.reload_iv_no_data);
        tvReload = view.findViewById(R.id.reload_tv);
        tv_default_sort2 = view.findViewById(R.id.tv_default_sort2);
        // Gives the default sort label its starting colour. This requires R.id.tv_default_sort2 to
        // exist in the layout.
        tv_default_sort2.setTextColor(getResources().getColor(R.color.more_bg_green));
        tv_hot_sort2 = view.findViewById(R.id.tv_hot_sort2);
        tv_sale_sort2 = view.findViewById(R.id.tv_sale_sort2);
        btnReload = view.findViewById(R.id.reload_btn);
        ll_id = view.findViewById(R.id.ll_id);
        this.view = view.findViewById(R.id.view);
    }

    @Override
    public void initData() {
        // The first loadData call happens before initAdapter, so no adapter is attached while that
        // request starts.
        super.initData();
        //加载数据
        loadData();

        //设置下拉刷新和上拉加载
        initSwipetoload();
    }

    /**
     * Empty hook for subclasses. A request here should finish with resetSwipe and a visibility
     * helper.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener, inherited as the field listener, serves every reload-panel
        // view.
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
        // mAdapter must be set by initAdapter before setAdapter uses it.
        initAdapter();
        layoutManager = new LinearLayoutManager(mActivity);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter() {

    }


    @Override
    public void onCheckDoubleClick(View view) {
        // Only reload_btn triggers a reload; the other registered views fall through.
        switch (view.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Hides the panel, returns to page 1 and marks a refresh before fetching.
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
     * Ends the refresh and clears the no-more-data mark, but does not call setEnableLoadmore. Any
     * earlier disabling of load-more therefore stays in effect. The load-more indicator is
     * finished only if load-more was in progress.
     */
    public void resetSwipe() {
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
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


    /**
     * While loading more, the panel is hidden whatever the arguments are. Otherwise isGone picks
     * the panel, showBtn picks the button, and tip is set whenever either is shown.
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
        // Empties the adapter, then shows the no-data text with a reload button.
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
        // The list is cleared only for a first-page failure; a later-page failure keeps what is
        // loaded.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }
        //判断网络状态
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            // The message depends on NetWorkUtils.isNetworkAvailable: a fixed literal when
            // offline, otherwise the text_retry resource.
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after a refresh, mPageNum is 1, so load-more requests page 2. Any later advance
        // must come from loadData.
        isLoadMoreing = true;
        if (mPageNum == 1) {
            mPageNum += 1;
        }
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts paging without touching the reload panel.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * No-op IAdapter callbacks for subclasses.
     */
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
        // Detaches and drops the presenter if one was created.
        if (null != mPresenter) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }


    /**
     * Supplies the presenter that initView stores in mPresenter.
     */
    protected abstract T createPresenter();
}
