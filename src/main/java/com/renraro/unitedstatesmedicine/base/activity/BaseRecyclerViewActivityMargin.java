/*
 * Abstract base screen that shows one paged list in a RecyclerView inside a pull-to-refresh
 * layout, plus a reload overlay for empty or failed loads. initView finds the views and creates
 * the presenter. initData attaches the adapter and then runs the first loadData. initListener
 * wires the clicks and the refresh and load-more callbacks. mPageNum, isRefeshing and
 * isLoadMoreing are shared state: refresh and load-more set them before calling loadData, and
 * resetSwipe clears them once a load completes. Subclasses supply the presenter, the adapter
 * through initAdapter, and the request itself in loadData.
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

public abstract class BaseRecyclerViewActivityMargin<T extends BasePresenter> extends BaseActivity implements IAdapter,OnCheckDoubleClick,OnRefreshListener,OnLoadmoreListener {



    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public T  mPresenter;
    public BaseQuickAdapter mAdapter;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;
    public RelativeLayout rl_id;

    /**
     * One-based page index; refresh and reload reset it to 1, and load-more moves it from 1 to 2
     * only.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    /**
     * Starts true so the first loadData from initData counts as a refresh, letting resetSwipe
     * finish it and re-enable load-more.
     */
    public boolean isRefeshing = true;
    /**
     * True while a load-more is pending; setVisibility and setVisibilityNoData check it to keep
     * the rows already shown.
     */
    public boolean isLoadMoreing = false;

    @Override
    public void initView() {
        super.initView();
        // The presenter is created here, so loadData can rely on it only after initView has run.
        mPresenter = createPresenter();
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        myRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        llReload = (LinearLayout) findViewById(R.id.reload_ll);
        ivReload = (ImageView) findViewById(R.id.reload_iv);
        ivNoDataReload = (ImageView) findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) findViewById(R.id.reload_tv);
        btnReload = (TextView) findViewById(R.id.reload_btn);
        rl_id=(RelativeLayout)findViewById(R.id.rl_id);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter must be built and attached before loadData, because setVisibilityNoData and
        // setVisibilityRefeshingHasNoData call mAdapter.setNewData and would throw on a null
        // adapter.
        initSwipetoload();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener is shared by all five reload views and forwards to
        // onCheckDoubleClick; these views must already be set by initView or these calls throw.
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
     * 初始化刷新
     */
    public void initSwipetoload() {
        // initAdapter must assign mAdapter; otherwise the RecyclerView is given a null adapter.
        initAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(manager);
        myRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected int provideContentViewId() {
        // The layout must define every id looked up in initView, since a missing id leaves that
        // field null and initListener then throws.
        return R.layout.global_recycle_margin_activity;
    }


    @Override
    protected abstract T createPresenter();


    @Override
    public void onItemClickListener(Object item) {

    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {

    }

    @Override
    public void onItemDeleteClickListener(Object context, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onCheckDoubleClick(View v) {

        // Only the reload button triggers a reload; clicks on the overlay container, icons and
        // text arrive here too but match no case.
        switch (v.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }

    }


    /*********************************刷新加载下一页*******************************************/

    /**
     * 刷新第一页
     */
    public void load() {
        // The overlay is hidden first, then the page is reset to 1 and a refresh is flagged so
        // resetSwipe will finish it.
        if (null != llReload)
            llReload.setVisibility(View.GONE);
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {

    }


    /**
     * 超类回调方法
     */
    public void loadData() {

    }

    /**
     * Called after a load ends. A pending refresh is closed and load-more is set back to
     * unfinished and enabled; a pending load-more is closed. Each flag is cleared, so a second
     * call does nothing.
     */
    public void resetSwipe() {
        if (isRefeshing) {
            if (null != refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.setEnableLoadmore(true);
            }
            isRefeshing = false;
        }
        if (isLoadMoreing) {
            if (null != refreshLayout) {
                refreshLayout.finishLoadmore();
            }
            isLoadMoreing = false;
        }


    }


    /**
     * While loading more, the overlay is always hidden so an empty next page does not cover
     * existing rows. Otherwise isInvisible hides or shows the overlay with content, and
     * isShowAgain shows or hides the reload button. For example, (false, msg, true) shows both
     * with msg, and (true, "", false) hides both.
     */
    public void setVisibility(boolean isInvisible, String content, boolean isShowAgain) {
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
        } else {
            if (isInvisible) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);
                tvReload.setText(content);
            }

            if (isShowAgain) {
                btnReload.setVisibility(View.VISIBLE);
                tvReload.setText(content);
            } else {
                btnReload.setVisibility(View.GONE);
            }
        }


    }

    public void setVisibilityRefeshingHasNoData() {
        // The list is emptied before the no-data message and the reload button are shown.
        mAdapter.setNewData(new ArrayList<>());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);

    }



    /**
     * 加载下一页
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // This is set before loadData so resetSwipe and setVisibility treat the request as
        // load-more. The page only advances from 1 to 2 here; from 2 on, mPageNum is left
        // unchanged.
        isLoadMoreing = true;
        //加载下一页数据
        if (mPageNum == 1){
            mPageNum=mPageNum+1;
        }
        loadData();

    }

    /**
     * 查询不到数据
     */
    public void setVisibilityNoData() {
        // During load-more the rows already shown are kept; otherwise the list is emptied. Without
        // a network a hard-coded connection-failed message is shown, otherwise the retry text;
        // both cases show the reload button.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }





    /**
     * 刷新当前页面
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //刷新当前页面
        mPageNum = 1;
        // Together with the page reset above, this repeats load() for the pull-down gesture but
        // leaves the overlay as it is.
        isRefeshing = true;
        loadData();

    }



}
