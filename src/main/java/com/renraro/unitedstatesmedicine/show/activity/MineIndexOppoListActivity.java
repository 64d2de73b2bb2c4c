/*
 * Shows the user's paged appointment list for the channelCode id through MineOppoPresenter and
 * AppoIndexListAdapter, and handles the per-row buttons. loadData requests page mPageNum.
 * getUserAppo replaces rows on refresh or appends them on load-more, puts in a single footer row
 * when a page is empty, and advances the page. Row actions go back to the presenter: pay asks for
 * order payment parameters, which getPay then passes to the presenter's wxPay, and cancel and
 * delete show a confirm dialog tagged 1 or 2. A successful over, cancel or delete reloads from
 * page 1, and other taps show a QR popup or open detail screens.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.home.activity.ConsultantDetailActivity;
import com.renraro.unitedstatesmedicine.mine.activity.AppoCommentActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ShowAddActivity;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;
import com.renraro.unitedstatesmedicine.mine.myview.QrPop;
import com.renraro.unitedstatesmedicine.mine.presenter.MineOppoPresenter;
import com.renraro.unitedstatesmedicine.mine.view.AppoEvent;
import com.renraro.unitedstatesmedicine.mine.view.IMineOppoView;
import com.renraro.unitedstatesmedicine.show.adapter.AppoIndexListAdapter;

import java.util.ArrayList;

/**
 * 我的预约
 */
public class MineIndexOppoListActivity
        extends BaseRecyclerViewActivity<MineOppoPresenter>
        implements IMineOppoView, AppoEvent {

    /**
     * Initial, empty backing list given to the adapter on first creation.
     */
    private ArrayList<OppoListBean> data = new ArrayList<>();
    //最后一条数据
    private ArrayList<OppoListBean> no_more = new ArrayList<>();
    /**
     * The id sent with every page request.
     */
    private String id;
    private boolean isFirst;
    private String url_code;
    /**
     * Last number passed to getCall, stored even when it is empty.
     */
    private String phone;

    @Override
    protected MineOppoPresenter createPresenter() {
        return new MineOppoPresenter(this, this);
    }

    /**
     * Stores the code under the channelCode extra, which initView reads into id.
     */
    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, MineIndexOppoListActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的预约", 0, 0, 0, View.GONE, null, null);
        showProgressDialog(this);
        id = getIntent().getStringExtra("channelCode");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new AppoIndexListAdapter(this, this, data, this);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Creates the presenter if it is missing, so the request below has a target.
        if (mPresenter == null) {
            mPresenter = new MineOppoPresenter(this, this);
        }
        //列表
        mPresenter.getUserAppo2(id, mPageNum + "");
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
        // mPageNum is not advanced, so a retry asks for the same page.
        setVisibilityNoData();
        //重置
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getUserAppo(ArrayList<OppoListBean> oppoListBeans) {
        if (isRefeshing) {
            if (oppoListBeans != null && oppoListBeans.size() > 0) {
                //有数据
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(oppoListBeans);
            } else {
                //无数据
                setVisibilityRefeshNoShow();
                // This local footer row shadows the field, which is why the list is reached as
                // MineIndexOppoListActivity.this.no_more.
                OppoListBean no_more = new OppoListBean();
                no_more.setType(OppoListBean.FOOT);
                // Clearing first keeps the field at exactly one footer row.
                if (MineIndexOppoListActivity.this.no_more != null && MineIndexOppoListActivity.this.no_more.size() > 0) {
                    MineIndexOppoListActivity.this.no_more.clear();
                }
                MineIndexOppoListActivity.this.no_more.add(no_more);
                mAdapter.setNewData(MineIndexOppoListActivity.this.no_more);
            }
        }
        if (isLoadMoreing) {
            if (oppoListBeans != null && oppoListBeans.size() > 0) {
                //有数据
                setVisibilityRefeshNoShow();
                mAdapter.addData(oppoListBeans);
            } else {
                //无数据
                OppoListBean no_more = new OppoListBean();
                no_more.setType(OppoListBean.FOOT);
                if (MineIndexOppoListActivity.this.no_more != null && MineIndexOppoListActivity.this.no_more.size() > 0) {
                    MineIndexOppoListActivity.this.no_more.clear();
                }
                MineIndexOppoListActivity.this.no_more.add(no_more);
                // If the adapter already holds no_more itself (after an empty refresh), only a
                // redraw is needed; otherwise the footer is appended after the loaded rows.
                if (mAdapter.getData() == MineIndexOppoListActivity.this.no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(MineIndexOppoListActivity.this.no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advances on every answered page, including empty ones; after page 2, mPageNum is 3.
        ++mPageNum;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getPay(RechargerQuestBean bean) {
        // Payment parameters come back from getUserOrderPay2, and a null result shows an error
        // toast instead of paying.
        if (bean != null) {
            mPresenter.wxPay(bean, this);
        } else {
            showToasts(this, "支付参数有误");
        }
    }

    @Override
    public void getOver(boolean isSucc) {
        // Reloads from page 1 as a refresh so the list reflects the ended appointment.
        if (isSucc) {
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        } else {
            showToasts(this, "预约结束失败!");
        }
    }

    @Override
    public void getDeleteSucc(boolean isSucc, int isCancelOrDelete) {
        if (isSucc) {
            //取消或删除成功
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        } else {
            // The flag matches the tag given to showRemindDialog: 1 for cancel and 2 for delete.
            // Any other value fails without a message.
            if (isCancelOrDelete == 1) {
                //取消
                showToasts(this, "取消预约失败");
            } else if (isCancelOrDelete == 2) {
                //删除
                showToasts(this, "删除预约失败");
            }
        }
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        OppoListBean bean = (OppoListBean) item;
        if (bean != null) {
            // The QR popup opens only when qr_code is non-empty, and it is built from that string.
            if (!TextUtils.isEmpty(bean.getQr_code())) {
                new QrPop.Builder(this)
                        .create(bean.getQr_code())
                        .show();
            } else {
                showToasts(this, "二维码不存在");
            }

        }
    }

    @Override
    public void onItemClickListener(Object item) {
        super.onItemClickListener(item);
        OppoListBean bean = (OppoListBean) item;
        if (bean != null) {
            // Opens the show screen with the row's show_id as text.
            ShowAddActivity.actionStart(this, bean.getShow_id() + "");
        }
    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(item, position, holder);
        OppoListBean bean = (OppoListBean) item;

    }

    @Override
    public void getCall(String phone) {
        // Stored before the check, so an empty value also overwrites phone.
        this.phone = phone;
        if (!TextUtils.isEmpty(phone)) {
            mPresenter.callPhone(phone);
        } else {
            showToasts(this, "手机号码有误!");
        }
    }

    @Override
    public void getPay(OppoListBean bean, int position) {
        if (bean != null) {
            // Requests payment for the row's order_sn with "1" as the second argument; the answer
            // arrives in getPay(RechargerQuestBean).
            mPresenter.getUserOrderPay2(bean.getOrder_sn(), "1");
        }
    }

    @Override
    public void getCancel(OppoListBean bean, int position) {
        // Tag 1 marks a cancel, matching the check in getDeleteSucc.
        mPresenter.showRemindDialog(this, "取消预约", 1, bean.getId() + "");
    }

    @Override
    public void getComment(OppoListBean bean, int position) {
        if (bean != null) {
            AppoCommentActivity.actionStart(this, bean.getId() + "");
        }
    }

    @Override
    public void getDelete(OppoListBean bean, int position) {
        // Tag 2 marks a delete, matching the check in getDeleteSucc.
        mPresenter.showRemindDialog(this, "删除预约", 2, bean.getId() + "");
    }

    @Override
    public void getSkip(OppoListBean bean) {
        if (bean != null) {
            // Opens the consultant detail with an empty first argument, followed by the row's con
            // and appo_id as text.
            ConsultantDetailActivity.actionStart(this, "", bean.getCon()+"", bean.getAppo_id() + "");
        }
    }

}
