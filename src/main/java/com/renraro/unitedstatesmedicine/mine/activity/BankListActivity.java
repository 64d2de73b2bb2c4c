/*
 * Shows the user's bank cards as a paged list fetched through BankListPresenter. Each onResume
 * reloads from page 1, so after returning from BankAddActivity, which the title's right button
 * opens, the list reflects the server again. getList replaces or appends rows according to the
 * base-class flags isRefeshing and isLoadMoreing. An empty page becomes one FOOT marker row and
 * turns load-more off. Checking a row asks the presenter to make that card the default, and
 * setDefault then shows the reply and reloads page 1. Deleting a row hands the bean to the
 * presenter's confirmation dialog.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.BankListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.BankListPresenter;
import com.renraro.unitedstatesmedicine.mine.view.BankListView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;

import java.util.ArrayList;

/**
 * @描述：我的银行卡
 */
public class BankListActivity extends BaseRecyclerViewActivity<BankListPresenter> implements BankListView {

    /**
     * token 失效时只跳转一次登录页
     */
    private boolean isFirst;

    /**
     * Initial list handed to the adapter; later pages arrive through setNewData and addData.
     */
    private ArrayList<BankListBean> data = new ArrayList<>();

    /**
     * Holds the single FOOT marker row, cleared before each reuse so it never holds more than one
     * item.
     */
    private ArrayList<BankListBean> no_more = new ArrayList<>();

    @Override
    protected BankListPresenter createPresenter() {
        // 创建跟视图是交互的P
        return new BankListPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefeshing = true;
        mPageNum = 1;
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getUserBank(mPageNum + "");
    }

    @Override
    public void initView() {
        super.initView();
        // The right button in the title opens the add-card screen.
        setTitle("银行卡列表", 0, 0, 0, 0, null, new TitleLayout.OnRightClickListener() {
            @Override
            public void onClick() {
                BankAddActivity.actionStart(BankListActivity.this);
            }
        });
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Keeps an existing adapter if initAdapter runs again.
        if (mAdapter == null) {
            mAdapter = new BankListAdapter(this, this, data);
        }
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
    public void getQuestError(String error) {
        dismissProgressDialog();
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getList(ArrayList<BankListBean> datas) {
        /** 初始化和下拉刷新的判断 **/
        if (isRefeshing) {
            /** 有数据的时候 **/
            if (datas != null && datas.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(datas);
            } else {
                // No cards on a refresh: the list becomes the single FOOT marker row and load-more
                // is switched off, because there are no further pages.
                setVisibilityRefeshNoShow();
                BankListBean moreBean = new BankListBean();
                moreBean.setType(BankListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(moreBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (datas != null && datas.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(datas);
            } else {
                BankListBean moreBean = new BankListBean();
                moreBean.setType(BankListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(moreBean);
                // After an empty refresh the adapter already shows no_more, so a notify is enough;
                // otherwise the marker is appended below the existing cards.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        dismissProgressDialog();
        // Advanced after every reply, empty or not; a request error in getQuestError leaves it
        // unchanged.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void setDefault(String data) {
        // The list reloads from page 1 only when the reply carries a message; an empty reply
        // changes nothing.
        if (!TextUtils.isEmpty(data)) {
            showToasts(this, data);
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * 设置默认银行卡
     */
    @Override
    public void onItemCheckClickListener(Object data, int position) {
        super.onItemCheckClickListener(data, position);
        BankListBean dataa = (BankListBean) data;
        if (dataa != null) {
            // The card id is sent as a string to mark that card as the default.
            mPresenter.getUserBankAddDefault(dataa.getId() + "");
        }
    }

    /**
     * 删除银行卡
     */
    @Override
    public void onItemDeleteClickListener(Object data, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(data, position, holder);
        BankListBean dataa = (BankListBean) data;
        if (dataa != null) {
            // The card is not removed here; the presenter's reminder dialog takes the bean and
            // handles the rest.
            mPresenter.showRemindDialog(this, dataa);
        }
    }
}
