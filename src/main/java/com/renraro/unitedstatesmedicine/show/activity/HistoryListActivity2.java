/*
 * Shows a paged list of hospital history records for the id passed in as the channelCode extra,
 * loaded through HistoryPresenter and drawn by HistoryListAdapter2. initView reads the id and
 * shows a progress dialog, loadData asks for the page in mPageNum, and the presenter answers
 * through getHistoryList, getQuestError or getTokenError, each of which dismisses the dialog.
 * getHistoryList replaces or appends rows depending on whether the base class has flagged a
 * refresh or a load-more, then advances mPageNum. An empty page becomes a single footer row and,
 * in most cases, turns off further loading. A successful delete reloads from page 1, and tapping a
 * row opens the hospital detail screen.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.mine.adapter.HistoryListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.HistoryPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IHistoryView;
import com.renraro.unitedstatesmedicine.show.adapter.HistoryListAdapter2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 医院列表
 */
public class HistoryListActivity2
        extends BaseRecyclerViewActivity<HistoryPresenter>
        implements IHistoryView, HistoryListAdapter2.IHomeOrderCloseAdapter {
    /**
     * Initial, empty backing list handed to the adapter when initAdapter first builds it.
     */
    private ArrayList<UserHistoryListBean> data = new ArrayList<>();
    //最后一条数据
    private ArrayList<UserHistoryListBean> no_more = new ArrayList<>();
    /**
     * Value of the channelCode extra, sent with every page request.
     */
    private String id;
    /**
     * Set by the first token error so that later token errors on this screen don't open the login
     * screen again.
     */
    private boolean isFirst;

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(this, this);
    }

    /**
     * Stores the code under the channelCode extra, which initView reads back into id.
     */
    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, HistoryListActivity2.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("医院列表", 0, 0, 0, View.GONE, null, null);
        // The dialog stays up until one of the presenter callbacks dismisses it.
        showProgressDialog(this);
        id = getIntent().getStringExtra("channelCode");
    }

    @Override
    public void initListener() {
        super.initListener();
        // Stores a NoDoubleClickListener built around this activity in the inherited listener
        // field.
        listener = new NoDoubleClickListener(this);

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_delete://删除
            // Both ids fall through to a no-op.
            case R.id.reload://加载失败
                break;
            case R.id.tv_delete://删除全部,删除选中的
                if (!TextUtils.isEmpty(((HistoryListAdapter) mAdapter).getChecksContent())) {
                    mPresenter.getShowBuyListDelete(((HistoryListAdapter) mAdapter).getChecksContent());
                } else {
                    ToastUtil.showToast(this, "至少选择一条记录！");
                }
                break;
            case R.id.tv_sure://确定删除全部
                // Confirms deleting every record; the outcome comes back through getDeleteSucc.
                mPresenter.getShowBuyListDelete("");
                break;
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The guard keeps an adapter that already exists, so a second call does not replace it or
        // its rows.
        if (mAdapter == null) {
            mAdapter = new HistoryListAdapter2(this, this, data, this);
        }
    }

    @Override
    public void loadData() {
        // After the base class setup, requests page mPageNum for id, with the page number sent as
        // text (page 1 goes as "1").
        super.loadData();
        // 列表
        mPresenter.getUserhistory2(id, mPageNum + "");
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
    public void getQuestError(String err) {
        dismissProgressDialog();
        // Shows the empty-data state and stops the swipe indicator. mPageNum is not advanced, so
        // the next request asks for the same page again.
        setVisibilityNoData();
        //重置
        resetSwipe();
    }

    @Override
    public void getHistoryList(ArrayList<UserHistoryListBean> historyListBeans) {
        // Refresh branch: a non-empty page replaces the whole adapter list, and an empty page
        // replaces it with one FOOT row and turns off load-more.
        if (isRefeshing) {
            if (historyListBeans != null && historyListBeans.size() > 0) {
                //有数据
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(historyListBeans);
            } else {
                //无数据
                setVisibilityRefeshNoShow();
                UserHistoryListBean historyListBean = new UserHistoryListBean();
                historyListBean.setType(UserHistoryListBean.FOOT);
                // Clearing first keeps no_more at exactly one row, so repeated empty pages never
                // stack footers.
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(historyListBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Load-more branch: a non-empty page is appended, and an empty page adds the footer row
        // and turns off load-more.
        if (isLoadMoreing) {
            if (historyListBeans != null && historyListBeans.size() > 0) {
                //有数据
                setVisibilityRefeshNoShow();
                mAdapter.addData(historyListBeans);
            } else {
                //无数据
                UserHistoryListBean historyListBean = new UserHistoryListBean();
                historyListBean.setType(UserHistoryListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(historyListBean);
                // Reference check: if the adapter is already showing no_more itself (after an
                // empty refresh handed it to setNewData), the footer is already there and only a
                // redraw is needed; otherwise the footer goes below the rows already loaded.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advances on every answered page, empty ones included; after page 1 loads, mPageNum is 2
        // for the next loadData.
        ++mPageNum;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getDeleteSucc(boolean isSucc) {
        // Reloads from page 1 as a refresh, so the list is replaced rather than appended after a
        // deletion.
        if (isSucc) {
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        } else {
            showToasts(this, "记录删除失败");
        }
    }

    @Override
    public void getSwitchSucc(boolean isSucc) {

    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        UserHistoryListBean bean = (UserHistoryListBean) item;
        // Opens the hospital detail screen with the row's ho_id turned into text.
        if (bean != null) {
            HomeListDetailActivity2.actionStart(this, bean.getHo_id() + "");
        }
    }

    @Override
    public void onAllCheckListener() {

    }

    @Override
    public void onNotAllCheckListener() {

    }

    @Override
    public void getCurrentCity(String response) {

    }

    @Override
    public void getCitys(ArrayList<CityDataBean> datas) {

    }

    @Override
    public void getCitysData(ArrayList<CityDataBean> provinces) {

    }

    @Override
    public void onDeleteOrder(UserHistoryListBean bean, int position) {

    }

    @Override
    public void onEdit(long id, String text) {

    }
}
