/*
 * Shows a paged list of doctors for the id passed as the channelCode extra, using
 * AttentionPresenter for requests and AttentionListAdapter for rows. loadData asks for page
 * mPageNum. getHistoryList replaces or appends rows according to the base class's refresh and
 * load-more flags, turns an empty page into a single footer row, and then advances the page. The
 * error callbacks dismiss the progress dialog. The item callback named for deletion opens that
 * row's doctor detail screen.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.AttentionListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AttentionPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAttentionView;

import java.util.ArrayList;

/**
 * 医师列表
 */
public class IndexDoctorsActivity
        extends BaseRecyclerViewActivity<AttentionPresenter>
        implements IAttentionView {
    /**
     * Initial, empty backing list given to the adapter when it is first created.
     */
    private ArrayList<UserAttentionListBean> data = new ArrayList<>();
    //最后一条数据
    private ArrayList<UserAttentionListBean> no_more = new ArrayList<>();
    private String id;
    /**
     * Guards against opening the login screen more than once per screen instance.
     */
    private boolean isFirst;

    @Override
    protected AttentionPresenter createPresenter() {
        return new AttentionPresenter(this, this);
    }

    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, IndexDoctorsActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("医师列表", 0, 0, 0, View.GONE, null, null);
        showProgressDialog(this);
        // The id sent with every page request.
        id = getIntent().getStringExtra("channelCode");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Only builds the adapter once, so existing rows survive another call.
        if (mAdapter == null) {
            mAdapter = new AttentionListAdapter(this, this, data);
        }
    }

    @Override
    public void loadData() {
        // Requests page mPageNum for id, with the page number sent as text.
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
        // Leaves mPageNum unchanged, so a retry asks for the same page.
        setVisibilityNoData();
        //重置
        resetSwipe();
    }

    @Override
    public void getHistoryList(ArrayList<UserAttentionListBean> historyListBeans) {
        // An empty refresh replaces the list with a single FOOT row; unlike the empty load-more
        // path, load-more stays on here.
        if (isRefeshing) {
            if (historyListBeans != null && historyListBeans.size() > 0) {
                //有数据
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(historyListBeans);
            } else {
                //无数据
                UserAttentionListBean historyListBean = new UserAttentionListBean();
                historyListBean.setType(UserAttentionListBean.FOOT);
                // Clearing first keeps no_more at exactly one footer row.
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(historyListBean);
                mAdapter.setNewData(no_more);
            }
        }
        if (isLoadMoreing) {
            if (historyListBeans != null && historyListBeans.size() > 0) {
                //有数据
                setVisibilityRefeshNoShow();
                mAdapter.addData(historyListBeans);
            } else {
                //无数据
                UserAttentionListBean historyListBean = new UserAttentionListBean();
                historyListBean.setType(UserAttentionListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(historyListBean);
                // If the adapter is already showing no_more (after an empty refresh), the footer
                // is in place and only a redraw is needed; otherwise the footer is appended below
                // the loaded rows. In both cases load-more is then switched off.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advances even for empty pages; if page 3 comes back empty, mPageNum becomes 4.
        ++mPageNum;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(item, position, holder);
        UserAttentionListBean bean = (UserAttentionListBean) item;
        if (bean != null) {
            // Opens the doctor detail screen with the row's id as text.
            PhysiscansDetailActivity.actionStart(this, bean.getId() + "");
        }
    }
}
