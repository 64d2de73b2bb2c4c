/*
 * Shows the user's own comments as a paged, refreshable list and lets them delete a comment or
 * open the goods it belongs to. loadData asks MyCommentPresenter for the current page, and the
 * presenter reports back through getHistoryList, getQuestError, getTokenError or getDeleteSucc.
 * getHistoryList replaces the rows on refresh and appends them on load-more. An empty page shows a
 * single FOOT row and turns load-more off. A delete first stores the tapped row index in position,
 * then the presenter's confirm dialog runs, and getDeleteSucc removes the row at that index.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity7;
import com.renraro.unitedstatesmedicine.mine.adapter.MyCommentAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.MyCommentBean;
import com.renraro.unitedstatesmedicine.mine.presenter.MyCommentPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IMyCommentView;
import com.renraro.unitedstatesmedicine.shopping.activity.ShoppingGoodsDetailActivity;

import java.util.ArrayList;

/**
 * @des 我的评论
 */
public class MyCommentActivity extends BaseRecyclerViewActivity7<MyCommentPresenter> implements IMyCommentView {

    private ArrayList<MyCommentBean> data = new ArrayList<>();
    /**
     * Reused one-element list that holds the FOOT row; it is cleared before each add, so it never
     * holds more than one item.
     */
    private ArrayList<MyCommentBean> no_more = new ArrayList();//显示没有更多数据
    /**
     * Row index saved by onItemCheckClickListener and read by getDeleteSucc; a second delete tap
     * before the result arrives overwrites it.
     */
    private int position;
    /**
     * Set on the first token error so that only that error opens the login screen; it is never
     * reset.
     */
    private boolean isFirst;

    @Override
    protected MyCommentPresenter createPresenter() {
        return new MyCommentPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class creates
        // the screen.
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new MyCommentAdapter(this, this, data);
        }
    }

    @Override
    public void initView() {
        this.setTranslucentStatus(true);
        super.initView();
        setTitle2("我的评论", 0, 0, 0, View.GONE, null, null);
        // The dialog is closed again by getHistoryList, getQuestError or getTokenError.
        showProgressDialog(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getOrderCommentAdd(mPageNum + "");
    }

    @Override
    public void getQuestError(String errMsg) {
        dismissProgressDialog();
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getHistoryList(ArrayList<MyCommentBean> bean) {
        // Refresh and load-more are checked separately, so if both flags are set, both branches
        // run on the same page.
        if (isRefeshing) {//下拉刷新
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(bean);
            } else {
                setVisibilityRefeshNoShow();
                MyCommentBean bean1 = new MyCommentBean();
                bean1.setType(MyCommentBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean1);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);//没有更多数据禁止上拉加载
            }
        }
        if (isLoadMoreing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(bean);
            } else {
                //没有数据
                MyCommentBean bean1 = new MyCommentBean();
                bean1.setType(MyCommentBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean1);
                // Identity check: after an empty refresh the adapter already holds no_more, which
                // was just refilled in place, so a redraw is enough. Otherwise the footer is
                // appended; for example, ten rows plus an empty page give eleven rows ending in
                // FOOT.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);//没有更多数据禁止上拉加载
            }
        }
        // The page number moves on after every result, including refreshes and empty pages.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getDeleteSucc(boolean isSuccess) {
        // On success the row at the saved position is removed from the adapter.
        if (isSuccess) {
            //删除子item
            mAdapter.remove(position);
        } else {
            showToasts(this, "删除评论失败");
        }
    }

    @Override
    public void onItemCheckClickListener(Object item, int position2) {
        super.onItemCheckClickListener(item, position2);
        MyCommentBean bean = (MyCommentBean) item;
        if (bean != null) {
            position=position2;
            mPresenter.showRemindDialog(MyCommentActivity.this, "确认删除该评论", bean.getId() + "");
        }
    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(item, position, holder);
        MyCommentBean bean = (MyCommentBean) item;
        if (bean != null) {
            // Despite the callback's name, this opens the goods detail page for the comment's
            // goods id rather than deleting anything.
            ShoppingGoodsDetailActivity.actionStart(MyCommentActivity.this, bean.getGoods_id() + "");
        }

    }
}
