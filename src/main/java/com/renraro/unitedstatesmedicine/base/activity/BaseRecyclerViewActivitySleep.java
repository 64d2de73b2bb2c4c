/*
 * Serves as a base screen for a paged list in a four-column grid inside a pull-to-refresh layout,
 * with a reload panel and other views found by id. Setup goes initView (presenter, then views),
 * initData (adapter, grid, first loadData), then initListener. Refresh, reload and load-more each
 * set mPageNum and the isRefeshing/isLoadMoreing flags before calling loadData. resetSwipe ends
 * whichever gesture is running, and the setVisibility family shows or hides the reload panel based
 * on the same flags.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.support.v7.widget.AppCompatSeekBar;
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
import com.jaldabex.mycommonlibrary.wave.MultiWaveHeader;

import java.util.ArrayList;

public abstract class BaseRecyclerViewActivitySleep<T extends BasePresenter>
        extends BaseActivity implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
    public T mPresenter;
    public RefreshLayout refreshLayout;
    public RecyclerView myRecyclerView;
    public RecyclerView.RecycledViewPool pool;
    public LinearLayout llReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public ImageView iv_left;
    public TextView tvReload;
    public TextView btnReload;
    public RelativeLayout rl_id;
    public MultiWaveHeader multiWaveHeader;

    public BaseQuickAdapter mAdapter;

    /**
     * Page to request next. Refresh and reload reset it to 1, and the first load-more moves it to
     * 2.
     */
    public int mPageNum = 1;
    public int mPageSize = 20;

    //是否是 刷新or加载更多
    public boolean isRefeshing = true;
    /**
     * Set from onLoadmore until resetSwipe. While set, setVisibility keeps the panel hidden and
     * setVisibilityNoData keeps the list. isRefeshing starts true, so resetSwipe closes the first
     * loadData from initData as a refresh.
     */
    public boolean isLoadMoreing = false;

    public ImageView button_play_toggle;
    public TextView text_view_progress;
    public TextView text_view_duration;
    public TextView tv_song_name;
    public ImageView iv_id22;
    public RelativeLayout rl_circle;
    public AppCompatSeekBar seekBar;


    @Override
    public void initView() {
        super.initView();
        //@1----> 先获取Presenter
        mPresenter = createPresenter();

        // Views are found only after the presenter exists. findViewById gives null for ids the
        // layout lacks, and initListener calls the reload views and refreshLayout directly.
        refreshLayout = findViewById(R.id.refreshLayout);
        myRecyclerView = findViewById(R.id.swipe_target);
        llReload = findViewById(R.id.reload_ll);
        ivReload = findViewById(R.id.reload_iv);
        ivNoDataReload = findViewById(R.id.reload_iv_no_data);
        iv_left = findViewById(R.id.iv_left);
        tvReload = findViewById(R.id.reload_tv);
        btnReload = findViewById(R.id.reload_btn);
        rl_id = findViewById(R.id.rl_id);
        multiWaveHeader = findViewById(R.id.waveHeader);

        button_play_toggle = findViewById(R.id.button_play_toggle);
        text_view_progress = findViewById(R.id.text_view_progress);
        text_view_duration = findViewById(R.id.text_view_duration);
        tv_song_name = findViewById(R.id.tv_song_name);
        iv_id22 = findViewById(R.id.iv_id22);
        seekBar = findViewById(R.id.seek_bar);
    }


    @Override
    protected int provideContentViewId() {
        // This layout must hold every id that initListener uses: reload_ll, reload_iv,
        // reload_iv_no_data, reload_tv, reload_btn and refreshLayout.
        return R.layout.global_recycle_activity33;
    }

    //使用子类方法 在类初始化时
    protected abstract T createPresenter();


    @Override
    public void initData() {
        super.initData();
        // The adapter is attached before loadData starts the first request.
        initSwipetoload();
        loadData();
    }


    @Override
    public void initListener() {
        super.initListener();
        // The five reload views share one NoDoubleClickListener, which passes clicks to
        // onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    //初始化加载更多相关
    public void initSwipetoload() {
        // initAdapter runs first because mAdapter is passed to setAdapter right after. With the
        // empty default, mAdapter is still unset at that point.
        initAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        myRecyclerView.setLayoutManager(manager);
        myRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Empty hook, called from initSwipetoload just before the adapter is attached.
     */
    public void initAdapter() {
    }

    /**
     * Empty hook for the request. It is called from initData, load, onRefresh and onLoadmore, each
     * of which sets mPageNum and the flags first.
     */
    public void  loadData(){

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Only reload_btn acts. Taps on the panel, its icons and its text fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.reload_btn:
                load();
                break;
        }
    }

    /**
     * Reload after an error: the same state as pull-to-refresh, plus hiding the panel at once.
     */
    public void load() {
        if (llReload != null)
            llReload.setVisibility(View.GONE);
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }

    /**
     * Call this when a request ends. Closing a refresh also clears the load-more finished state
     * and turns load-more back on, so a list that had hit its end can page again.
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
            if (refreshLayout != null)
                refreshLayout.finishLoadmore();
            isLoadMoreing = false;
        }
    }

    @Override
    public void setVisibility(boolean isVisible, String errorTxt, boolean showRetry) {
        // During load-more the panel stays hidden whatever the arguments, so a failed next page
        // leaves the current rows on screen.
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }

        if (isVisible) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(errorTxt);
        }

        // The retry button follows showRetry alone, apart from isVisible.
        if (showRetry) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(errorTxt);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibilityRefeshingHasNoData() {
        // The list is cleared even during load-more, but in that case setVisibility keeps the
        // global_no_data panel hidden.
        mAdapter.setNewData(new ArrayList());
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The flag is set before loadData so that setVisibility and resetSwipe treat this as
        // load-more.
        isLoadMoreing = true;
        // Only page 1 is bumped. After a refresh, 1 becomes 2. From 2 on, this method leaves
        // mPageNum unchanged.
        if (mPageNum == 1)
            mPageNum += 1;
        loadData();
    }

    @Override
    public void setVisibilityNoData() {
        // The list is kept during load-more, where setVisibility keeps the panel hidden.
        // Offline gives the fixed text, otherwise text_retry; both show retry.
        if (!isLoadMoreing) {
            mAdapter.setNewData(new ArrayList());
        }
        if (!NetWorkUtils.isNetworkAvailable(this))
            setVisibility(false, "服务器连接失败", true);
        else
            setVisibility(false, getResources().getString(R.string.text_retry), true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh starts over from page 1. Load-more is re-enabled later in resetSwipe.
        mPageNum = 1;
        isRefeshing = true;
        loadData();
    }


    /**
     * Empty IAdapter callbacks by default.
     */
    @Override
    public void onItemClickListener(Object object) {
    }

    @Override
    public void onItemDeleteClickListener(Object object, int num, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {

    }
}
