/*
 * Shows the user's appointments as a paged list driven by MineOppoPresenter: loadData sends the
 * current page and the channel code, and the presenter answers through getUserAppo, getDeleteSucc,
 * getPay, getOver and the error hooks. Row actions from AppoListAdapter (pay, cancel, delete,
 * comment, call, open consultant) store the row index in the shared position field before starting
 * a request or dialog. The later callback or PayEvent uses that stored index to edit or remove the
 * row. The channelCode argument decides whether a successful cancel or payment edits the row in
 * place or removes it. An empty list is shown as a single FOOT-type row held in no_more.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.bean.PayEvent;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.home.activity.ConsultantDetailActivity;
import com.renraro.unitedstatesmedicine.mine.activity.AppoCommentActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineOppoListActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.AppoListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;
import com.renraro.unitedstatesmedicine.mine.myview.QrPop;
import com.renraro.unitedstatesmedicine.mine.presenter.MineOppoPresenter;
import com.renraro.unitedstatesmedicine.mine.view.AppoEvent;
import com.renraro.unitedstatesmedicine.mine.view.IMineOppoView;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineOppoListFragment extends BaseRecyclerviewFragmentNotitle<MineOppoPresenter> implements IMineOppoView, AppoEvent {

    /**
     * Channel code read from the arguments in initView and sent with every page request; "0" keeps
     * rows and changes their state text, while other codes remove rows after a cancel and only "1"
     * and "3" remove them after a payment.
     */
    private String code;
    private ArrayList<OppoListBean> data = new ArrayList<>();
    /**
     * Reusable holder for the footer: each path that empties the list clears it and adds one FOOT
     * item, so afterwards it holds exactly one row.
     */
    private ArrayList<OppoListBean> no_more = new ArrayList<>();
    /**
     * Index of the row last acted on, read by getDeleteSucc and onEvent; if a second action starts
     * before the first result arrives, the result is applied to the newer row.
     */
    private int position;
    /**
     * Never reset, so repeated token errors open the login screen at most once while this fragment
     * lives.
     */
    private boolean isFirst;
    private String url_code;
    private String phone;
    private OppoListBean item;
    /**
     * Set when a payment or comment starts; onEvent ignores every PayEvent while it is false and
     * clears it on use, so each action consumes at most one event.
     */
    private boolean isPaying;


    @Override
    protected MineOppoPresenter createPresenter() {
        return new MineOppoPresenter(this, mActivity);
    }

    /**
     * Opens the hosting MineOppoListActivity rather than this fragment on its own.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MineOppoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, the next load is marked as a refresh from page 1, so returning
        // reloads from the top, and any open progress dialog is closed.
        if (!isVisibleToUser) {
            isRefeshing = true;
            mPageNum = 1;
            dismissProgressDialog();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Paired with the unregister in onDestroy; without it onEvent never receives PayEvent.
        EventBus.getDefault().register(this);
        super.setTitle("我的预约", 0, 0, 0, View.GONE, null, null);
        showProgressDialog(mActivity);
        Bundle bundle = getArguments();
        // The fragment must be created with a Bundle that carries channelCode, because
        // getArguments is used directly here.
        code = bundle.getString("channelCode");

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only once; this fragment is passed both as its list listener and as
        // the AppoEvent handler for row buttons.
        if (mAdapter == null) {
            mAdapter = new AppoListAdapter(mActivity, this, data, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter == null) {
            mPresenter = new MineOppoPresenter(this, mActivity);
        }
        // The page goes out as a string, so page 2 is sent as "2".
        mPresenter.getUserAppo("" + mPageNum, code);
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
    public void getOver(boolean isSucc) {
        // After an appointment is ended, the whole list reloads as a refresh from page 1 so the
        // changed row is fetched again.
        if (isSucc) {
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        } else {
            showToasts(mActivity, "预约结束失败!");
        }
    }

    /**
     * 取消(type 1)或删除(type 2)预约的结果
     */
    @Override
    public void getDeleteSucc(boolean isSucc, int type) {
        if (isSucc) {
            if (type == 1) {
                if (mAdapter != null) {
                    // A cancel with code "0" keeps the row and sets its state text; with any other
                    // code the row is removed, and if none remain the single footer row replaces
                    // the list.
                    if ("0".equals(code)) {
                        OppoListBean bean = (OppoListBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            bean.setState("已取消");
                            mAdapter.setData(position, bean);
                        }
                    } else {
                        mAdapter.remove(position);
                        if (mAdapter != null && mAdapter.getData().size() <= 0) {
                            setVisibilityRefeshNoShow();
                            OppoListBean item = new OppoListBean();
                            item.setType(OppoListBean.FOOT);
                            if (no_more != null && no_more.size() > 0) {
                                no_more.clear();
                            }
                            no_more.add(item);
                            mAdapter.setNewData(no_more);
                        }
                    }

                }
            } else if (type == 2) {
                // A delete removes the row whatever the code is, and it does not add the footer
                // row when the list empties.
                mAdapter.remove(position);
            }
        } else {
            if (type == 1) {
                showToasts(mActivity, "取消预约失败");
            } else if (type == 2) {
                showToasts(mActivity, "删除预约失败");
            }
        }
    }


    @Override
    public void getPay(RechargerQuestBean alipay_info) {
        if (alipay_info != null) {
            // The payment parameters go to the presenter's wxPay; the outcome comes back later as
            // a PayEvent handled in onEvent.
            mPresenter.wxPay(alipay_info,mActivity);
        } else {
            showToasts(mActivity, "支付参数有误");
        }
    }


    @Override
    public void getQuestError(String msg) {
        setVisibilityNoData();
        resetSwipe();
        dismissProgressDialog();
    }

    /**
     * 加载预约数据
     */
    @Override
    public void getUserAppo(ArrayList<OppoListBean> bean) {
        // A refresh replaces the whole list and scrolls to the top; an empty or null result shows
        // the lone footer row instead.
        if (isRefeshing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(bean);
                myRecyclerView.scrollToPosition(0);
            } else {
                setVisibilityRefeshNoShow();
                OppoListBean item = new OppoListBean();
                item.setType(OppoListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(item);
                mAdapter.setNewData(no_more);
            }
        }
        // A load-more appends rows; an empty result appends the footer and turns off further
        // load-more.
        if (isLoadMoreing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(bean);
            } else {
                OppoListBean item = new OppoListBean();
                item.setType(OppoListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(item);
                // Reference check: after an empty refresh the adapter's list is no_more itself,
                // which now already holds the footer, so only a redraw is needed.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advances after every response, refresh or load-more: a refresh that fetched page 1
        // leaves the counter at 2 for the next load-more.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }


    @Override
    public void onItemCheckClickListener(Object obj, int position) {
        super.onItemCheckClickListener(obj, position);
        OppoListBean bean = (OppoListBean) obj;
        if (bean != null) {
            // The QR popup opens only when the row carries a non-empty code; otherwise a toast
            // reports it missing.
            if (!TextUtils.isEmpty(bean.getQr_code())) {
                QrPop pop = new QrPop.Builder(mActivity).create(bean.getQr_code());
                pop.show();

            } else {
                showToasts(mActivity, "二维码不存在");
            }
        }
    }

    @Override
    public void onItemClickListener(Object obj) {
        super.onItemClickListener(obj);
        OppoListBean bean = (OppoListBean) obj;
    }

    @Override
    public void onItemDeleteClickListener(Object obj, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(obj, position, holder);
        OppoListBean bean = (OppoListBean) obj;
    }


    @Override
    public void getCall(String phone) {
        // Kept so onRequestPermissionsResult can dial the same number once the call permission is
        // granted.
        this.phone = phone;
        if (!TextUtils.isEmpty(phone)) {
            mPresenter.callPhone(phone);
        } else {
            showToasts(mActivity, "手机号码有误");
        }
    }

    @Override
    public void getPay(OppoListBean bean, int position) {
        this.position = position;
        if (bean != null) {
            // Raised before the order-pay request so the PayEvent that follows is accepted by
            // onEvent for the row at position.
            isPaying = true;
            mPresenter.getUserOrderPay2(bean.getOrder_sn(), "1");
        }
    }

    @Override
    public void getCancel(OppoListBean bean, int position) {
        this.position = position;
        this.item = bean;
        // The type 1 passed here matches the cancel branch of getDeleteSucc.
        mPresenter.showRemindDialog(mActivity, "取消预约", 1, "" + bean.getId());
    }

    @Override
    public void getComment(OppoListBean bean, int position) {
        if (bean != null) {
            this.position = position;
            // Setting isPaying here lets a PayEvent that arrives after the comment screen update
            // this row as well.
            isPaying = true;
            AppoCommentActivity.actionStart(mActivity, "" + bean.getId());
        }
    }

    @Override
    public void getDelete(OppoListBean bean, int position) {
        this.position = position;
        this.item = bean;
        // The type 2 passed here matches the delete branch of getDeleteSucc.
        mPresenter.showRemindDialog(mActivity, "删除预约", 2, "" + bean.getId());
    }

    @Override
    public void getSkip(OppoListBean bean) {
        if (bean != null) {
            ConsultantDetailActivity.actionStart(mActivity, "", "" + bean.getCon(), "" + bean.getAppo_id());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // The flag is cleared before the success check, so a failed payment also ends the wait.
        if (event != null && isPaying) {
            isPaying = false;
            if (event.isSuccess()) {
                // Code "0" rewrites the row's state text in place; "1" and "3" remove the row and
                // show the footer if the list empties; other codes leave the list unchanged.
                if (mAdapter != null && "0".equals(code)) {
                    OppoListBean bean = (OppoListBean) mAdapter.getData().get(position);
                    if (bean != null) {
                        bean.setState("待确认");
                        mAdapter.setData(position, bean);
                    }
                } else if ("1".equals(code)) {
                    mAdapter.remove(position);
                    if (mAdapter != null && mAdapter.getData().size() <= 0) {
                        setVisibilityRefeshNoShow();
                        OppoListBean item = new OppoListBean();
                        item.setType(OppoListBean.FOOT);
                        if (no_more != null && no_more.size() > 0) {
                            no_more.clear();
                        }
                        no_more.add(item);
                        mAdapter.setNewData(no_more);
                    }

                } else if ("3".equals(code)) {
                    mAdapter.remove(position);
                    if (mAdapter != null && mAdapter.getData().size() <= 0) {
                        setVisibilityRefeshNoShow();
                        OppoListBean item = new OppoListBean();
                        item.setType(OppoListBean.FOOT);
                        if (no_more != null && no_more.size() > 0) {
                            no_more.clear();
                        }
                        no_more.add(item);
                        mAdapter.setNewData(no_more);
                    }
                }

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1141 is the request code used when asking for CALL_PHONE, so its result is handled
        // here.
        if (requestCode == 1141) {
            // The result array can be empty if the request was interrupted, so its length is
            // checked before the first entry is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许该权限
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.call(phone);
                } else {
                    showToasts(mActivity, "手机号码有误");
                }
            } else { //用户拒绝权限
                showToasts(mActivity, "未获得拨打电话权限");
            }
        }
    }
}
