/*
 * Lists ProjectBean results for the name typed in the host SearchActivity, one page per request.
 * loadData sends an empty first argument, the page number, the name and "0" to
 * YmLianJiaLisPresenter. getList replaces the list on refresh and appends on load more, adding a
 * single footer row when a page is empty. The phone icon opens a dialog that calls back into
 * callPhone, and the row body opens YmLianJiaActivity. A MessageEvent5 with code "3" reloads from
 * page 1.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.SearchActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaActivity;
import com.renraro.unitedstatesmedicine.home.adapter.YmLianjiaListAdapter;
import com.renraro.unitedstatesmedicine.home.bean.CheapCateBean;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent5;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.myview.YmdJigouRemindDialog;
import com.renraro.unitedstatesmedicine.home.presenter.YmLianJiaLisPresenter;
import com.renraro.unitedstatesmedicine.home.view.CallPhoneEvent;
import com.renraro.unitedstatesmedicine.home.view.YmLianJiaLisView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment5 extends BaseRecyclerviewFragmentNotitle<YmLianJiaLisPresenter> implements YmLianJiaLisView, CallPhoneEvent {
    /**
     * Number last passed to callPhone.
     */
    private String phone;
    private ArrayList<ProjectBean> data = new ArrayList<>();
    /**
     * Holds the single FOOT bean shown when a page is empty.
     */
    private ArrayList<ProjectBean> no_more_data = new ArrayList<>();
    /**
     * Search text. It is left at its previous value (initially "") when the host is not a
     * SearchActivity.
     */
    private String name = "";

    @Override
    protected YmLianJiaLisPresenter createPresenter() {
        return new YmLianJiaLisPresenter(this, mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Needed for onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Creates the adapter only once, so repeated initAdapter calls keep the same adapter and
        // its data.
        if (mAdapter == null) {
            mAdapter = new YmLianjiaListAdapter(mActivity, data);
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_from2:
                        ProjectBean bean = (ProjectBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            if (!TextUtils.isEmpty(bean.getPhone())) {
                                // The fragment is passed as the CallPhoneEvent, so the dialog can
                                // call callPhone with this phone number.
                                YmdJigouRemindDialog dialog = new YmdJigouRemindDialog.Builder(mActivity).create(bean.getName(), SearchResultFragment5.this, bean.getPhone());
                                dialog.show();
                            } else {
                                showToasts(mActivity, "当前机构没有官方电话");
                            }
                        }
                        break;

                    case R.id.rl_contain:
                        ProjectBean bean1 = (ProjectBean) mAdapter.getData().get(position);
                        if (bean1 != null) {
                            // Opens the detail screen with the row's id, address, latitude and
                            // longitude.
                            YmLianJiaActivity.actionStart(mActivity, bean1.getId() + "", bean1.getAddress(), bean1.getLat(), bean1.getLng());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mActivity instanceof SearchActivity) {
            if (((SearchActivity) mActivity).tv_input_search_content != null) {
                name = ((SearchActivity) mActivity).tv_input_search_content.getText().toString();
            } else {
                name = "";
            }
        }
        // Asks for page mPageNum; getList advances it after each load-more response.
        mPresenter.getCheap("", mPageNum + "", name, "0");
    }


    @Override
    public void getQuestError(String errorMsg) {
        resetSwipe();
        showToasts(mActivity, errorMsg);
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        // Redirects to login on every token error; there is no once-only guard here.
        goToLoginActivity(mActivity);
    }

    @Override
    public void getList(ArrayList<ProjectBean> data, String msg) {
        // An empty refresh replaces the whole list with one footer row, but load more stays
        // enabled.
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean bean = new ProjectBean();
                bean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(bean);
                mAdapter.setNewData(no_more_data);
            }
        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean bean = new ProjectBean();
                bean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(bean);
                // After an empty refresh the adapter may already hold no_more_data, which was just
                // refilled in place. In that case only a redraw is needed, not appending the list
                // to itself.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            // Advances after each load-more response, even an empty one.
            mPageNum++;
        }
        dismissProgressDialog();
        resetSwipe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent5 event) {
        if (event != null) {
            String code = event.getCode();
            // Only code "3" reloads; it resets to refresh mode on page 1.
            if ("3".equals(code)) {
                isRefeshing = true;
                mPageNum = 1;
                loadData();
            }
        }
    }

    @Override
    public void getUserTeam(ArrayList<LinajiaProgressBean> list, CheapCateBean cheapCateBean) {

    }

    @Override
    public void callPhone(String phone) {
        this.phone = phone;
        // Saves the number and passes it to the presenter, which places the call.
        mPresenter.callPhone(phone);
    }
}
