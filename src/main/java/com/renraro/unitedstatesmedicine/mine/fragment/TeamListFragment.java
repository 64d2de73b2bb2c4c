/*
 * Shows the user's team entries page by page for the channel code in the arguments, asking
 * TeamPresenter.getUserTeam for page mPageNum. A refresh replaces the list and a load-more appends
 * to it. An empty result of either kind ends the list with a single footer item and turns load
 * more off.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.view.View;

import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.mine.adapter.TeamListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamDetailBean;
import com.renraro.unitedstatesmedicine.mine.presenter.TeamPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView;

import java.util.ArrayList;

public class TeamListFragment extends BaseRecyclerviewFragmentNotitle<TeamPresenter> implements ITeamView {
    private ArrayList<UserTeamBean> data = new ArrayList<>();
    /**
     * Reused one-item list holding the footer bean.
     */
    private ArrayList<UserTeamBean> no_more = new ArrayList<>();
    @Override
    protected TeamPresenter createPresenter() {
        return new TeamPresenter(this, mActivity);
    }


    private String type;
    /**
     * Makes the first token error open login and ignores later ones.
     */
    private boolean isFirst;

    @Override
    public void initView(View inflate) {
        super.initView(inflate);
        type = getArguments().getString("channelCode");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new TeamListAdapter(mActivity,this, data);
        }
    }

    @Override
    public void loadData() {
        // Requests the current page; the result arrives through getUserTeam or getQuestError.
        super.loadData();
        if(mPresenter == null) {
            mPresenter = new TeamPresenter(this, mActivity);
        }
        mPresenter.getUserTeam("" + mPageNum, type);
    }

    @Override
    public void getTokenError() {
        if(!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }
    @Override
    public void getQuestError(String s) {
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getShare(String s, boolean flag) {

    }
    @Override
    public void getUserTeam(ArrayList<UserTeamBean> modle) {
        if (isRefeshing) {
            if (modle != null&&modle.size()>0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(modle);
            } else {
                setVisibilityRefeshNoShow();
                UserTeamBean bean = new UserTeamBean();
                bean.setType(UserTeamBean.FOOT);
                if (no_more != null&&no_more.size()>0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (modle != null&&modle.size()>0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(modle);
            } else {
                UserTeamBean bean = new UserTeamBean();
                bean.setType(UserTeamBean.FOOT);
                if (no_more != null&&no_more.size()>0) {
                    no_more.clear();
                }
                no_more.add(bean);
                // After an empty refresh the adapter is backed by no_more itself, which already
                // holds the new footer, so only a redraw is needed instead of adding the list to
                // itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after each load-more result, including an empty one.
            mPageNum++;
        }
        resetSwipe();
    }

    @Override
    public void getDetail(UserTeamDetailBean bean) {

    }

}
