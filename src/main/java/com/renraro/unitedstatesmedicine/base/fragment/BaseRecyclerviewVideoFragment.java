/*
 * Base fragment for a pull-to-refresh, two-column staggered video grid with paged loading and a
 * reload panel for empty or failed results. It builds its presenter from the subclass in initView,
 * then initData calls loadData and sets up the RecyclerView with the subclass adapter from
 * initAdapter. Refresh, load-more and the reload button all end in loadData, with mPageNum,
 * isRefeshing and isLoadMoreing recording which request is running. Once a request ends,
 * resetSwipe closes the matching refresh-layout animation and the setVisibility helpers choose
 * between the list and the reload panel.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.IAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.myview.SpacesItemDecoration;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public abstract class BaseRecyclerviewVideoFragment<T extends BasePresenter> extends BaseFragment
		implements IAdapter, OnCheckDoubleClick, OnRefreshListener, OnLoadmoreListener {
	public T mPresenter;

	public RefreshLayout refreshLayout;
	public RecyclerView myRecyclerView;
	public BaseQuickAdapter mAdapter;

	public LinearLayout llReload;
	public ImageView ivReload;
	public ImageView ivNoDataReload;
	public TextView tvReload;
	public TextView btnReload;

	/**
	 * Page to request next; refresh and reload set it back to 1.
	 */
	public int mPageNum = 1;
	public int mPageSize = 20;
	/**
	 * Starts true, so the first resetSwipe after the initial load behaves like the end of a
	 * refresh.
	 */
	public boolean isRefeshing = true;
	public boolean isLoadMoreing = false;
	public TextView tv_more_video;

	public StaggeredGridLayoutManager layoutManager = null;

	@Override
	protected int provideContentViewId() {
		return R.layout.global_fragment_fresh_no_title;
	}

	protected abstract T createPresenter();

	@Override
	public void initView(View view) {
		super.initView(view);


		mPresenter = createPresenter();
		refreshLayout = view.findViewById(R.id.refreshLayout);
		myRecyclerView = view.findViewById(R.id.swipe_target);
		llReload = view.findViewById(R.id.reload_ll);
		ivReload = view.findViewById(R.id.reload_iv);
		ivNoDataReload = view.findViewById(R.id.reload_iv_no_data);
		tvReload = view.findViewById(R.id.reload_tv);
		btnReload = view.findViewById(R.id.reload_btn);
		tv_more_video = view.findViewById(R.id.tv_more_video);
	}

	@Override
	public void initData() {
		super.initData();

		loadData();
		initSwipetoload();
	}

	@Override
	public void initListener() {
		super.initListener();

		// Every reload view is given the same listener, but onCheckDoubleClick only acts on
		// reload_btn, so taps on the other views do nothing here.
		listener = new NoDoubleClickListener(this);
		llReload.setOnClickListener(listener);
		ivReload.setOnClickListener(listener);
		ivNoDataReload.setOnClickListener(listener);
		tvReload.setOnClickListener(listener);
		btnReload.setOnClickListener(listener);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadmoreListener(this);
	}


	public void initAdapter() {
	}

	/**
	 * 初始化 recyclerview 和 swipetoload
	 */
	public void initSwipetoload() {
		// Runs first so that mAdapter is filled in by the subclass before it is attached at the
		// end of this method.
		initAdapter();

		myRecyclerView.setHasFixedSize(true);
		//设置布局管理器
		layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// With GAP_HANDLING_NONE, the layout manager does not move items between the two columns
		// to close gaps.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		myRecyclerView.setLayoutManager(layoutManager);
		//设置item动画
		myRecyclerView.setItemAnimator(new DefaultItemAnimator());
		//添加recyclerview分割线
		SpacesItemDecoration decoration = new SpacesItemDecoration(4);
		myRecyclerView.addItemDecoration(decoration);
		//设置适配器
		myRecyclerView.setAdapter(mAdapter);
	}


	@Override
	public void onCheckDoubleClick(View v) {
		switch (v.getId()) {
			case R.id.reload_btn://重新加载
				load();
				break;
		}
	}

	public void load() {
		if (llReload != null) llReload.setVisibility(View.GONE);
		mPageNum = 1;
		isRefeshing = true;
		loadData();
	}


	@Override
	public void onItemClickListener(Object item) {

	}

	@Override
	public void onItemCheckClickListener(Object item, int position) {

	}

	@Override
	public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder viewHolder) {

	}

	/**
	 * Call once a request ends. After a refresh it also clears the load-more-finished state and
	 * turns load-more back on, so paging can start again for the new first page.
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
	 * 设置控件的显示与隐藏
	 */
	public void setVisibility(boolean llVisibility, String strTip, boolean btnVisibility) {
		// A failed or empty load-more keeps the current list, so the panel stays hidden and the
		// button state is left unchanged.
		if (isLoadMoreing) {
			llReload.setVisibility(View.GONE);
			return;
		}

		// The flag is inverted: true hides the panel, and false shows it with strTip.
		if (llVisibility) {
			llReload.setVisibility(View.GONE);
		} else {
			llReload.setVisibility(View.VISIBLE);
			tvReload.setText(strTip);
		}
		if (btnVisibility) {
			btnReload.setVisibility(View.VISIBLE);
			tvReload.setText(strTip);
		} else {
			btnReload.setVisibility(View.GONE);
		}
	}

	public void setVisibilityRefeshingHasNoData() {
		mAdapter.setNewData(new ArrayList());
		setVisibility(false,
				getResources().getString(R.string.global_no_data),
				true);
	}


	public void setVisibilityRefeshNoShow() {
		setVisibility(true, "", false);
	}

	public void setVisibilityLoadMoreing() {
		setVisibility(true, "", false);
	}

	public void setVisibilityNoData() {
		// Items already loaded are kept when only a further page failed; otherwise the list is
		// emptied before the panel shows.
		if (!isLoadMoreing) {
			mAdapter.setNewData(new ArrayList());
		}
		if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
			setVisibility(false, "服务器连接失败", true);
		} else {
			setVisibility(false, getResources().getString(R.string.text_retry)
					, true);
		}
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		isLoadMoreing = true;

		// The page is moved forward only from 1. For example, the first load-more after a refresh
		// requests page 2, and later calls leave mPageNum unchanged in this class.
		if (mPageNum == 1) {
			mPageNum++;
		}

		loadData();
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		mPageNum = 1;
		isRefeshing = true;

		loadData();
	}

	/**
	 * Empty hook that the subclass overrides to request page mPageNum.
	 */
	public void loadData() {}

	/**
	 * 释放 presenter
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the view from the presenter and drops the reference so it is not used after
		// destroy.
		if (mPresenter != null) {
			mPresenter.detachView();
			mPresenter = null;
		}
	}

}
