/*
 * Order list page for one order status, chosen by the "channelCode" argument. Pages come from
 * BillFragmentPresenter into BillManagetAdapter: a refresh replaces the rows, a load-more appends
 * them, and a single FOOT row is shown when nothing arrives. Button callbacks from the adapter
 * save the tapped row's position, then ask the presenter to confirm an action or start payment.
 * getOrderOpera and the PayEvent subscriber later use that saved position: in channel "0" they
 * rewrite the row's status in place, and in other channels they remove the row.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.view.View;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.mine.activity.BillManagerDetailActivity;
import com.renraro.unitedstatesmedicine.mine.activity.GoodsCommentActivity;
import com.renraro.unitedstatesmedicine.mine.activity.OrderLogisticsActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.BillManagetAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListArr;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.BillFragmentPresenter;
import com.renraro.unitedstatesmedicine.mine.view.BillClickEvent;
import com.renraro.unitedstatesmedicine.mine.view.IBillFragmentView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillListFragment extends BaseRecyclerviewFragmentNotitle<BillFragmentPresenter> implements IBillFragmentView,BillClickEvent {

    /**
     * Last order targeted by an action; deleOrder, CancelOrder and RefuseOrder set it.
     */
    private BillOrderListBean item;
    /**
     * Makes a token error open the login screen only once per fragment instance.
     */
    private boolean isFirst;
    /**
     * Adapter index of the row the last action targeted. getOrderOpera and onEvent read it, so it
     * must still point at that row when their results arrive.
     */
    private int position;
    /**
     * Status channel sent with each page request. It is also compared with "0", "1" and "4" to
     * decide whether a row is updated or removed.
     */
    private String code;
    /**
     * True while a payment or a comment started from this fragment awaits its PayEvent.
     */
    private boolean paying;

    /**
     * Initial backing list given to the adapter when it is created.
     */
    private ArrayList<BillOrderListBean> data = new ArrayList<>();
    /**
     * Reused list holding the footer row; it is cleared before each add, so it holds at most one
     * FOOT item.
     */
    private ArrayList<BillOrderListBean> no_more = new ArrayList<>();

    @Override
    protected BillFragmentPresenter createPresenter() {
        return new BillFragmentPresenter(this, mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The dialog shown here is dismissed on a request error, a token error, after a page
        // arrives, or when the fragment is hidden.
        showProgressDialog(mActivity);
        // Registration lets onEvent receive PayEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Requires the fragment to have been created with arguments; without them getArguments()
        // returns null and this line throws.
        code = getArguments().getString("channelCode");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only once, so later calls keep the existing one and its rows.
        if (mAdapter == null)
            mAdapter = new BillManagetAdapter(mActivity, this, data, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, the next load is set up as a refresh from page 1, so
        // returning to it replaces the rows instead of appending.
        if (!isVisibleToUser) {
            isRefeshing = true;
            mPageNum = 1;
            dismissProgressDialog();
        }
    }

    @Override
    public void onItemCheckClickListener(Object itemCheck, int position) {
        super.onItemCheckClickListener(itemCheck, position);
        // The cast assumes the adapter passes a BillOrderListArr; the detail screen is then opened
        // with its order id as a string.
        BillOrderListArr item = (BillOrderListArr) itemCheck;
        if (item != null)
            BillManagerDetailActivity.actionStart(mActivity, item.getOrder_id() + "");
    }

    @Override
    public void loadData() {
        super.loadData();
        // Creates the presenter if none is set yet, so the request below does not dereference
        // null.
        if (mPresenter == null)
            mPresenter = new BillFragmentPresenter(this, mActivity);
        // Requests page mPageNum for this channel; getList advances mPageNum after each response.
        mPresenter.getCartGoodsOrder(mPageNum + "", code);
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (isFirst == false) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void getQuestError(String result) {
        dismissProgressDialog();
        // On a request error the no-data view is shown and the swipe is reset, while mPageNum
        // stays unchanged, so a retry asks for the same page.
        setVisibilityNoData();
        resetSwipe();
    }

    /**
     * Called with the outcome of a confirmed action, with type codes as in the branch comments.
     * When isDel is true, the row at the saved position is updated or removed according to the
     * channel; when it is false, a failure toast for that type is shown.
     */
    @Override
    public void getOrderOpera(final int type, boolean isDel) {
        if (isDel == true) {
            if (type == 1) {//取消订单
                if ("0".equals(code)) {
                    if (mAdapter != null) {
                        // Rewrites the row's order_status and passes it to setData, so the adapter
                        // redraws that row in place.
                        BillOrderListBean item = (BillOrderListBean) mAdapter.getData().get(position);
                        if (item != null) {
                            item.setOrder_status("已取消");
                            mAdapter.setData(position, item);
                        }
                    }
                } else {
                    if (mAdapter != null)
                        mAdapter.remove(position);
                }
            } else if (type == 2) {//删除订单
                // Delete removes the row whatever the channel.
                mAdapter.remove(position);
            } else if (type == 3) {//确认订单
                if ("0".equals(code)) {
                    if (mAdapter != null) {
                        BillOrderListBean item = (BillOrderListBean) mAdapter.getData().get(position);
                        if (item != null) {
                            item.setOrder_status("待评价");
                            mAdapter.setData(position, item);
                        }
                    }
                } else {
                    if (mAdapter != null)
                        mAdapter.remove(position);
                }
            } else if (type == 4) {//退款申请
                if ("0".equals(code)) {
                    if (mAdapter != null) {
                        BillOrderListBean item = (BillOrderListBean) mAdapter.getData().get(position);
                        if (item != null) {
                            item.setOrder_status("退款中");
                            mAdapter.setData(position, item);
                        }
                    }
                } else {
                    if (mAdapter != null)
                        mAdapter.remove(position);
                }
            } else if (type == 5) {//确认退款
                if ("0".equals(code)) {
                    if (mAdapter != null) {
                        BillOrderListBean item = (BillOrderListBean) mAdapter.getData().get(position);
                        if (item != null) {
                            item.setOrder_status("已退款");
                            mAdapter.setData(position, item);
                        }
                    }
                } else {
                    if (mAdapter != null)
                        mAdapter.remove(position);
                }
            }
            // If removals empty a channel other than "0", the list is replaced with the lone
            // footer. For example, when the only order in channel "1" is cancelled, the size drops
            // to 0 and no_more becomes the data.
            if (!"0".equals(code) && mAdapter != null && mAdapter.getData().size() == 0) {
                setVisibilityRefeshNoShow();
                BillOrderListBean item = new BillOrderListBean();
                item.setItem_type(BillOrderListBean.FOOT);
                if (no_more != null && no_more.size() > 0)
                    no_more.clear();
                no_more.add(item);
                mAdapter.setNewData(no_more);
            }
        } else {
            if (type == 1) {
                Toast.makeText(mActivity, R.string.cancel_order_fail, Toast.LENGTH_SHORT).show();
            } else if (type == 2) {
                Toast.makeText(mActivity, R.string.delete_order_fail, Toast.LENGTH_SHORT).show();
            } else if (type == 3) {
                Toast.makeText(mActivity, R.string.sure_order_fail, Toast.LENGTH_SHORT).show();
            } else if (type == 4) {
                Toast.makeText(mActivity, R.string.refuse_order_fail, Toast.LENGTH_SHORT).show();
            } else if (type == 5) {
                Toast.makeText(mActivity, R.string.sure_refuse_order_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //获取订单列表数据
    @Override
    public void getList(ArrayList<BillOrderListBean> dataList) {
        // During a refresh, a non-empty page replaces all rows and scrolls to the top, and an
        // empty page replaces them with the footer alone.
        if (isRefeshing) {
            if (dataList != null && dataList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(dataList);
                myRecyclerView.scrollToPosition(0);
            } else {
                setVisibilityRefeshNoShow();
                BillOrderListBean item = new BillOrderListBean();
                item.setItem_type(BillOrderListBean.FOOT);
                if (no_more != null && no_more.size() > 0)
                    no_more.clear();
                no_more.add(item);
                mAdapter.setNewData(no_more);
            }
        }
        // During load-more, a non-empty page is appended; an empty one adds the footer and turns
        // off load-more.
        if (isLoadMoreing) {
            if (dataList != null && dataList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(dataList);
            } else {
                BillOrderListBean item = new BillOrderListBean();
                item.setItem_type(BillOrderListBean.FOOT);
                if (no_more != null && no_more.size() > 0)
                    no_more.clear();
                no_more.add(item);
                // After an empty refresh the adapter already holds no_more, which was just
                // refilled in place, so only a redraw is needed; adding no_more to itself would
                // leave two footers.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }

                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page counter advances after every response, even an empty one; for example, once
        // page 1 arrives, mPageNum is 2 for the next load.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getPay(RechargerQuestBean questBean) {
        // Valid payment parameters go to mPresenter.wxPay; null ones only produce a toast saying
        // the payment parameters are wrong.
        if (questBean != null)
            mPresenter.wxPay(questBean, mActivity);
        else
            showToasts(mActivity, "支付参数有误");
    }

    /**
     * 取消/删除/确认订单点击
     *
     * @param type 按钮文字，对应1取消订单，2删除订单，3确认订单
     */
    @Override
    public void deleOrder(String type, BillOrderListBean billOrderListBean, int position) {
        // The button text is matched against string resources to pick action 1, 2 or 3. Text that
        // matches none of them does nothing further, though item and position are still saved.
        if (billOrderListBean != null) {
            this.item = billOrderListBean;
            this.position = position;
            if (getString(R.string.cancel_order).equals(type)) {
                mPresenter.showRemindDialog(mActivity, type, 1, billOrderListBean);
            } else if (getString(R.string.deleter_order).equals(type)) {
                mPresenter.showRemindDialog(mActivity, type, 2, billOrderListBean);
            } else if (getString(R.string.sure_order).equals(type)) {
                mPresenter.showRemindDialog(mActivity, type, 3, billOrderListBean);
            }
        }
    }

    /**
     * @param bean 支付点击
     */
    @Override
    public void CancelOrder(BillOrderListBean bean, int position) {
        if (bean != null) {
            this.position = position;
            this.item = bean;
            // Set before the request so that onEvent accepts the PayEvent that follows.
            paying = true;
            // Asks the presenter for payment parameters for the order's serial number; they arrive
            // in getPay.
            mPresenter.getUserOrderPay(bean.getOrder_sn(), "1");
        }
    }

    /**
     * @param bean 查看物流点击
     */
    @Override
    public void LookOrderLogistics(BillOrderListBean bean) {
        if (bean != null) {
            OrderLogisticsActivity.actionStart2(mActivity, bean.getId() + "", bean);
        }
    }

    /**
     * @param bean 查看评论
     */
    @Override
    public void LookComment(BillOrderListBean bean, int position) {
        if (bean != null) {
            this.position = position;
            // The comment screen also sets paying, so the next PayEvent updates or removes this
            // row just as it would after a payment.
            paying = true;
            GoodsCommentActivity.actionStart(mActivity, bean);
        }
    }

    /**
     * @param bean 退款申请/确认退款点击
     */
    @Override
    public void RefuseOrder(String type, BillOrderListBean bean, int position) {
        if (bean != null) {
            this.position = position;
            this.item = bean;
            // The button text picks action 4 or 5; other text does nothing.
            if (getString(R.string.refuse_order).equals(type)) {
                mPresenter.showRemindDialog(mActivity, type, 4, bean);
            } else if (getString(R.string.sure_refuse_order).equals(type)) {
                mPresenter.showRemindDialog(mActivity, type, 5, bean);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the adapter. An event is handled only while
     * paying is true, and paying is cleared first, so each started action consumes a single event.
     * On success, channel "0" sets the row's status, and channels "1" and "4" remove it and show
     * the footer if the list is emptied; a failure or another channel leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent payEvent) {
        if (payEvent != null && paying) {
            paying = false;
            if (payEvent.isSuccess() == true && "0".equals(code)) {
                if (mAdapter != null) {
                    BillOrderListBean item = (BillOrderListBean) mAdapter.getData().get(position);
                    if (item != null) {
                        item.setOrder_status("待发货");
                        mAdapter.setData(position, item);
                    }
                }
            } else if (payEvent.isSuccess() == true && "1".equals(code)) {
                // Removes the row at the position saved when the payment or comment started.
                mAdapter.remove(position);

                // When this removal empties the list, the footer row takes its place.
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    setVisibilityRefeshNoShow();
                    BillOrderListBean item = new BillOrderListBean();
                    item.setItem_type(BillOrderListBean.FOOT);
                    if (no_more != null && no_more.size() > 0)
                        no_more.clear();
                    no_more.add(item);
                    mAdapter.setNewData(no_more);
                }

            } else if (payEvent.isSuccess() == true && "4".equals(code)) {
                mAdapter.remove(position);

                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    setVisibilityRefeshNoShow();
                    BillOrderListBean item = new BillOrderListBean();
                    item.setItem_type(BillOrderListBean.FOOT);
                    if (no_more != null && no_more.size() > 0)
                        no_more.clear();
                    no_more.add(item);
                    mAdapter.setNewData(no_more);
                }
            }
        }
    }
}
