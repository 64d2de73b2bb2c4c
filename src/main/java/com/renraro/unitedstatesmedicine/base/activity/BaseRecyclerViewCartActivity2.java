/*
 * Abstract base for a second cart list screen. It inflates its own cart layout and binds the list,
 * reload panel, totals, select-all checkbox and the delete and confirm containers. Subclasses
 * create the presenter, assign mAdapter in initAdapter and load page mPageNum in loadData.
 * Pull-to-refresh, load-more and the reload button prepare mPageNum and the
 * isRefeshing/isLoadMoreing flags before each loadData call. resetSwipe closes the gesture those
 * flags mark, and the setVisibility methods decide whether the reload panel covers the list,
 * leaving existing rows alone during load-more.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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

public abstract class BaseRecyclerViewCartActivity2<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    public T mPresenter;
    /**
     * Page counter starting at 1. onRefresh and load put it back to 1, and onLoadmore raises it
     * only when it is still 1.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;
    public BaseQuickAdapter mAdapter;
    //是否初始化加载
    public boolean isRefeshing = true;
    /**
     * True from onLoadmore until resetSwipe. While it is set, setVisibility just hides the reload
     * panel and returns.
     */
    public boolean isLoadMoreing = false;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload,ll_content;
    public ImageView ivReload,ivNoDataReload;
    public TextView tvReload,reloadRemind,tv_total,tv_sure,btnReload,go_reload,tv_delete;
    public RelativeLayout rl_delete,rl_sure;
    public CheckBox cb_choose;
    @Override
    protected int provideContentViewId() {
        return R.layout.global_recycle_cart_activity2;
    }

    //创建对应presenter
    @Override
    protected abstract T createPresenter();

    /**
     * The presenter is created before the view lookups. Run this before initListener and initData,
     * since both use these views without null checks, including rl_sure which only this layout
     * binds.
     */
    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ll_content = findViewById(R.id.ll_content);
        ivReload = findViewById(R.id.reload_iv);
        ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);
        reloadRemind = findViewById(R.id.reload);
        tv_total=findViewById(R.id.tv_total);
        tv_sure=findViewById(R.id.tv_sure);
        cb_choose=findViewById(R.id.cb_choose);
        rl_delete=findViewById(R.id.rl_delete);
        rl_sure=findViewById(R.id.rl_sure);
        tv_delete=findViewById(R.id.tv_delete);

    }

    /**
     * The adapter is set up before the first loadData. Because isRefeshing starts true, the first
     * resetSwipe closes this initial load as a refresh.
     */
    @Override
    public void initData() {
        super.initData();
        initSwipetoload();
        loadData();
    }

    /**
     * One NoDoubleClickListener serves all five reload views, yet onCheckDoubleClick only reacts
     * to reload_btn. The other views fall into its default branch.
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
     * initAdapter must run first because mAdapter is read right after. A null mAdapter leaves the
     * list without an adapter.
     */
    public void initSwipetoload() {
        initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }
    public void initAdapter() {
    }
    /**
     * Subclass hook that fetches page mPageNum. It is invoked after the caller has set mPageNum
     * and the gesture flags.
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
     * Hides the reload panel, returns to page 1 and marks a refresh, so the next resetSwipe will
     * finish it and re-enable load-more.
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
        // Ending a refresh also clears the no-more-data state and turns load-more back on, letting
        // paging restart from page 1. The flag is reset even when refreshLayout is null.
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
        // While loading more, earlier pages are already on screen, so the panel is hidden and both
        // other arguments are ignored. For example, a failed page 2 via setVisibilityNoData keeps
        // the list visible.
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
        // The button is handled apart from the panel. With gone=true and isbtnVisibility=true the
        // text is still set, though the panel stays hidden.
        if (isbtnVisibility) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(txt);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // Empties the list unconditionally. During load-more, setVisibility then only hides the
        // panel, so the empty-cart image and message are not shown.
        mAdapter.setNewData(new ArrayList<>());
        ivNoDataReload.setImageResource(R.mipmap.no_goods);
        setVisibility(false, "购物车空空如也,赶快去逛逛", true);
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
        // Moves 1 to 2 and nothing more. From page 2 on, this method leaves mPageNum unchanged.
        if (mPageNum == 1) mPageNum++;
        loadData();
    }

    @Override
    public void setVisibilityNoData() {
        // Rows are kept when a load-more fails and cleared otherwise. With no network the
        // connection-failed text is shown, otherwise the retry string resource.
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
        // Resets paging like load, but does not hide the reload panel itself.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }
}
