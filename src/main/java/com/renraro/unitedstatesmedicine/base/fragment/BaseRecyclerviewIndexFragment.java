/*
 * Base fragment for the index screen's paged list. It inflates an index layout that has two title
 * bars, a location label, a search field, message and cart views, and the reload panel. It creates
 * the presenter in initView. On startup it goes through load, so the first request runs with page
 * 1 and the refresh flag set. Refresh and load-more adjust mPageNum and the flags before the
 * loadData hook runs. resetSwipe stops the indicators afterwards. The visibility helpers show or
 * hide the reload panel according to the result and the network state.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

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

public abstract class BaseRecyclerviewIndexFragment<T extends BasePresenter> extends BaseFragment implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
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
     * Set back to 1 by load and onRefresh. onLoadmore changes it only when it is 1, so paging
     * further is up to loadData.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * isRefeshing starts true, and load sets it again on startup, so the first resetSwipe ends the
     * refresh indicator.
     */
    public boolean isRefeshing = true, isLoadMoreing = false;
    public LinearLayoutManager layoutManager = null;
    /**
     * Header, sort, title and cart views bound in initView. They are null before that.
     */
    public TextView tv_default_sort2;
    public TextView tv_hot_sort;
    public TextView tv_sale_sort21,tv_sale_sort22,tv_sale_sort23;
    public View view;
    public LinearLayout ll_id1,ll_cart2,ll_cart;
    public RelativeLayout rl_all;
    public TextView tv_location_city,tv_input_search_content,tv_location_city2,tv_input_search_content2;
    public ImageView iv_message,iv_message2,iv_rote,iv_rote2;
    public RelativeLayout rl_title,rl_title2;
    @Override
    protected int provideContentViewId() {
        return R.layout.global_fragment_fresh_index;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The presenter is created before the views are bound, so loadData can use it after
        // initView.
        mPresenter = createPresenter();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        myRecyclerView = view.findViewById(R.id.swipe_target);
        llReload = view.findViewById(R.id.reload_ll);
        ivReload = view.findViewById(R.id.reload_iv);
        ivNoDataReload = view.findViewById(R.id.reload_iv_no_data);
        tvReload = view.findViewById(R.id.reload_tv);
        btnReload = view.findViewById(R.id.reload_btn);
        tv_location_city = view.findViewById(R.id.tv_location_city);
        tv_location_city2 = view.findViewById(R.id.tv_location_city2);
        tv_input_search_content = view.findViewById(R.id.tv_input_search_content);
        tv_input_search_content2 = view.findViewById(R.id.tv_input_search_content2);
        iv_message = view.findViewById(R.id.iv_message);
        iv_message2 = view.findViewById(R.id.iv_message2);
        iv_rote = view.findViewById(R.id.iv_rote);
        iv_rote2 = view.findViewById(R.id.iv_rote2);
        rl_title = view.findViewById(R.id.rl_title);
        rl_title2 = view.findViewById(R.id.rl_title2);
        rl_all = view.findViewById(R.id.rl_all);
        tv_default_sort2 = view.findViewById(R.id.tv_default_sort2);
        // Sets the starting colour of the default sort label. R.id.tv_default_sort2 must exist in
        // global_fragment_fresh_index.
        tv_default_sort2.setTextColor(getResources().getColor(R.color.global_33333333));
        tv_hot_sort = view.findViewById(R.id.tv_hot_sort);
         tv_sale_sort21 = view.findViewById(R.id.tv_sale_sort21);
         tv_sale_sort22 = view.findViewById(R.id.tv_sale_sort22);
         tv_sale_sort23 = view.findViewById(R.id.tv_sale_sort23);
        // ll_id1 is bound to R.id.ll_id.
        ll_id1 = view.findViewById(R.id.ll_id);
        ll_cart = view.findViewById(R.id.ll_cart);
        ll_cart2 = view.findViewById(R.id.ll_cart2);
        this.view = view.findViewById(R.id.view);
    }

    @Override
    public void initData() {
        // Startup goes through load rather than calling loadData directly. It hides the reload
        // panel, sets page 1 and marks a refresh before fetching, all before initSwipetoload
        // attaches the adapter.
        super.initData();
        //加载数据
        load();

        //设置下拉刷新和上拉加载
        initSwipetoload();
    }

    /**
     * Empty hook. Subclasses fetch mPageNum here and must call resetSwipe when done.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The inherited listener wraps this fragment in NoDoubleClickListener, and the
        // reload-panel views share it.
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
        // Keeps up to 10 off-screen item views cached before they go back to the shared pool.
        // Scrolling back to them then skips rebinding.
        myRecyclerView.setItemViewCacheSize(10);
        // initAdapter runs before setAdapter so that mAdapter can be set in time.
        initAdapter();
        layoutManager = new LinearLayoutManager(mActivity);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter() {

    }


    @Override
    public void onCheckDoubleClick(View view) {
        // Only the reload button restarts loading; other views reach here without effect.
        switch (view.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Restarts at page 1 with the panel hidden and the refresh flag set. It is used both at
     * startup and by the reload button.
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
     * Finishes the active indicator and clears its flag. After a refresh, the no-more-data state
     * is cleared so load-more can fire again. load-more is not re-enabled here.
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
     * With isLoadMoreing set, the panel is hidden regardless of the arguments. Otherwise isGone
     * controls the panel, showBtn controls the button, and tip is set whenever either is shown.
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
        // Clears the list, then shows the global_no_data text and the reload button.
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
        // A failed first page empties the list. On load-more the items remain, and setVisibility
        // hides the panel.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }
        //判断网络状态
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            // When offline, a fixed failure literal is shown; otherwise text_retry. The reload
            // button appears either way.
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: refresh leaves mPageNum at 1, so the next load-more asks for page 2. At 2 or
        // more it is left for loadData to advance.
        isLoadMoreing = true;
        if (mPageNum == 1) {
            mPageNum += 1;
        }
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Same page and flag reset as load, but the reload panel keeps its current visibility.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * Empty IAdapter callbacks, left for subclasses.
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
        // Detaches the presenter and nulls the field. Nothing is done if no presenter was made.
        if (null != mPresenter) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }


    /**
     * Called from initView; its result is kept in mPresenter.
     */
    protected abstract T createPresenter();
}
