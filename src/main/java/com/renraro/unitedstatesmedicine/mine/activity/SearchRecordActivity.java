/*
 * Shows the user's consultation records as a paged list driven by BaseRecyclerViewActivity.
 * loadData asks SearchRecodePresenter for page mPageNum, and getHistoryList either replaces the
 * list (refresh) or appends to it (load more). An empty page becomes a single FOOT item. Tapping
 * an item opens PhysiscansOppoListActivity for that consultation's id.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.CounsultListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserConsultListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.SearchRecodePresenter;
import com.renraro.unitedstatesmedicine.mine.view.ISearchRecodeView;

import java.util.ArrayList;

public class SearchRecordActivity extends BaseRecyclerViewActivity<SearchRecodePresenter> implements ISearchRecodeView {
    private ArrayList<UserConsultListBean> data = new ArrayList<>();
    /**
     * A reused one-element list holding only the FOOT marker. It is cleared and refilled before
     * each use.
     */
    private ArrayList<UserConsultListBean> no_more = new ArrayList<>();

    @Override
    protected SearchRecodePresenter createPresenter() {
        return new SearchRecodePresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The progress dialog shown here is dismissed by whichever presenter callback arrives first.
     */
    public void initView() {
        super.initView();
        setTitle("咨询记录", 0, 0, 0, View.GONE, null, null);

        showProgressDialog(this);
    }


    public void initAdapter() {
        super.initAdapter();
        // The adapter is built once over the shared data list. A later call keeps the existing
        // one.
        if (mAdapter == null) {
            mAdapter = new CounsultListAdapter(this, this, data);
        }
    }


    public void loadData() {
        super.loadData();
        // The page number is sent as a string and is advanced only in getHistoryList.
        mPresenter.getUserhistory(mPageNum + "");
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
    }

    @Override
    public void getQuestError(String message) {
        // An error shows the no-data view and stops the swipe, but mPageNum is not advanced.
        dismissProgressDialog();
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getHistoryList(ArrayList<UserConsultListBean> data) {
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                setVisibilityRefeshNoShow();
                UserConsultListBean userConsultListBean = new UserConsultListBean();
                userConsultListBean.setType(UserConsultListBean.FOOT);
                // Clearing first keeps no_more at exactly one FOOT item.
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(userConsultListBean);
                mAdapter.setNewData(no_more);
            }
        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                UserConsultListBean userConsultListBean = new UserConsultListBean();
                userConsultListBean.setType(UserConsultListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(userConsultListBean);
                // This compares by identity. If the adapter already holds no_more, only a redraw
                // is needed; otherwise the footer is appended after the existing rows.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                // After an empty page no further load-more is offered until load-more is enabled
                // again.
                refreshLayout.setEnableLoadmore(false);

            }
        }
        // This advances after every successful response, including an empty one. For example, page
        // 1 with 10 rows moves to 2, and an empty page 2 then adds the footer and moves to 3.
        ++mPageNum;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onItemDeleteClickListener(Object data, int currentPos, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(data, currentPos, holder);

        // The clicked row's con_id is passed on as a string. A null item is ignored.
        UserConsultListBean dat = (UserConsultListBean) data;
        if (dat != null) {
            PhysiscansOppoListActivity.actionStart(this, dat.getCon_id() + "");
        }
    }
}
