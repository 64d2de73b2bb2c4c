/*
 * Shows the signed-in user's followed doctors as a paged list fetched through AttentionPresenter,
 * using mActivity as the context. Each onResume resets to page 1 and calls loadData, which asks
 * the presenter for that page. The presenter answers through getHistoryList, getQuestError or
 * getTokenError. In getHistoryList the base-class flags isRefeshing and isLoadMoreing decide
 * whether the page replaces the list or is appended to it. An empty page is shown as one FOOT-type
 * marker row. Tapping a row opens the doctor detail screen for that row's id.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.AttentionListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AttentionPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAttentionView;

import java.util.ArrayList;

/**
 * @描述：关注医生
 */

public class AttentionToDoctorsActivity extends BaseRecyclerviewFragmentNotitle<AttentionPresenter> implements IAttentionView {


    /**
     * Initial list handed to the adapter when it is created; later pages reach the adapter through
     * setNewData and addData.
     */
    private ArrayList<UserAttentionListBean> data = new ArrayList<>();

    /**
     * Holds the single FOOT marker row used when a page comes back empty; it is cleared before
     * each reuse so it never holds more than one item.
     */
    private ArrayList<UserAttentionListBean> no_more = new ArrayList<>();

    @Override
    protected AttentionPresenter createPresenter() {
        // 创建跟视图是交互的P
        return new AttentionPresenter(this, this.mActivity);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AttentionToDoctorsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("关注医师", 0, 0, 0, View.GONE, null, null);
        // Every presenter callback (list, request error, token error) dismisses this dialog.
        showProgressDialog(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen from page 1, replacing what was shown.
        isRefeshing = true;
        mPageNum = 1;
        loadData();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Keeps an existing adapter if initAdapter runs again, so the rows already shown are not
        // lost.
        if (mAdapter == null) {
            mAdapter = new AttentionListAdapter(mActivity, this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number is sent as a decimal string, e.g. "1" for the first page.
        mPresenter.getUserhistory(mPageNum + "");
    }

    /**
     * Set on the first token error so later token errors do not open the login screen again.
     */
    private boolean isFirst;

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getQuestError(String error) {
        dismissProgressDialog();
        // mPageNum is not advanced here, so the next load asks for the same page again.
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getHistoryList(ArrayList<UserAttentionListBean> dataa) {
        if (isRefeshing) {
            /** 列表有数据 **/
            if (dataa != null && dataa.size() > 0) {
                setVisibilityRefeshNoShow();
                // 初始化刷新
                mAdapter.setNewData(dataa);
            } else {
                // An empty refresh replaces the whole list with the single FOOT marker row.
                UserAttentionListBean moreBean = new UserAttentionListBean();
                moreBean.setType(UserAttentionListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(moreBean);
                mAdapter.setNewData(no_more);
            }
        }
        if (isLoadMoreing) {
            if (dataa != null && dataa.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(dataa);
            } else {
                UserAttentionListBean moreBean = new UserAttentionListBean();
                moreBean.setType(UserAttentionListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(moreBean);
                // After an empty refresh the adapter's list is no_more itself, which was just
                // refilled in place, so a notify is enough; otherwise the marker is appended after
                // the existing rows, and load-more is then switched off.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advanced after every reply, empty or not: a refresh of page 1 leaves 2 for the next
        // load-more.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    /**
     * @param  data  跳转到 医生详情
     */
    @Override
    public void onItemDeleteClickListener(Object data, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(data, position, holder);
        // The row object is cast to UserAttentionListBean, and its id is passed as a string to the
        // detail screen.
        UserAttentionListBean bean = (UserAttentionListBean) data;
        if (bean != null) {
            PhysiscansDetailActivity.actionStart(mActivity, bean.getId() + "");
        }
    }
}
