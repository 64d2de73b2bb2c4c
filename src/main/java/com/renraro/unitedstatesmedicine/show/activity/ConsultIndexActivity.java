/*
 * Shows a paged list of consultants (面诊师) fetched through ConsultPresenter and displayed with
 * ConsultListAdapter; tapping an item opens PhysiscansOppoListActivity for that item. Each
 * onResume restarts from page 1. loadData requests mPageNum for the order passed in as
 * channelCode. getAccountList either replaces or appends rows, depending on the inherited
 * refreshing and loading-more flags. An empty page shows a single FOOT row in place of data rows.
 * Only the list, error and token callbacks of IConsultView do anything here.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.consult.adapter.ConsultListAdapter;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.presenter.ConsultPresenter;
import com.renraro.unitedstatesmedicine.consult.view.IConsultView;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 说明，问诊首页列表
 */
public class ConsultIndexActivity extends BaseRecyclerViewActivity<ConsultPresenter> implements IConsultView {
    private ArrayList<ConsultBean> data = new ArrayList<>();
    /**
     * Holds the single FOOT placeholder row; it is cleared and refilled on each empty page, so it
     * never has more than one entry.
     */
    private ArrayList<ConsultBean> no_more = new ArrayList<>();
    private String order;
    /**
     * Set on the first token error, so the login screen opens at most once per instance of this
     * activity.
     */
    private boolean isFirst;

    public static void actionStart(Context context, String order) {
        Intent intent = new Intent(context, ConsultIndexActivity.class);
        intent.putExtra("channelCode", order);
        context.startActivity(intent);

    }

    @Override
    protected ConsultPresenter createPresenter() {
        return new ConsultPresenter(this, this);
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("面诊师列表", 0, 0, 0, View.GONE, null, null);
        order = getIntent().getStringExtra("channelCode");
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
    }

    /**
     * Reloads from page 1 each time the screen comes to the front, so returning from another
     * screen shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        isRefeshing = true;
        mPageNum = 1;
        loadData();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new ConsultListAdapter(this, this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number is sent as a string; for example, page 1 becomes "1".
        mPresenter.getShowBuyListLive2(order, mPageNum + "");
    }

    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
        resetSwipe();
    }

    @Override
    public void getAccountList(ArrayList<ConsultBean> consultBeans, String msg) {


        // On refresh, a non-empty page replaces the adapter data, and an empty page replaces it
        // with the single FOOT row held in no_more.
        if (isRefeshing){
                if (consultBeans != null && consultBeans.size() > 0) {
                    setVisibilityRefeshNoShow();
                    mAdapter.setNewData(consultBeans);
                } else {
                    ConsultBean consultBean = new ConsultBean();
                    consultBean.setType(ConsultBean.FOOT);
                    if (no_more != null && no_more.size() > 0) {
                        no_more.clear();
                    }
                    no_more.add(consultBean);
                    mAdapter.setNewData(no_more);
                }
        }
        if (isLoadMoreing){
                if (consultBeans != null && consultBeans.size() > 0) {
                    setVisibilityRefeshNoShow();
                    mAdapter.addData(consultBeans);
                } else {
                    ConsultBean consultBean = new ConsultBean();
                    consultBean.setType(ConsultBean.FOOT);
                    if (no_more != null && no_more.size() > 0) {
                        no_more.clear();
                    }
                    no_more.add(consultBean);
                    // If the adapter's data is the no_more list itself, as after an empty refresh,
                    // it is only redrawn; otherwise the FOOT row is appended after the loaded
                    // rows. In both cases load-more is then switched off.
                    if (mAdapter.getData() == no_more) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.addData(no_more);
                    }
                    refreshLayout.setEnableLoadmore(false);
                }
        }
        // The page number advances after every response, empty or not: once page 1 has loaded, the
        // next load-more asks for page 2.
        mPageNum += 1;
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void onItemCheckClickListener(Object tData, int position) {
        super.onItemCheckClickListener(tData, position);
        // The item is cast to ConsultBean, and its numeric id is turned into a string for the next
        // screen.
        ConsultBean bean = (ConsultBean) tData;
        if (bean != null) {
            PhysiscansOppoListActivity.actionStart(this, bean.getId()+"");
        }
    }

    /**
     * The remaining IConsultView callbacks have no effect in this screen.
     */
    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> opposites) {

    }


    @Override
    public void video() {

    }

    @Override
    public void getConf(HomeConf conf, HomeConf2 conf2) {

    }

    @Override
    public void getIsConsult(boolean isConsult, boolean isVip, boolean isPay1, long num, boolean online) {

    }

    @Override
    public void getLiveList(ArrayList<ConsultLiveBean> list, String bacPic) {

    }

    @Override
    public void getRoomInfo(RoomInfoReturn returnData) {

    }

    @Override
    public void getPay(HomeConsultantPay pay) {

    }

    @Override
    public void getCateList(ArrayList<CateBean> bean) {

    }

    @Override
    public void getConsultant(HomeConsultantBean bean, boolean isFirst, String id) {

    }

    @Override
    public void getPays(RechargerQuestBean bean) {

    }
}
