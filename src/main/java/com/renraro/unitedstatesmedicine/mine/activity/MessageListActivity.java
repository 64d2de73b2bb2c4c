/*
 * Shows a paged list of UserTeamBean records loaded through TeamPresenter2, with the same refresh
 * and load-more handling as the history screens. loadData requests page mPageNum, and the
 * presenter answers through getUserTeam, getQuestError or getTokenError.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.TeamListAdapter3;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.renraro.unitedstatesmedicine.mine.presenter.TeamPresenter2;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView2;

import java.util.ArrayList;

public class MessageListActivity extends BaseRecyclerViewActivity<TeamPresenter2> implements ITeamView2 {

    /**
     * Initial backing list handed to the adapter when it is first created.
     */
    private ArrayList<UserTeamBean> data = new ArrayList<>();
    /**
     * Reused one-element list holding only a FOOT marker bean for empty pages.
     */
    private ArrayList<UserTeamBean> no_more = new ArrayList<>();
    /**
     * Guards getTokenError so only the first token failure opens the login screen.
     */
    private boolean isFirst;

    @Override
    protected TeamPresenter2 createPresenter() {
        return new TeamPresenter2(this,this);
    }

    public static void actionStart(Context context){
        context.startActivity(new Intent(context,MessageListActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("未接视频消息列表",0,0,0,View.GONE,null,null);
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if(mAdapter==null)
            mAdapter = new TeamListAdapter3(this,this,data);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Rebuilds the presenter when it is null, so the request always has a presenter to go
        // through.
        if(mPresenter==null)
            mPresenter = new TeamPresenter2(this,this);
        mPresenter.getUserTeam(mPageNum+"");
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if(!isFirst){
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String errorCode) {
        dismissProgressDialog();
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getUserTeam(ArrayList<UserTeamBean> data) {
        // On refresh, a non-empty page replaces the list. An empty page shows only the footer
        // marker and turns off load-more.
        if(isRefeshing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            }else{
                setVisibilityRefeshNoShow();
                UserTeamBean bean = new UserTeamBean();
                bean.setType(UserTeamBean.FOOT);
                if(no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // On load-more, records are appended, or the footer is appended and loading disabled. When
        // getData() already returns no_more, which was refilled in place, only a redraw is done.
        if(isLoadMoreing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            }else{
                UserTeamBean bean = new UserTeamBean();
                bean.setType(UserTeamBean.FOOT);
                if(no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }

            // Here the page number advances only in the load-more branch, so a refresh response
            // leaves mPageNum unchanged.
            mPageNum ++ ;
        }
        dismissProgressDialog();
        resetSwipe();
    }

}
