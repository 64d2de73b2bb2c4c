/*
 * Abstract MVP base for a paged two-column grid screen with a custom title bar. initView creates
 * the presenter, finds the refresh layout, grid, reload panel and header widgets, and fills in the
 * title. initData installs the adapter and grid before the first loadData. initListener wires
 * refresh, load-more and reload clicks back into loadData. Subclasses provide createPresenter,
 * initAdapter and loadData. They share mPageNum and the isRefeshing/isLoadMoreing flags with
 * resetSwipe and the setVisibility family, which end the spinners and show the empty or error
 * panel after a response.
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
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public abstract class BaseRecyclerViewActivityConsult<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {

    /**
     * 全局的Presenter
     */
    public T mPresenter;

    //1.简化代码，封装统一下拉刷新和
    //1.1.下拉刷新RefreshLayout
    public RefreshLayout refreshLayout;

    //1.2.下拉刷新RefreshLayout的内部控件（RecycleView）
    public RecyclerView myRecyclerView;


    //1.3.下拉刷新RefreshLayout的无数据提示（赠送解决了@doubleclick的控件）
    public
    LinearLayout llReload;
    /**
     * Reload panel widgets; initListener and setVisibility dereference them, so the layout must
     * define these ids.
     */
    public
    ImageView ivReload;
    public
    ImageView ivNoDataReload;
    public
    TextView tvReload;
    public
    TextView btnReload;
    //1.4.下拉刷新RefreshLayout的pagenum
    public int mPageNum = 1;
    public int mPageSize = 20;

    //1.5.刷新和加载更多
    public boolean isRefeshing = true;
    /**
     * isRefeshing starts true so the first resetSwipe after the initial load closes the refresh
     * state; only onLoadmore sets isLoadMoreing.
     */
    public boolean isLoadMoreing = false;

    //RecycleView公共方法
    //2.1.基础的adapter
    public BaseQuickAdapter mAdapter;
    public RecyclerView.RecycledViewPool pool;

    /**
     * rl_id is looked up in initView; tv_sure is not assigned in this class.
     */
    public TextView tv_sure;
    public RelativeLayout rl_id;

    @Override
    public void initView() {
        super.initView();
        // Created before initData calls loadData, so the presenter is ready for the first request.
        mPresenter = createPresenter();
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);

        llReload =  findViewById(R.id.reload_ll);
        // The header fields are declared near the end of the class and filled here; each is null
        // if global_recycle_activity_consult lacks its id.
        ll_cart2 = (LinearLayout) findViewById(R.id.ll_cart2);
        ivReload =  findViewById(R.id.reload_iv);
        ivNoDataReload =  findViewById(R.id.reload_iv_no_data);
        tvReload =  findViewById(R.id.reload_tv);
        btnReload =  findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right_alpha = (ImageView) findViewById(R.id.iv_right_alpha);
        iv_left_alpha = (ImageView) findViewById(R.id.iv_left_alpha);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_alpha = (TextView) findViewById(R.id.tv_title_alpha);
        rl_alpha = (RelativeLayout) findViewById(R.id.rl_alpha);
        // The title bar exists twice, a normal copy and an alpha copy under rl_alpha. Both get the
        // same title and visible left and right icons, so either one shows the same state.
        tv_title.setText("现场面诊师详情");
        tv_title_alpha.setText("现场面诊师详情");
        iv_left.setVisibility(View.VISIBLE);
        iv_left_alpha.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right_alpha.setVisibility(View.VISIBLE);
        // Tab strip for subclasses; null if the layout has no such id.
        headslidintablayout = (SlidingTabLayout) findViewById(R.id.headslidintablayout);
    }


    @Override
    public void initData() {
        super.initData();
        // initSwipetoload first, so the grid has its adapter before data arrives.
        initSwipetoload();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();

        // A single listener, an inherited field, covers the five reload views and forwards clicks
        // to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);


        //1.1.下拉刷新
        refreshLayout.setOnRefreshListener(this);
        //1.2.上拉加载
        refreshLayout.setOnLoadmoreListener(this);
    }

    // -----------------------------------------3.A.对于looper或者recycleview的初始化-------------------------------------------- //

    @Override
    protected abstract T createPresenter();

    /**
     * initAdapter must assign mAdapter before setAdapter below; a null adapter would be attached
     * otherwise.
     */
    public void initSwipetoload() {

        //1.创建适配器
        initAdapter();
        //2.设置LayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Two columns, so items fill row by row: items 0 and 1 share the first row, items 2 and 3
        // the second.
        myRecyclerView.setLayoutManager(gridLayoutManager);
        //3.数据适配器
        myRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Override to build mAdapter; setVisibilityNoData and setVisibilityRefeshingHasNoData call
     * setNewData on it.
     */
    public void initAdapter() {

    }

    /**
     * Called from initData, onRefresh, onLoadmore and load; isRefeshing or isLoadMoreing says
     * whether to replace or append.
     */
    public void loadData() {

    }


    // -----------------------------------------3.B.刷新和加载更多-------------------------------------------- //

    //3.1.下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and leaves isLoadMoreing alone.
        mPageNum = 1;
        isRefeshing = true;
        loadData();

    }

    //3.2.上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isLoadMoreing = true;
        // Only the step from page 1 to 2 happens here; at 2 or above mPageNum is unchanged, so
        // further paging depends on the subclass.
        if (mPageNum == 1) {
            mPageNum++;
        }
        loadData();
    }

    // -----------------------------------------4.逻辑处理-------------------------------------------- //
    @Override
    public void onItemClickListener(Object object) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int isChecked) {

    }

    @Override
    public void onItemDeleteClickListener(Object object, int type, RecyclerView.ViewHolder viewHolder) {

    }

    //4.2重新加载按钮onclick
    @Override
    public void onCheckDoubleClick(View v) {
        // Only the reload button reloads; the other four registered views reach here and do
        // nothing.
        int i = v.getId();
        if (i == R.id.reload_btn) {
            load();
        }
    }

    /**
     * Same state reset as onRefresh, plus hiding the reload panel.
     */
    public void load() {
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();

    }

    //4.3滑动填充数据的问题
    public void resetSwipe() {
        // After a refresh, setLoadmoreFinished(false) clears any no-more-data state so load-more
        // can run again.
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


    @Override
    public void setVisibility(boolean isVisiable, String reload_value, boolean btnReloadVisiable) {
        // A result during load-more never replaces the grid with the panel; it only hides the
        // panel and returns.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (isVisiable) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(reload_value);

        }

        // The button flag is independent of isVisiable and also sets tvReload, so a hidden panel
        // can still get new text and a visible button.
        if (btnReloadVisiable) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(reload_value);
        } else {
            btnReload.setVisibility(View.GONE);
        }

    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // Empties the grid before showing the no-data message with a reload button.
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
        // Rows from earlier pages survive a load-more; otherwise the grid is cleared.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // Offline shows the hard-coded connection-failure text; online shows the retry string
        // resource.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    //--------------------------------------------------------------------------

    public ImageView iv_left_alpha;
    /**
     * Header widgets filled in initView; tv_chat is not assigned in this class.
     */
    public ImageView iv_left;
    public TextView tv_title_alpha, tv_chat;
    public TextView tv_title;
    public ImageView iv_right, iv_right_alpha;
    public SlidingTabLayout headslidintablayout;
    public RelativeLayout rl_alpha;
    public LinearLayout ll_cart2;


    @Override
    protected int provideContentViewId() {
        // Must provide every id used in initView, including both title bars and the tab strip.
        return R.layout.global_recycle_activity_consult;
    }
}
