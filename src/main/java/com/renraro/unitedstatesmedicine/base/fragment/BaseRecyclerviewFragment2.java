/*
 * Base screen, an activity since it extends BaseActivity, for a paged list driven by a presenter.
 * initView finds the refresh layout, the RecyclerView, a reload panel and a set of header views in
 * the window. initData asks for the first page and then attaches the adapter. Pull-to-refresh,
 * pull-up load-more and the reload button all set mPageNum and the isRefeshing/isLoadMoreing flags
 * before calling loadData, which subclasses override. When a page is done, resetSwipe stops the
 * running animation and clears its flag. The setVisibility family decides whether the reload
 * panel, its message and its retry button show.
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
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

/**
 * Subclasses supply the presenter through createPresenter and the rows through initAdapter, which
 * has to assign mAdapter: initSwipetoload attaches it, and both empty-state methods call
 * setNewData on it.
 */
public abstract class BaseRecyclerviewFragment2<T extends BasePresenter> extends BaseActivity implements
        IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {


    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
        // Each id must exist in the layout from provideContentViewId. A missing reload view leaves
        // its field null, and initListener then fails when it sets a listener on it.
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ivReload = findViewById(R.id.reload_iv);
        rl_all = findViewById(R.id.rl_all);
        ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);

        // These header views are only looked up here and are not read again in this class.
        iv_message = findViewById(R.id.iv_message);
        iv_message2 = findViewById(R.id.iv_message2);
        rl_title2 = findViewById(R.id.rl_title2);
        iv_left = findViewById(R.id.iv_left);
        iv_left2 = findViewById(R.id.iv_left2);
        head_tv_hot_sort2 = findViewById(R.id.head_tv_hot_sort2);
        head_tv_default_sort2 = findViewById(R.id.head_tv_default_sort2);
        head_tv_sale_sort2 = findViewById(R.id.head_tv_sale_sort2);
        head_tv_sale_sort3 = findViewById(R.id.head_tv_sale_sort3);
        head_view_zhi = findViewById(R.id.head_view_zhi);
        head_view_yuyue = findViewById(R.id.head_view_yuyue);
        head_view_question = findViewById(R.id.head_view_question);
        head_view_comment = findViewById(R.id.head_view_comment);
        head_ll_id = findViewById(R.id.head_ll_id);
    }

    @Override
    public void initData() {
        super.initData();
        // The page request goes out before initSwipetoload builds and attaches the adapter, so
        // whatever loadData starts cannot rely on mAdapter already existing.
        loadData();
        initSwipetoload();


    }


    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener routes all five reload views to onCheckDoubleClick. Only
        // reload_btn has a case there, so taps on the panel, its images or its text reach the
        // switch and do nothing.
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
     * These hooks are empty; subclasses override the ones their adapter calls.
     */
    @Override
    public void onItemClickListener(Object object) {

    }

    @Override
    public void onItemDeleteClickListener(Object object, int type, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int type) {

    }
    public TextView head_tv_hot_sort2;
    public TextView head_tv_default_sort2;
    public TextView head_tv_sale_sort2;
    public TextView head_tv_sale_sort3;
    public View head_view_zhi;
    public View head_view_yuyue;
    public View head_view_question;
    public View head_view_comment;
    public LinearLayout head_ll_id;
    public ImageView iv_message;
    public ImageView iv_message2;
    public RelativeLayout rl_title2;
    public ImageView iv_left;
    public ImageView iv_left2;
    public LinearLayout llReload;
    public ImageView ivReload;

    public RelativeLayout rl_all;
    public TextView tvReload;
    public TextView btnReload;
    public ImageView ivNoDataReload;
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    /**
     * Only subclasses set this, in initAdapter; null until then.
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
    /**
     * Created in initSwipetoload; null before it runs.
     */
    public LinearLayoutManager layoutManager = null;


    /**
     * Hook that asks for page mPageNum. The base body is empty, so refresh, load-more and reload
     * do nothing until a subclass overrides it.
     */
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
     * Manual reload: hides the panel, returns to page 1 and sets isRefeshing, so resetSwipe
     * handles the result like a pull-to-refresh.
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
     * Ends whichever gesture is in progress and clears its flag. If both flags are set, both
     * blocks run.
     */
    public void resetSwipe() {
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                // After a refresh, load-more is armed again. The no-more-data state is cleared and
                // load-more is re-enabled, so paging can continue from the new first page.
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
    public void setVisibility(boolean isOk, String mes, boolean isNoData) {
        // During load-more the panel is forced hidden and mes and isNoData are ignored, so a
        // failed later page leaves the rows already on screen.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        // isOk decides panel visibility and isNoData separately decides the retry button. Example:
        // setVisibilityNoData passes (false, text, true), which shows the panel, the text and the
        // button; setVisibilityRefeshNoShow passes (true, "", false), which hides both.
        if (isOk) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(mes);
        }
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
    @Override
    public void setVisibilityRefeshingHasNoData() {
        mAdapter.setNewData(new ArrayList<>());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 刷新的时候不显示这个加载稍后重试
     */
    @Override
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    /**
     * 加载更多的时候不显示这个加载稍后重试
     */
    @Override
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    /**
     * 没有数据展示,因为网络请求失败重试
     */
    @Override
    public void setVisibilityNoData() {
        // Rows are kept during load-more. setVisibility then returns early, so in that case this
        // call only hides the panel.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // The message depends on connectivity: with no network it is the fixed connection-failure
        // text, otherwise the text_retry string.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    public void initAdapter() {

    }

    public void initSwipetoload() {
        initAdapter();
        // A new vertical linear manager replaces any earlier one each time this runs.
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // This flag lets resetSwipe finish the load-more animation and keeps setVisibility from
        // covering the list.
        isLoadMoreing = true;
        //跟新要显示的页码
        if (mPageNum == 1) {
            // The page only moves from 1 to 2 here. A first load-more after a refresh asks for
            // page 2, but a second one finds mPageNum at 2 and leaves it there, so this method
            // alone never asks for a page beyond 2.
            mPageNum++;
        }

        //刷新里面一定有加载
        loadData();
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to page 1. The flag makes resetSwipe re-enable load-more once the refresh
        // completes.
        mPageNum = 1;
        isRefeshing = true;

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view and drops the reference; the null check makes a
        // repeated call do nothing.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * Called from initView, before any view lookup.
     */
    @Override
    protected abstract T createPresenter();

    @Override
    protected int provideContentViewId() {
        return R.layout.global_fragment_fresh2;
    }
}
