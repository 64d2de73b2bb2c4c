/*
 * Shows a paged list of distribution orders for one channel and handles the actions on each order.
 * The flow runs: initView reads the channel code and shows a progress dialog, then loadData
 * requests page mPageNum for that code. The IBillFragmentView callbacks (getList, getQuestError,
 * getTokenError) then update the adapter and the refresh state. Item actions arrive through the
 * BillClickEvent methods, which turn an action label into a numeric code for the presenter's
 * confirmation dialog. getOrderOpera then reports the outcome for that same code as a toast.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.view.View;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle;
import com.renraro.unitedstatesmedicine.mine.activity.OrderLogisticsActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.BillManagetAdapter2;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.BillFragmentPresenter;
import com.renraro.unitedstatesmedicine.mine.view.BillClickEvent;
import com.renraro.unitedstatesmedicine.mine.view.IBillFragmentView;

import java.util.ArrayList;

public class DistributeListFragment extends BaseRecyclerviewFragmentNotitle<BillFragmentPresenter> implements IBillFragmentView,BillClickEvent {

    /**
     * Starting list handed to the adapter in initAdapter.
     */
    private ArrayList<BillOrderListBean> data = new ArrayList<>();
    /**
     * Reused list that holds a single FOOT-type item marking the end of the data; it is cleared
     * before each reuse so it never holds more than one footer.
     */
    private ArrayList<BillOrderListBean> no_more = new ArrayList<BillOrderListBean>();
    /**
     * Ensures repeated token errors open the login screen only once; nothing in this class resets
     * it.
     */
    private boolean isFirst;
    private String code;

    @Override
    protected BillFragmentPresenter createPresenter() {
        return new BillFragmentPresenter(this, mActivity);
    }




    @Override
    public void initView(View view) {
        super.initView(view);
        showProgressDialog(mActivity);
        // getArguments() returns null when no bundle was set, so this fragment must be created
        // with arguments; a missing key leaves code null, and it is passed on as null.
        code = getArguments().getString("channelCode");

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The null check keeps an adapter that already exists instead of replacing it.
        if (mAdapter == null) {
            mAdapter = new BillManagetAdapter2(mActivity, this, data, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes the dialog opened in initView once the fragment is no longer visible to the user.
        if (!isVisibleToUser) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {
        super.onItemCheckClickListener(object, position);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Fallback so the request below never runs on a null presenter.
        if (mPresenter == null) {
            mPresenter = new BillFragmentPresenter(this, mActivity);
        }

        // The page number is sent as text, so mPageNum 2 becomes "2".
        mPresenter.getOrderDistribute("" + mPageNum, code);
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
    public void getQuestError(String erro) {
        dismissProgressDialog();
        // A failed request shows the empty state instead of the list.
        setVisibilityNoData();
        resetSwipe();
    }


    @Override
    public void getPay(RechargerQuestBean bean) {

    }

    /**
     * The codes match those that deleOrder (1–3) and RefuseOrder (4, 5) pass to showRemindDialog;
     * any other code shows no toast.
     */
    @Override
    public void getOrderOpera(int operaCode, boolean isSuc) {
        //		1 取消订单 2 删除订单 3 确认收货 4拒绝发货  5 确认拒绝
        if (isSuc) {
            if (operaCode == 1) {
                Toast.makeText(mActivity, R.string.cancel_order_succ, Toast.LENGTH_SHORT).show();
            } else if (operaCode == 2) {
                Toast.makeText(mActivity, R.string.delete_oreder_succ, Toast.LENGTH_SHORT).show();

            } else if (operaCode == 3) {
                Toast.makeText(mActivity, R.string.sure_order_succ, Toast.LENGTH_SHORT).show();

            }else if (operaCode == 4) {
                Toast.makeText(mActivity, R.string.refuse_succ, Toast.LENGTH_SHORT).show();

            }else if (operaCode == 5) {
                Toast.makeText(mActivity, R.string.sure_refuse_succ, Toast.LENGTH_SHORT).show();

            }
        } else {
            if (operaCode == 1) {
                Toast.makeText(mActivity, R.string.cancel_order_fail, Toast.LENGTH_SHORT).show();

            } else if (operaCode == 2) {
                Toast.makeText(mActivity, R.string.delete_order_fail, Toast.LENGTH_SHORT).show();

            }else if (operaCode == 3) {
                Toast.makeText(mActivity, R.string.sure_order_fail, Toast.LENGTH_SHORT).show();

            }else if (operaCode == 4) {
                Toast.makeText(mActivity, R.string.refuse_order_fail, Toast.LENGTH_SHORT).show();

            }else if (operaCode == 5) {
                Toast.makeText(mActivity, R.string.sure_refuse_order_fail, Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void getList(ArrayList<BillOrderListBean> infor) {
        // The refresh and load-more flags are checked separately, so if both are set, both
        // branches run.
        if (isRefeshing) {
            if (infor != null && infor.size() > 0) {
                setVisibilityRefeshNoShow();
                // A refresh replaces the whole list rather than appending to it.
                mAdapter.setNewData(infor);
            } else {
                setVisibilityRefeshNoShow();
                // An empty refresh shows only the end-of-list footer.
                BillOrderListBean billbean2 = new BillOrderListBean();
                billbean2.setItem_type(BillOrderListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(billbean2);
                mAdapter.setNewData(no_more);
            }
        }
        if (isLoadMoreing) {
            if (infor != null && infor.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(infor);
            } else {
                    //加载更多无数据
                BillOrderListBean billbean2 = new BillOrderListBean();
                billbean2.setItem_type(BillOrderListBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(billbean2);
                // After an empty refresh the adapter already holds no_more itself, so appending
                // would add the list to itself; refreshing the view is enough.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }

                // Stops further load-more requests once a page comes back empty.
                refreshLayout.setEnableLoadmore(false);
            }
            // The page counter advances only after load-more callbacks, including empty ones.
            mPageNum++;
        }
        // Runs after every branch so the swipe indicator and dialog always close.
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void deleOrder(String type, BillOrderListBean bean, int position) {
        if (bean!=null){
        // The action label must equal one of these localized strings exactly; any other label is
        // ignored.
        if (getString(R.string.cancel_order).equals(type)) {
            //取消订单
            mPresenter.showRemindDialog(mActivity,type,1,bean);
        } else if (getString(R.string.deleter_order).equals(type)) {
            //删除订单
            mPresenter.showRemindDialog(mActivity,type,2,bean);
        } else if (getString(R.string.sure_order).equals(type)) {
            mPresenter.showRemindDialog(mActivity,type,3,bean);
        }
        }

    }

    @Override
    public void CancelOrder(BillOrderListBean bean, int position) {

    }

    @Override
    public void LookComment(BillOrderListBean bean, int position) {

    }

    @Override
    public void LookOrderLogistics(BillOrderListBean bean) {
        if (bean != null) {
            // The order id is passed as a string, so id 42 becomes "42".
            OrderLogisticsActivity.actionStart(mActivity,bean.getId()+"");
        }
    }

    @Override
    public void RefuseOrder(String type, BillOrderListBean bean, int position) {
//拒绝发货  确认拒绝
        if (bean!=null){
            // Only these two labels are handled; they map to codes 4 and 5 for getOrderOpera.
            if (getString(R.string.refuse_order).equals(type)) {
                mPresenter.showRemindDialog(mActivity,type,4,bean);
            } else if (getString(R.string.sure_refuse_order).equals(type)) {
                mPresenter.showRemindDialog(mActivity,type,5,bean);
            }
        }   }
}
