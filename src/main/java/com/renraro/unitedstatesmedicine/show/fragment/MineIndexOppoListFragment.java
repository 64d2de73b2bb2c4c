/*
 * Shows the user's appointments in a paged, pull-to-refresh list and handles actions on each
 * entry. initView reads the channel codes from the arguments; each onResume resets to page 1 and
 * calls loadData, which asks MineOppoPresenter for that page with code2. Replies arrive in
 * getUserAppo, which replaces or appends rows, shows a lone FOOT item for an empty page and
 * advances mPageNum, or in getQuestError. Successful cancel, delete or finish results reload from
 * page 1.
 */
package com.renraro.unitedstatesmedicine.show.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.ConsultantDetailActivity;
import com.renraro.unitedstatesmedicine.mine.activity.AppoCommentActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ShowAddActivity;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;
import com.renraro.unitedstatesmedicine.mine.myview.QrPop;
import com.renraro.unitedstatesmedicine.mine.presenter.MineOppoPresenter;
import com.renraro.unitedstatesmedicine.mine.view.AppoEvent;
import com.renraro.unitedstatesmedicine.mine.view.IMineOppoView;
import com.renraro.unitedstatesmedicine.show.activity.MineIndexOppoListActivity;
import com.renraro.unitedstatesmedicine.show.adapter.AppoIndexListAdapter;

import java.util.ArrayList;

public class MineIndexOppoListFragment extends BaseRecyclerviewFragmentNotitle<MineOppoPresenter>
        implements IMineOppoView, AppoEvent {
    /**
     * Empty list handed to the adapter when it is first built; later results are given to the
     * adapter directly.
     */
    private ArrayList<OppoListBean> data = new ArrayList<>();
    /**
     * Reused holder for the single footer item, cleared before each use so it never holds more
     * than one.
     */
    private ArrayList<OppoListBean> no_more = new ArrayList<>();
    private String code;
    private String code2;
    private String url_code;
    /**
     * Set on the first token error and never cleared here, so the login screen opens at most once
     * per fragment instance.
     */
    private boolean isFirst;
    private String phone;

    @Override
    protected MineOppoPresenter createPresenter() {
        return new MineOppoPresenter(this, mActivity);
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MineIndexOppoListActivity.class));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, the next load is marked as a refresh from page 1 and the progress dialog is
        // dismissed.
        if (isVisibleToUser == false) {
            isRefeshing = true;
            mPageNum = 1;
            dismissProgressDialog();
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("我的预约", 0, 0, 0, View.GONE, null, null);
        showProgressDialog(mActivity);
        // getArguments() must be non-null before initView runs; channelCode2 is the value later
        // sent with each request.
        code = getArguments().getString("channelCode");
        code2 = getArguments().getString("channelCode2");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new AppoIndexListAdapter(mActivity, this, data, this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 rather than keeping earlier pages.
        isRefeshing = true;
        mPageNum = 1;
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter == null) {
            mPresenter = new MineOppoPresenter(this, mActivity);
        }
        mPresenter.getUserAppo2(code2, mPageNum + "");
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getOver(boolean isOver) {
        // A finished appointment reloads the list from page 1; a failure only shows a toast.
        if (isOver) {
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        } else {
            showToasts(mActivity, "预约结束失败!");
        }
    }

    @Override
    public void getDeleteSucc(boolean isSucc, int flag) {
        if (isSucc) {
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        } else {
            // flag follows the values getCancel (1) and getDelete (2) pass to the remind dialog;
            // any other value shows no toast.
            if (flag == 1) {
                showToasts(mActivity, "取消预约失败");
            } else if (flag == 2) {
                showToasts(mActivity, "删除预约失败");
            }
        }
    }

    @Override // 支付
    public void getPay(RechargerQuestBean bean) {
        if (bean != null) {
            mPresenter.wxPay(bean, mActivity);
        } else {
            showToasts(mActivity, "支付参数有误");
        }
    }


    @Override
    public void getQuestError(String errMsg) {
        // errMsg is not shown; the list switches to its no-data state. mPageNum is not advanced,
        // so the next load asks for the same page.
        setVisibilityNoData();
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getUserAppo(ArrayList<OppoListBean> oppoListBeanss) {
        // On refresh, a non-empty page replaces the adapter data; an empty page replaces it with
        // the lone footer item instead of leaving an empty list.
        if (isRefeshing) {
            if (oppoListBeanss != null && oppoListBeanss.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(oppoListBeanss);
            } else {
                setVisibilityRefeshNoShow();
                OppoListBean bean = new OppoListBean();
                bean.setType(OppoListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
            }
        }
        // On load-more, rows are appended; an empty page appends the footer and turns off further
        // load-more.
        if (isLoadMoreing) {
            if (oppoListBeanss != null && oppoListBeanss.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(oppoListBeanss);
            } else {
                OppoListBean bean = new OppoListBean();
                bean.setType(OppoListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                // After an empty refresh the adapter already holds no_more itself, so adding it
                // again would add the list to itself; a notify redraws the one footer instead.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Runs after every reply, empty or not: a refresh of page 1 leaves mPageNum at 2 for the
        // next load-more.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {
        super.onItemCheckClickListener(object, position);
        OppoListBean bean = (OppoListBean) object;
        if (bean != null) {
            // Only a non-empty QR code string opens the popup; null or empty shows a toast.
            if (!TextUtils.isEmpty(bean.getQr_code())) {
                new QrPop.Builder(mActivity).create(bean.getQr_code()).show();
            } else {
                showToasts(mActivity, "二维码不存在");
            }
        }
    }


    @Override
    public void onItemClickListener(Object object) {
        super.onItemClickListener(object);
        OppoListBean bean = (OppoListBean) object;
        if (bean != null) {
            ShowAddActivity.actionStart(mActivity, bean.getShow_id() + "");
        }
    }


    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(object, position, holder);
        OppoListBean bean = (OppoListBean) object;
    }


    // 打电话
    @Override
    public void getCall(String userPhone) {
        phone = userPhone;
        if (!TextUtils.isEmpty(phone)) {
            mPresenter.callPhone(phone);
        } else {
            showToasts(mActivity, "手机号码有误!");
        }
    }

    @Override
    public void getPay(OppoListBean bean, int flag) {
        if (bean != null) {
            // flag is not used; the order number is sent with the fixed value "1".
            mPresenter.getUserOrderPay2(bean.getOrder_sn(), "1");
        }
    }

    @Override
    public void getCancel(OppoListBean bean, int flag) { //  取消预约
        mPresenter.showRemindDialog(mActivity, "取消预约", 1, bean.getId() + "");
    }

    @Override
    public void getComment(OppoListBean bean, int flag) { //评论
        if (bean != null) {
            AppoCommentActivity.actionStart(mActivity, bean.getId() + "");
        }
    }

    @Override
    public void getDelete(OppoListBean bean, int flag) {//删除预约
        // Same dialog as getCancel but with flag 2, so a failure is reported as a delete failure.
        mPresenter.showRemindDialog(mActivity, "删除预约", 2, bean.getId() + "");
    }


    @Override //咨询师详情
    public void getSkip(OppoListBean bean) {
        if (bean != null) {
            ConsultantDetailActivity.actionStart(mActivity, "", bean.getCon() + "", bean.getAppo_id() + "");
        }
    }
}
