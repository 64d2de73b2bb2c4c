/*
 * Paged list of reminder notifications. loadData asks the presenter for page mPageNum through
 * editShowNotice, and getDetail either replaces the list (refresh) or appends to it (load more),
 * advancing mPageNum after each response. Tapping an avatar opens ShowIndexActivity for the
 * sender, with the flag true only when the sender is the current user; tapping a row opens
 * ShowListActivity2 for its diary id.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.show.adapter.RemindEventAdapter;
import com.renraro.unitedstatesmedicine.show.bean.RemindBean;
import com.renraro.unitedstatesmedicine.show.presenter.RemindPresenter;
import com.renraro.unitedstatesmedicine.show.view.IRemindView;

import java.util.ArrayList;

public class RemindEventActivtiy extends BaseRecyclerViewActivity<RemindPresenter> implements IRemindView {
    private boolean isFirst;
    /**
     * Initial backing list for the adapter.
     */
    private ArrayList<RemindBean> data = new ArrayList<>();
    /**
     * Holds the single FOOT row appended when a load-more returns nothing; it is cleared and
     * reused each time.
     */
    private ArrayList<RemindBean> no_more_data = new ArrayList<>();
    @Override
    protected RemindPresenter createPresenter() {
        return new RemindPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RemindEventActivtiy.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("消息提醒", 0, 0, 0, View.GONE, null, null);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 添加适配器
     */
    @Override
    public void initAdapter() {
        super.initAdapter();
        // Builds the adapter only when the base class has not already set one.
        if(mAdapter==null){
            mAdapter = new RemindEventAdapter(this,this, data);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_head:
                        RemindBean bean=(RemindBean) mAdapter.getData().get(position);
                        if(bean!=null){
                            // Parses the stored user id as a long and compares it with the sender
                            // id to decide the flag passed to ShowIndexActivity.
                            if(bean.getFrom_id()== Long.parseLong(SettingDao.getUserId())){
                                ShowIndexActivity.actionStart(RemindEventActivtiy.this,""+bean.getFrom_id(),true);
                            }else{
                                ShowIndexActivity.actionStart(RemindEventActivtiy.this,""+bean.getFrom_id(),false);
                            }
                        }
                        break;
                    case R.id.ll_all:
                        RemindBean bean1=(RemindBean) mAdapter.getData().get(position);
                        if(bean1!=null){
                            ShowListActivity2.actionStart(RemindEventActivtiy.this,""+bean1.getDiary_id());
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.editShowNotice(""+ mPageNum);
    }

    @Override
    public void getTokenError() {
        // isFirst makes repeated token errors open the login screen only once.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String error) {
        if (!TextUtils.isEmpty(error))
            showToasts(this, error);
        resetSwipe();
    }



    @Override
    public void getDetail(ArrayList<RemindBean> remindBeans) {
        // The refresh and load-more flags are checked independently, so a response is applied for
        // each flag that is set.
        if (isRefeshing) {
            if (remindBeans != null && remindBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(remindBeans);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (remindBeans != null && remindBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(remindBeans);
            } else {
                // An empty load-more page appends a footer row and turns off further load-more.
                RemindBean bean = new RemindBean();
                bean.setType2(RemindBean.FOOT);
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                no_more_data.add(bean);
                mAdapter.addData(no_more_data);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page number advances on every response, empty ones included, e.g. a refresh of page
        // 1 moves it to 2.
        mPageNum++;
        resetSwipe();
    }

}
