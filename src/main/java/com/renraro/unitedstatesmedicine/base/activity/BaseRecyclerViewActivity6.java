/*
 * Base screen for one paged list with a date-header decoration and an empty/error reload panel.
 * initView finds the views and creates the presenter, initData builds the adapter, decoration and
 * list and then fetches, and initListener wires the reload views and the refresh layout back into
 * this class. Pull-down and the reload button reset mPageNum to 1 and set isRefeshing, and pull-up
 * sets isLoadMoreing. Subclasses implement initAdapter and loadData, and resetSwipe clears the
 * flags and stops the layout's spinners.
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
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListBean;
import com.renraro.unitedstatesmedicine.mine.myview.NormalDecoration;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public abstract class BaseRecyclerViewActivity6<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {


    /**
     * Assigned in initView from createPresenter; null before that.
     */
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView iv_expand;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView tv_name_time_2,tv_user_name;
    public TextView btnReload;
    public RelativeLayout rl_id,rl_all;
    public RecyclerView.RecycledViewPool pool;
    /**
     * Stays null unless a subclass assigns it in initAdapter, and the decoration below reads its
     * data.
     */
    public BaseQuickAdapter mAdapter;
    /**
     * Built in initSwipetoload; its header text comes from the adapter's current data.
     */
    public NormalDecoration decoration;

    /**
     * Page index starting at 1; onRefresh and load reset it.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;

    /**
     * True from the start, so the first resetSwipe after the initial fetch finishes the refresh
     * state and enables load-more.
     */
    public boolean isRefeshing = true;
    public boolean isLoadMoreing = false;

    public LinearLayoutManager layoutManager = null;

    @Override
    protected abstract T createPresenter();

    @Override
    protected  int provideContentViewId(){ return R.layout.global_recycle_activity6;}

    @Override
    public void initView() {
        super.initView();
        // Created before the initial fetch in initData, as long as initView runs first.
        mPresenter = createPresenter();
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload =  findViewById(R.id.reload_ll);
        ivReload =  findViewById(R.id.reload_iv);
        iv_expand = findViewById(R.id.iv_expand);
        ivNoDataReload =  findViewById(R.id.reload_iv_no_data);
        tvReload =  findViewById(R.id.reload_tv);
        btnReload =  findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);
        rl_all = findViewById(R.id.rl_all);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_name_time_2 = findViewById(R.id.tv_name_time_2);
    }

    @Override
    public void initData() {
        super.initData();
        // Adapter and list are set up before the first loadData.
        initSwipetoload();
        loadData();
    }


    /**
     * Empty fetch hook; callers set mPageNum and the flags before invoking it.
     */
    public  void loadData(){}

    @Override
    public void initListener() {
        super.initListener();
        // A single listener, built with this activity as its OnCheckDoubleClick target, is shared
        // by the five reload views.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    public void initSwipetoload(){
        // initAdapter must set mAdapter before the decoration and the list use it.
        initAdapter();
        decoration = new NormalDecoration() {
            // header text for the item at the given position, "" when the item is missing
            @Override
            public String getHeaderName(int pos) {
                // The cast requires every item in mAdapter to be a UserAccountListBean. A pos
                // outside the data range fails in get before the null check is reached.
                UserAccountListBean bean =(UserAccountListBean) mAdapter.getData().get(pos);
                if (bean != null){
                    return bean.getAdd_time();
                }else {
                    return "";
                }
            }
        };
        // A new LayoutManager is built on each call, because a RecyclerView cannot share one.
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);
    }

    public void initAdapter(){}

    @Override
    public void onItemCheckClickListener(Object item, int position) {

    }

    @Override
    public void onItemClickListener(Object item) {

    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Of the five views sharing the listener, only the reload button triggers load.
        if (v.getId() == R.id.reload_btn)           load();
    }

    public void load() {
        // Hides the panel, then resets to page 1 and fetches as in a refresh.
        if (llReload != null)           llReload.setVisibility(View.GONE);
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }


    public void resetSwipe(){
        // The refresh branch also clears the load-more finished flag and re-enables load-more, so
        // a list that hit its end can page again. The load-more branch only stops that spinner;
        // both run if both flags are set.
        if(isRefeshing){
            if(refreshLayout !=null){
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.setEnableLoadmore(true);
            }
            isRefeshing = false;
        }

        if(isLoadMoreing){
            if(refreshLayout !=null){
                refreshLayout.finishLoadmore();
            }
            isLoadMoreing = false;
        }
    }


    @Override
    public void setVisibility(boolean hideShow, String text, boolean btnShow) {
        if(isLoadMoreing){
            llReload.setVisibility(View.GONE);
            return;
        }
        if (hideShow)         llReload.setVisibility(View.GONE);
        else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(text);
        }
        if (btnShow ){
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(text);
        }
        else                   btnReload.setVisibility(View.GONE);
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // Clears the list, then shows the no-data text with the button.
        mAdapter.setNewData(new ArrayList());
        setVisibility(false,getResources().getString(R.string.global_no_data),true);
    }

    @Override
    public void setVisibilityRefeshNoShow() {
        setVisibility(true,"",false);
    }

    @Override
    public void setVisibilityLoadMoreing() {
        setVisibility(true,"",false);
    }



    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isLoadMoreing = true;
        // Page 1 becomes 2, and any higher value is left unchanged; for example, 4 stays 4 unless
        // the subclass advances it.
        if(mPageNum == 1){ mPageNum++;}
        loadData();
    }

    @Override
    public void setVisibilityNoData() {
        // On a failed load-more the existing items stay. The early return in setVisibility then
        // hides the panel, so the messages below appear only after a refresh.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }

        if(!NetWorkUtils.isNetworkAvailable(this)){
            // Without a network, a fixed text is used instead of the retry string resource.
            setVisibility(false,"服务器连接失败",true);
        }else{
            setVisibility(false,getResources().getString(R.string.text_retry),true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reset as load but leaves the panel as it is.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

}
