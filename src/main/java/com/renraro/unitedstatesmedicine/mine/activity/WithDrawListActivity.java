/*
 * Shows the user's withdrawal records page by page and, on a row's delete-click callback, opens a
 * dialog with that record's reason. loadData asks the presenter for page mPageNum. The presenter
 * answers through getUserTeam, getQuestError or getTokenError, and each of these dismisses the
 * progress dialog opened in initView. getUserTeam uses the base class's isRefeshing and
 * isLoadMoreing flags to replace or append rows. An empty page becomes a single FOOT row and turns
 * load-more off.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity2;
import com.renraro.unitedstatesmedicine.mine.adapter.UserMoneyListAdapter2;
import com.renraro.unitedstatesmedicine.mine.bean.WithDrawListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.UserMoneyPresenter2;
import com.renraro.unitedstatesmedicine.mine.view.IUserMoneyView2;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

public class WithDrawListActivity extends BaseRecyclerViewActivity2<UserMoneyPresenter2> implements IUserMoneyView2 {

    /**
     * First backing list given to the adapter; a refresh swaps in other lists through setNewData.
     */
    private ArrayList<WithDrawListBean> data = new ArrayList<>();
    /**
     * Set on the first token error, so the login screen is opened only once.
     */
    private boolean isFirst;
    private String type;//类型
    /**
     * Reused one-row list holding the FOOT marker; it is cleared before each add, so it never
     * holds more than one marker.
     */
    private ArrayList<WithDrawListBean> no_more = new ArrayList<>();

    @Override
    protected UserMoneyPresenter2 createPresenter() {
        return new UserMoneyPresenter2(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WithDrawListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("提现记录", 0, 0, 0, View.GONE, null, null);
        type = getIntent().getStringExtra("channelCode");
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new UserMoneyListAdapter2(this, this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number is sent as a string, e.g. page 2 goes as "2".
        mPresenter.getShowWithDrawList(mPageNum + "");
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
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
        resetSwipe();
    }

    @Override
    public void getUserTeam(ArrayList<WithDrawListBean> arrayList) {
        // An empty refresh result shows only the FOOT row, which makes no_more itself the
        // adapter's data.
        if (isRefeshing) {
            if (arrayList != null && arrayList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(arrayList);
            } else {
                WithDrawListBean bean = new WithDrawListBean();
                bean.setType(WithDrawListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }

        if (isLoadMoreing) {
            if (arrayList != null && arrayList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(arrayList);
            } else {
                WithDrawListBean bean = new WithDrawListBean();
                bean.setType(WithDrawListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                // After an empty refresh the adapter already shows no_more, refilled in place
                // above, so a redraw is enough; otherwise the marker is appended below the loaded
                // rows.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advances after every response, empty ones included; error callbacks leave the page
        // number as it is.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onItemDeleteClickListener(Object o, int pos, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(o, pos, holder);
        WithDrawListBean bean = (WithDrawListBean) o;
        if (bean != null) {
            // TextUtils.isEmpty is true for both null and "", so either case shows the fallback
            // text.
            if (!TextUtils.isEmpty(bean.getReason()) && bean.getReason() != null) {
                mPresenter.showRemindDialog(this, bean.getReason());
            } else {
                mPresenter.showRemindDialog(this, "当前没有原因说明");
            }
        }
    }
}
