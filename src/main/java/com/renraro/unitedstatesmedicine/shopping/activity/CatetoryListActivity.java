/*
 * Shows a paged, sortable list of goods for one category and opens a product's detail on tap. The
 * category id from the intent and the current sort code go with each page request, and
 * getGoodsList either replaces the list on refresh or appends to it on load-more. After each
 * response it increments the page number. An empty result shows a single FOOT-type marker row, and
 * on load-more it also turns off further loading. The sort tabs restyle themselves and reload from
 * page 1. A scroll listener shows the back-to-top button only when the list is idle away from the
 * top.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityGoods;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.shopping.adapter.GoodsIndexListAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;
import com.renraro.unitedstatesmedicine.shopping.presenter.CatetoryPresenter;
import com.renraro.unitedstatesmedicine.shopping.view.ICatetoryView;
import com.renraro.unitedstatesmedicine.shopping.view.ViewEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;

public class CatetoryListActivity extends BaseRecyclerViewActivityGoods<CatetoryPresenter> implements ICatetoryView, ViewEvent {
    private ArrayList<GoodsIndexListBean> data = new ArrayList<>();
    private boolean isFirst;
    /**
     * Sort code sent with every request: "0" for tv_default_sort2, "1" for tv_hot_sort2, "2" for
     * tv_sale_sort2 and "3" for tv_sale_sort3.
     */
    private String order = "0";
    private String id;
    private View view2;
    /**
     * A reused list that holds one FOOT-type marker bean standing for "no more data".
     */
    private ArrayList<GoodsIndexListBean> no_more = new ArrayList<>();

    /**
     * Read when the adapter is built in initAdapter. Later values set in getGoodsList do not reach
     * an adapter that already exists, because the boolean is passed by value.
     */
    private boolean is_distribute;

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, CatetoryListActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    protected CatetoryPresenter createPresenter() {
        return new CatetoryPresenter(this, this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("商品分类", 0, 0, View.VISIBLE, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only once, so repeated initAdapter calls keep the existing list.
        if (mAdapter == null) {
            mAdapter = new GoodsIndexListAdapter(this, this, data, this, is_distribute);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // mPageNum is sent as text, and it starts the next page because getGoodsList increments it
        // after every response.
        mPresenter.getGoodscatetory(id, mPageNum + "", order);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_default_sort2.setOnClickListener(listener);
        tv_hot_sort2.setOnClickListener(listener);
        tv_sale_sort2.setOnClickListener(listener);
        tv_sale_sort3.setOnClickListener(listener);
        iv_id3.setOnClickListener(listener);
        myRecyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.iv_id3:
                myRecyclerView.smoothScrollToPosition(0);
                break;

            case R.id.tv_default_sort2:
                order = "0";
                setColor(tv_default_sort2, tv_sale_sort2, tv_hot_sort2, tv_sale_sort3);
                break;
            case R.id.tv_sale_sort2:
                order = "2";
                setColor(tv_sale_sort2, tv_default_sort2, tv_hot_sort2, tv_sale_sort3);
                break;
            case R.id.tv_hot_sort2:
                order = "1";
                setColor(tv_hot_sort2, tv_default_sort2, tv_sale_sort2, tv_sale_sort3);
                break;
            case R.id.tv_sale_sort3:
                order = "3";
                setColor(tv_sale_sort3, tv_default_sort2, tv_hot_sort2, tv_sale_sort2);
                break;
        }
    }

    // 颜色
    public void setColor(TextView tB, TextView tB1, TextView tB2, TextView tB3) {
        tB.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
        tB1.setTextAppearance(MyApplication.getContext(), R.style.normal);
        tB2.setTextAppearance(MyApplication.getContext(), R.style.normal);
        tB3.setTextAppearance(MyApplication.getContext(), R.style.normal);
        // Changing the sort also reloads: isRefeshing makes getGoodsList replace the list, and
        // mPageNum is reset to 1 before the request is sent directly.
        isRefeshing = true;
        mPageNum = 1;
        mPresenter.getGoodscatetory(id, mPageNum + "", order);
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // isFirst limits this to one login launch. The list screen is finished 300 ms later, after
        // the login screen has been started.
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityManager.finishActivity(CatetoryListActivity.this);
                }
            }, 300L);
        }
    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
        // The refresh spinner is also stopped on errors, so a failed pull-to-refresh does not stay
        // spinning.
        resetSwipe();
    }

    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast works because the base class is expected to give this list a
            // LinearLayoutManager. Any other manager would throw ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int index = layoutManager.findFirstVisibleItemPosition();
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When the list stops with item 0 as the first visible item, the button hides.
                    // Dragging always hides it, and settling leaves it as it is.
                    if (index == 0) {
                        iv_id3.setVisibility(View.GONE);
                    } else {
                        iv_id3.setVisibility(View.VISIBLE);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    iv_id3.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getGoodsList(ArrayList<GoodsIndexListBean> bean, boolean is_distribute) {
        this.is_distribute = is_distribute;
        //下拉刷新/默认进来
        if (isRefeshing) {
            if (bean != null && bean.size() > 0) {
                mAdapter.setNewData(bean);
                myRecyclerView.smoothScrollToPosition(0);
            } else {
                //显示 没有更多数据了
                GoodsIndexListBean noMoreDataBean = new GoodsIndexListBean();
                noMoreDataBean.setType(GoodsIndexListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(noMoreDataBean);
                mAdapter.setNewData(no_more);
            }
        }
        //上拉加载更多
        if (isLoadMoreing) {
            if (bean != null && bean.size() > 0) {
                mAdapter.addData(bean);
            } else {
                //显示 没有更多数据了
                GoodsIndexListBean noMoreDataBean = new GoodsIndexListBean();
                noMoreDataBean.setType(GoodsIndexListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(noMoreDataBean);
                // The check uses identity. If an earlier empty refresh already made no_more the
                // adapter's list, it is only redrawn, so a second marker is not appended to
                // itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                // Load-more stays off until something turns it back on, because nothing in this
                // class re-enables it, not even a sort change.
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page advances even on empty or marker responses. For example, after page 1 the next
        // loadData asks for "2".
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onItemCheckClickListener(Object model, int position) {
        super.onItemCheckClickListener(model, position);
        GoodsIndexListBean bean = (GoodsIndexListBean) model;
        if (bean != null) {
            // Taps pass the item's id as text to the detail screen. Null models are ignored.
            ShoppingGoodsDetailActivity.actionStart(this, bean.getId() + "");
        }
    }

    @Override
    public void getView(View view) {
        // Keeps the view handed over through the ViewEvent callback.
        this.view2 = view;
    }
}
