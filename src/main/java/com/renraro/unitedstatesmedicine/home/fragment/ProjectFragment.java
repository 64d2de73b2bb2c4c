/*
 * Shows a paged list of CheapMoreBean items for the channel code given to newInstance.
 * ProjectPresenter fetches each page, and the results arrive in getList. getList replaces the rows
 * on refresh or appends them on load more, and shows a single FOOT row when a page is empty. A
 * token error sends the user to login at most once. Unlike the review list, rows react to no taps
 * and nothing here uses EventBus.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle6;
import com.renraro.unitedstatesmedicine.home.adapter.ProjectAdapter;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreBean;
import com.renraro.unitedstatesmedicine.home.presenter.ProjectPresenter;
import com.renraro.unitedstatesmedicine.home.view.IProjectView;

import java.util.ArrayList;

public class ProjectFragment extends BaseRecyclerviewFragmentNotitle6<ProjectPresenter> implements IProjectView {
    private ArrayList<CheapMoreBean> data = new ArrayList<>();
    /**
     * Reused single-item FOOT placeholder list; it is cleared before each reuse.
     */
    private ArrayList<CheapMoreBean> no_more_data = new ArrayList<>();
    private String id;
    /**
     * Set by the first token error, so the login screen opens only once for this fragment
     * instance.
     */
    private boolean isFirsr;

    @Override
    protected ProjectPresenter createPresenter() {
        return new ProjectPresenter(this, mActivity);
    }

    public static ProjectFragment newInstance(String channelCode){
        ProjectFragment fragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", channelCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Needs creation through newInstance; otherwise getArguments returns null.
        id = getArguments().getString("channelCode");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new ProjectAdapter(mActivity, data);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Issues the same request as loadData, for the current mPageNum.
        mPresenter.getCheapMore(id,mPageNum + "");
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getCheapMore(id,mPageNum + "");
    }

    @Override
    public void getList(ArrayList<CheapMoreBean> list) {
        // On refresh, non-empty data replaces all rows; an empty page shows only the FOOT row.
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(list);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                CheapMoreBean bean = new CheapMoreBean();
                bean.setItem_type(CheapMoreBean.FOOT);
                no_more_data.add(bean);
                mAdapter.setNewData(no_more_data);
            }
        }

        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(list);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                CheapMoreBean bean = new CheapMoreBean();
                bean.setItem_type(CheapMoreBean.FOOT);
                no_more_data.add(bean);
                // When the adapter already holds no_more_data, it was rebuilt in place, so a
                // notify suffices instead of appending the list to itself.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                // After an empty page, load-more stays off until something turns it back on.
                refreshLayout.setEnableLoadmore(false);
            }
            // Advances only on load-more responses, whether or not the page was empty.
            mPageNum++;
        }
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getQuestError(String message) {
        resetSwipe();
        // The page number is left as it was, so the next request asks for the same page.
        showToasts(mActivity, message);
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        if (!isFirsr) {
            isFirsr = true;
            goToLoginActivity(mActivity);
        }
    }


}
