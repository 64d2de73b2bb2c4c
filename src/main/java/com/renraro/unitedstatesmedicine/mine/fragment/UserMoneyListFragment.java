/*
 * Shows a paged list of UserMoneyBean rows fetched through UserMoneyPresenter, filtered by the
 * "channelCode" argument and by a code that arrives over EventBus. loadData asks the presenter for
 * page mPageNum, and the presenter answers through getUserTeam, getTokenError or getQuestError. A
 * refresh replaces the adapter's list while a load-more appends to it. An empty answer swaps in a
 * single FOOT row and turns off further loading. Each MessageEvent restarts the list from page 1
 * with the new code.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.mine.adapter.UserMoneyListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserMoneyBean;
import com.renraro.unitedstatesmedicine.mine.presenter.UserMoneyPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IUserMoneyView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMoneyListFragment extends BaseRecyclerviewFragmentNotitle<UserMoneyPresenter> implements IUserMoneyView {
    /**
     * Channel filter read once from the "channelCode" argument and sent with every page request.
     */
    private String type;
    /**
     * Extra filter taken from the latest MessageEvent; null until the first event arrives.
     */
    String code;
    private ArrayList<UserMoneyBean> data = new ArrayList<>();
    /**
     * Reused holder for the single FOOT row shown when a page comes back empty.
     */
    private ArrayList<UserMoneyBean> no_more = new ArrayList<>();
    private boolean isFirst;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Paired with unregister in onDestroy: without this call onEvent never fires, and without
        // the unregister the bus keeps a reference to this fragment.
        EventBus.getDefault().register(this);
        type = getArguments().getString("channelCode");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Creates a presenter when none exists yet, so the request below never runs against null.
        if (mPresenter == null) {
            mPresenter = new UserMoneyPresenter(this, mActivity);
        }
        mPresenter.getUserTeam(mPageNum+"", type,code);
    }

    @Override
    public void getTokenError() {
        // Only the first token error of this fragment instance opens the login screen, so repeated
        // failures don't stack login screens.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }
    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mActivity, msg);
        }
        resetSwipe();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new UserMoneyListAdapter(mActivity, this, data);
        }
    }
    @Override
    protected UserMoneyPresenter createPresenter() {
        return new UserMoneyPresenter(this, mActivity);
    }

    @Override
    public void getUserTeam(ArrayList<UserMoneyBean> data) {
        // The refresh and load-more flags choose the branch. mPageNum advances only in the
        // load-more branch, and it advances there even when the page was empty.
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
                myRecyclerView.smoothScrollToPosition(0);
            } else {
                UserMoneyBean editBean = new UserMoneyBean();
                editBean.setType(UserMoneyBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(editBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                UserMoneyBean editBean = new UserMoneyBean();
                editBean.setType(UserMoneyBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(editBean);
                // If the adapter already uses no_more as its list, that list already holds the
                // fresh FOOT row, so it is only redrawn instead of being added to itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            mPageNum++;
        }
        // Runs after both branches and on empty data, so the swipe indicator always stops.
        resetSwipe();

    }

    private void startPropertyAnim(ImageView view) {
        final ObjectAnimator imgAnimator = ObjectAnimator.ofFloat(view, "rotation", 0F, 180F);
        imgAnimator.setDuration(500);
        imgAnimator.start();
    }


    private void startPropertyAnim2(ImageView view) {
        final ObjectAnimator imgAnimator = ObjectAnimator.ofFloat(view, "rotation", 180F, 360F);
        imgAnimator.setDuration(500);
        imgAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Forces a refresh from page 1, so getUserTeam replaces the old rows rather than appending
        // to them.
        if (messageEvent!=null){
            code=messageEvent.getCode();
            isRefeshing=true;
            mPageNum=1;
            loadData();
        }
    }
}
