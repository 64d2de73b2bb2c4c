/*
 * Base screen for a paged list: subclasses supply the presenter, the adapter and the data loading,
 * and this class connects the refresh layout, the RecyclerView and a reload panel around them.
 * Setup runs as initView (find views, create the presenter), initListener (click, pull and
 * load-more listeners) and initData, which builds the list through initAdapter and then calls
 * loadData. Pull-to-refresh, load-more and the reload button set mPageNum and the isRefeshing or
 * isLoadMoreing flag before calling loadData. resetSwipe and the setVisibility methods read those
 * same flags to decide which spinner to stop and whether an empty result clears the list.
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

public abstract class BaseRecyclerViewymdActivity<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {


    public T            mPresenter;//T extends BasePresenter 继承BasePresenter的类
    public BaseQuickAdapter                                  mAdapter;

    /**
     * Page numbers start at 1; onRefresh and load both reset to it.
     */
    public     int     mPageNum                    = 1;//第几页
    public     int     mPageSize                  = 20;//一页多少个
    /**
     * Starts true so the first loadData counts as a refresh, and resetSwipe then ends the refresh
     * animation and re-enables load-more.
     */
    public boolean isRefeshing = true;//是否在刷新中
    public boolean isLoadMoreing = false;//是否在加载更多中
    public LinearLayoutManager layoutManager = null;
    public RecyclerView.RecycledViewPool pool;

    public RecyclerView                                      myRecyclerView;//myRecyclerView
    public   LinearLayout                                      llReload;//重新加载
    public   ImageView                                         ivReload;//重新加载的图片
    public   ImageView ivNoDataReload;
    public   TextView                                          tvReload;//重新加载的文字
    public   TextView                                          btnReload;//重新加载的按钮
    public   RefreshLayout            refreshLayout;

    public RelativeLayout rl_id;

    @Override
    public void initView() {//初始化view
        super.initView();
        // The subclass builds the presenter, and it is assigned before any view lookups.
        mPresenter = createPresenter();
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        myRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ivReload = findViewById(R.id.reload_iv);
         ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);
        rl_id=findViewById(R.id.rl_id);

    }

    @Override
    protected int provideContentViewId() {
        // A subclass that overrides this must keep every id looked up in initView, because
        // initListener calls setOnClickListener on each of those views.
        return R.layout.activity_ymd_bill_layout7;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter has to be attached before loadData runs, so that loaded rows have a list to
        // go into.
        initSwipetoload();

        loadData();//加载页面数据
    }

    @Override
    public void initListener() {
        super.initListener();
        // All five reload views share one listener, but onCheckDoubleClick acts only on the
        // button's id.
        listener = new NoDoubleClickListener(this);//设置监听
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    public void initSwipetoload(){//刷新等控件的初始化
        // initAdapter is expected to assign mAdapter here; the default does nothing, which leaves
        // the list with a null adapter.
        initAdapter();
        layoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setAdapter(mAdapter);//设置适配器
    }
    @Override
    public void onCheckDoubleClick(View v) {//点击监听
        int id = v.getId();
        if (id == R.id.reload_btn) {//重新加载
            load();
        }
    }

    public void load(){//重新加载
        if(llReload != null){//隐藏重新加载的布局
            llReload.setVisibility(View.GONE);//隐藏重新加载的布局
        }
        // Same reset as a pull refresh, so the next load replaces the list starting from page 1.
        mPageNum = 1;//第几页
        isRefeshing = true;//刷新中
        loadData();//重新加载
    }

    /**
     * Stops whichever spinner the flags mark as running and clears that flag. The two flags are
     * checked separately, so both are handled if both are set. After a refresh it also re-enables
     * load-more, so a list that had reached its end can page again.
     */
    public void resetSwipe() {
        if (isRefeshing) {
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

    /**
     * b hides the panel and show controls the button. For example, (false, msg, true) shows the
     * panel, the message and the button, while (true, "", false) hides both. During load-more only
     * the panel is hidden, and the text and button are left untouched, so the rows already shown
     * stay in view.
     */
    @Override
    public void setVisibility(boolean b,String message,boolean show) {//状态的隐藏与显示
        if(isLoadMoreing){//加载更多刷新
            llReload.setVisibility(View.GONE);
        }else{//全新刷新
            if(b){
                llReload.setVisibility(View.GONE);//隐藏重新加载的布局
            }else{
                llReload.setVisibility(View.VISIBLE);//显示重新加载的布局
                tvReload.setText(message);//重新加载的文字
            }
            if(show){
                btnReload.setVisibility(View.VISIBLE);//显示btn
                tvReload.setText(message);//重新加载的文字
            }else{
                btnReload.setVisibility(View.GONE);//隐藏btn
            }
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {//刷新查询为空
        // Empties the list so that a refresh with no results does not keep the old rows.
        mAdapter.setNewData(new ArrayList());
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    @Override
    public void setVisibilityRefeshNoShow() {//不显示无数据
        setVisibility(true, "", false);
    }

    @Override
    public void setVisibilityLoadMoreing() {//加载更多
        setVisibility(true, "", false);
    }

    @Override
    public void setVisibilityNoData() {//显示无数据
        // During load-more the pages already loaded are kept, and setVisibility then hides the
        // panel instead of showing the message.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }
        // With no network the text says the server connection failed; otherwise the retry string
        // is shown.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }

    @Override/*刷新的时候*/
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNum =1;//mPageNum = 第几页
        isRefeshing = true;//刷新中
        loadData();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {//加载更多
        isLoadMoreing = true;
        // Only the step from page 1 to page 2 happens here. After a refresh, mPageNum is 1 and
        // becomes 2; at 2 or higher it is left unchanged, so moving to later pages is up to
        // subclass code.
        if (mPageNum == 1) {
            mPageNum++;
        }
        loadData();
    }
    @Override
    protected abstract T createPresenter();

    /**
     * Hooks with empty defaults; subclasses override initAdapter and loadData to supply the list
     * and fetch pages.
     */
    public void initAdapter(){}
    public void loadData(){}
    @Override
    public void onItemClickListener( Object bean) {}
    @Override
    public void onItemCheckClickListener(Object bean, int position) {}
    @Override
    public void onItemDeleteClickListener(Object bean, int position, RecyclerView.ViewHolder holder) {}
}
