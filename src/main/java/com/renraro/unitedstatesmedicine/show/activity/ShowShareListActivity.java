/*
 * Shows a paged list of users for the channel code passed in at launch. initView reads that code
 * into type, and loadData asks the presenter for page mPageNum. Results arrive in getUserTeam: a
 * refresh replaces the list and a load-more appends to it. An empty page shows a single FOOT item
 * and turns load-more off. Each result advances mPageNum. A token error sends the user to login
 * once, and a request error shows the no-data state.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity8;
import com.renraro.unitedstatesmedicine.home.adapter.TeamListAdapter5;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleBean;
import com.renraro.unitedstatesmedicine.home.presenter.ShowSharePresenter;
import com.renraro.unitedstatesmedicine.home.view.IShareShowView;

import java.util.ArrayList;

public class ShowShareListActivity extends BaseRecyclerViewActivity8<ShowSharePresenter>
        implements IShareShowView {

    private String type;

    /**
     * Launch helper; the channelCode extra it stores is read back in initView as type, which is
     * sent with every page request.
     */
    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, ShowShareListActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    protected ShowSharePresenter createPresenter() {
        return new ShowSharePresenter(this, this);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra leaves type null, and `type + ""` in loadData then sends the text
        // "null".
        type = getIntent().getStringExtra("channelCode");
        setTitle("用户列表", 0, 0, 0, View.GONE, null, null);
        showProgressDialog(this);
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only once and starts out holding the activity's own data list.
        if (mAdapter == null) {
            mAdapter = new TeamListAdapter5(this, this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter == null) {
            mPresenter = new ShowSharePresenter(this, this);
        }
        // Page number and type go to the presenter as strings; the answer comes back through
        // getUserTeam or one of the error callbacks.
        mPresenter.getUserTeam2(mPageNum + "", type + "");
    }

    private ArrayList<ShareArticleBean> data = new ArrayList<>();
    /**
     * Holds only the single footer item; it is reused so getUserTeam can test by identity whether
     * the adapter already shows it.
     */
    private ArrayList<ShareArticleBean> no_more = new ArrayList<>();

    /**
     * Makes sure the login screen is opened at most once per activity instance, even if several
     * requests fail on the token.
     */
    private boolean isFirst;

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
    public void getUserTeam(ArrayList<ShareArticleBean> articleBeans, long all_look) {
        // The viewer total is shown for every result, whether it came from a refresh or a
        // load-more.
        tv_look_his.setText("共" + all_look + "人浏览");
        if (isRefeshing) {
            if (articleBeans != null && articleBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(articleBeans);
            } else {
                setVisibilityRefeshNoShow();
                // An empty refresh replaces the whole list with one FOOT item, for example zero
                // users giving a list of size 1, and stops further paging.
                ShareArticleBean shareArticleBean = new ShareArticleBean();
                shareArticleBean.setType(ShareArticleBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(shareArticleBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (articleBeans != null && articleBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(articleBeans);
            } else {
                ShareArticleBean shareArticleBean = new ShareArticleBean();
                shareArticleBean.setType(ShareArticleBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(shareArticleBean);
                // After an empty refresh the adapter's list is no_more itself, which was just
                // cleared and refilled in place, so only a redraw is needed; otherwise the footer
                // is appended after the rows already shown.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        dismissProgressDialog();
        // The page number goes up after empty results too, so a later load-more would ask for the
        // next page.
        mPageNum += 1;
        resetSwipe();
    }

}
