/*
 * Base screen for a paged list that uses a different layout and also looks up an extra image view,
 * iv_diya, for subclasses to use. Subclasses provide the presenter, the adapter and loadData. This
 * class wires the refresh layout, the RecyclerView and a reload panel around them. Setup runs
 * through initView, initListener and initData; initData attaches the adapter and then loads the
 * first page. The isRefeshing and isLoadMoreing flags, together with mPageNum, are set by the
 * pull, load-more and reload entry points. resetSwipe and the setVisibility methods read them to
 * stop spinners and decide whether empty results clear the list.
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

public abstract class BaseRecyclerViewymdBillActivity<T extends BasePresenter> extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {


    public T            mPresenter;//T extends BasePresenter 继承BasePresenter的类
    public BaseQuickAdapter                                  mAdapter;

    public     int     mPageNum                    = 1;//第几页
    public     int     mPageSize                  = 20;//一页多少个
    /**
     * True at start, so the first load is treated as a refresh when resetSwipe runs.
     */
    public boolean isRefeshing = true;//是否在刷新中
    public boolean isLoadMoreing = false;//是否在加载更多中
    public LinearLayoutManager layoutManager = null;
    public RecyclerView.RecycledViewPool pool;

    public RecyclerView                                      myRecyclerView;//myRecyclerView
    public   LinearLayout                                      llReload;//重新加载
    public   ImageView                                         ivReload;//重新加载的图片
    /**
     * iv_diya is found in initView but gets no listener here; any use of it is up to subclasses.
     */
    public   ImageView ivNoDataReload,iv_diya;
    public   TextView                                          tvReload;//重新加载的文字
    public   TextView                                          btnReload;//重新加载的按钮
    public   RefreshLayout            refreshLayout;

    public RelativeLayout rl_id;

    @Override
    public void initView() {//初始化view
        super.initView();
        // Presenter comes from the subclass's createPresenter and is set before the views are
        // looked up.
        mPresenter = createPresenter();
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        myRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ivReload = findViewById(R.id.reload_iv);
         ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        iv_diya = findViewById(R.id.iv_diya);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);
        rl_id=findViewById(R.id.rl_id);

    }

    @Override
    protected int provideContentViewId() {
        // The layout must define every id found in initView, since initListener attaches listeners
        // to those views without null checks.
        return R.layout.activity_ymd_bill_layout10;
    }

    @Override
    public void initData() {
        super.initData();
        // Attaching the adapter first means loadData always has a list to fill.
        initSwipetoload();

        loadData();//加载页面数据
    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener serves all reload views, but only the button's id triggers a reload in
        // onCheckDoubleClick.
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
        // The subclass's initAdapter has to set mAdapter, or the RecyclerView receives null.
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
        // Resetting to page 1 and flagging a refresh makes this behave like a pull refresh.
        mPageNum = 1;//第几页
        isRefeshing = true;//刷新中
        loadData();//重新加载
    }

    /**
     * Finishes the refresh and/or load-more spinner according to the flags, then clears them. A
     * finished refresh also reopens load-more, so paging can continue after the end of the list
     * was hit earlier.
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
     * With b false the panel and message appear; with show true the button appears too. Example:
     * (false, text, true) gives panel, text and button, while (true, "", false) hides panel and
     * button. While loading more, the panel is hidden regardless and the rest is left untouched.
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
        // Clears old rows so that a refresh which found nothing shows only the no-data panel.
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
        // Rows from earlier pages survive a load-more, and the panel stays hidden in that case.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }
        // The message depends on connectivity: a server-connection-failed text when offline, the
        // retry string otherwise.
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
        // Only page 1 is advanced here, to 2. Further increments must come from subclass code, or
        // load-more keeps asking for the same page.
        if (mPageNum == 1) {
            mPageNum++;
        }
        loadData();
    }
    @Override
    protected abstract T createPresenter();

    /**
     * Empty defaults meant to be overridden by subclasses.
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
