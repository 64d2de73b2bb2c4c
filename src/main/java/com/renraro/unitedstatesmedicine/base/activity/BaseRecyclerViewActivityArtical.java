/*
 * Abstract base for paged list screens in MVP style. initView creates the presenter and looks up
 * the refresh layout, the list and the reload panel. initData attaches the adapter and a vertical
 * LinearLayoutManager before the first loadData. initListener routes pull-to-refresh, load-more
 * and reload clicks back into loadData. Subclasses supply createPresenter, initAdapter and
 * loadData. mPageNum and the isRefeshing/isLoadMoreing flags are shared state: loadData reads
 * them, and resetSwipe and the setVisibility family use them after each response. initData and
 * initListener dereference views, so initView must run before both.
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

/**
 * MVP模式recycleview
 */

public abstract class BaseRecyclerViewActivityArtical<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener{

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
    public LinearLayout llReload;
    /**
     * Reload panel widgets. findViewById returns null for an id missing from the layout, and
     * initListener and setVisibility use these without a null check, so the layout must contain
     * every id.
     */
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public TextView tvReload;
    public TextView btnReload;
    //1.4.下拉刷新RefreshLayout的pagenum
    public int mPageNum = 1;
    public int mPageSize = 20;

    //1.5.刷新和加载更多
    public boolean isRefeshing = true;
    /**
     * isRefeshing starts true, so the first resetSwipe after the initial loadData closes the
     * refresh state and enables load-more; only onLoadmore sets isLoadMoreing.
     */
    public boolean isLoadMoreing = false;
    /**
     * Created in initSwipetoload and kept as a field; null before that.
     */
    public LinearLayoutManager layoutManager = null;

    //RecycleView公共方法
    //2.1.基础的adapter
    public BaseQuickAdapter mAdapter;
    public RecyclerView.RecycledViewPool pool;

    /**
     * Extra views looked up in initView; each is null if global_recycle_activity10 lacks its id.
     */
    public TextView tv_money;
    public TextView tv_money3;
    public RelativeLayout rl_skip;

    @Override
    public void initView() {
        super.initView();
        // The presenter is created before initData triggers loadData, so it already exists for the
        // first request.
        mPresenter = createPresenter();
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);

        llReload =  findViewById(R.id.reload_ll);
        ivReload =  findViewById(R.id.reload_iv);
        ivNoDataReload =  findViewById(R.id.reload_iv_no_data);
        tvReload =  findViewById(R.id.reload_tv);
        btnReload =  findViewById(R.id.reload_btn);
        tv_money = findViewById(R.id.tv_money);
        tv_money3 = findViewById(R.id.tv_money3);
        rl_skip = findViewById(R.id.rl_skip);

    }

    @Override
    public void initData() {
        super.initData();
        // The adapter must be attached before loadData, so the first results have somewhere to go.
        initSwipetoload();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();

        // One listener instance, an inherited field, serves all five reload views and forwards
        // their clicks to onCheckDoubleClick.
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
     * initAdapter runs first so an override can assign mAdapter before it is handed to the list;
     * without an override, setAdapter receives null.
     */
    public void initSwipetoload(){

        //1.创建适配器
        initAdapter();
        //2.设置LayoutManager
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        //3.数据适配器
        myRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Override to build mAdapter; the no-data methods below call mAdapter.setNewData, so it must
     * be non-null by then.
     */
    public void initAdapter() {

    }

    /**
     * Called from initData, onRefresh, onLoadmore and load; isRefeshing or isLoadMoreing tells
     * which case applies, and resetSwipe ends the matching spinner.
     */
    public void loadData() {

    }



    // -----------------------------------------3.B.刷新和加载更多-------------------------------------------- //

    //3.1.下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh starts over from page 1; isLoadMoreing is left as it is.
        mPageNum=1;
        isRefeshing = true;
        loadData();

    }
    //3.2.上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isLoadMoreing = true;
        // Only the first step happens here: at page 1 a load-more asks for page 2, but at 2 or
        // above mPageNum is unchanged here, so any later advance must come from the subclass.
        if(mPageNum==1){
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
        // Only the reload button acts; clicks on the panel, icons and text also reach this method
        // but do nothing unless a subclass overrides it.
        int i = v.getId();
        if (i == R.id.reload_btn) {
            load();
        }
    }

    /**
     * Same as onRefresh, but it first hides the reload panel so it is not left over the list while
     * the request runs.
     */
    public void load(){
        if (llReload != null) {
            llReload.setVisibility(View.GONE);
        }
        mPageNum = 1;
        isRefeshing = true;
        loadData();

    }

    //4.3滑动填充数据的问题
    public void resetSwipe(){
        // Ending a refresh also clears any no-more-data state and re-enables load-more, so paging
        // can resume after a pull-down.
        if(isRefeshing){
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
    public void setVisibility(boolean isVisiable, String reload_value, boolean btnReloadVisiable){
        // During paging a failed or empty page must not cover the rows already shown, so the panel
        // is hidden and the text and button are left untouched.
        if(isLoadMoreing){
            llReload.setVisibility(View.GONE);
            return;
        }
        // isVisiable true hides the panel; false shows it with reload_value.
        if (isVisiable) {
            llReload.setVisibility(View.GONE);
        }else{
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(reload_value);
        }

        // The button flag is applied on its own and also writes tvReload. For example,
        // setVisibility(true, "x", true) keeps the panel hidden but still sets "x" and makes the
        // button visible inside it.
        if (btnReloadVisiable) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(reload_value);
        } else {
            btnReload.setVisibility(View.GONE);
        }

    }

    @Override
    public void setVisibilityRefeshingHasNoData(){
        // Empties the list first, so the no-data message with its reload button stands alone.
        mAdapter.setNewData(new ArrayList<>());
        setVisibility(false,getResources().getString(R.string.global_no_data),true);
    }
    @Override
    public void setVisibilityRefeshNoShow(){
        setVisibility(true,"",false);
    }
    @Override
    public void setVisibilityLoadMoreing(){
        setVisibility(true,"",false);

    }

    @Override
    public void setVisibilityNoData(){
        // While paging, the rows already loaded are kept; otherwise the list is emptied.
        // setVisibility returns early during load-more, so the message below only shows outside
        // paging.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // With no network the hard-coded connection-failure text is used; otherwise the retry
        // string resource.
        if(!NetWorkUtils.isNetworkAvailable(this)){
            setVisibility(false,"服务器连接失败",true);
        }else{
            setVisibility(false, getResources().getString(R.string.text_retry),true);
        }
    }


    @Override
    protected int provideContentViewId() {
        // Every id that initView looks up must exist in this layout, or in a subclass's
        // replacement layout.
        return R.layout.global_recycle_activity10;
    }

}
