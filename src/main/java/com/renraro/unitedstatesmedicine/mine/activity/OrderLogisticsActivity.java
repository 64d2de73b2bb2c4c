/*
 * Shows the logistics entries for one order. The order id comes from the "channelCode" extra, and
 * an optional serialized BillOrderListBean from "channelCode2" fills a header with the order date,
 * number and goods names. loadData asks the presenter for entries by id, and getList reverses and
 * shows them only during a refresh.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityMargin2;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.LogisticsAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListArr;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;
import com.renraro.unitedstatesmedicine.mine.bean.LogisticsData;
import com.renraro.unitedstatesmedicine.mine.presenter.LogisticsPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ILogistisView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderLogisticsActivity extends BaseRecyclerViewActivityMargin2<LogisticsPresenter> implements ILogistisView {
    private List<LogisticsData> logisticsDatas = new ArrayList<>();
    private String id;
    private BillOrderListBean item;
    @Override
    protected LogisticsPresenter createPresenter() {
        return new LogisticsPresenter(this,this);
    }

    /**
     * Opens without an order bean, so initView hides the ll_id header.
     */
    public static void actionStart(Context context,String id) {
        Intent intent = new Intent(context, OrderLogisticsActivity.class);
        intent.putExtra("channelCode",id);
        context.startActivity(intent);
    }


    public static void actionStart2(Context context,String id,BillOrderListBean item) {
        Intent intent = new Intent(context, OrderLogisticsActivity.class);
        intent.putExtra("channelCode",id);
        intent.putExtra("channelCode2",item);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("物流信息", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        // Null when started through actionStart, which selects the hidden-header branch below.
        item = (BillOrderListBean) getIntent().getSerializableExtra("channelCode2");
        if(item!=null){
            ll_id.setVisibility(View.VISIBLE);
            // A create_time containing "-" is shown as it is; any other value is parsed as a long
            // and formatted by DateUtils, and a value that is not a number throws
            // NumberFormatException.
            if(item.getCreate_time().contains("-")){
                tv_bill_num3.setText("订单日期：" +  item.getCreate_time());
            }else{
                tv_bill_num3.setText("订单日期：" + DateUtils.getDateForYMDHMSS(Long.parseLong(item.getCreate_time())));
            }
            tv_bill_num.setText("订单编号：" + item.getOrder_sn());


            ArrayList<BillOrderListArr> arr = item.getAttr();
            String str = "";
            if(arr!=null && arr.size()>0){
                tv_bill_num2.setVisibility(View.VISIBLE);
                // Each goods name is followed by ";", so names "A" and "B" give "A;B;".
                for (int i = 0;i<arr.size();i++) {
                    str += arr.get(i).getGoods_name()+";";
                }
                tv_bill_num2.setText(str);
            }else{
                tv_bill_num2.setVisibility(View.GONE);
            }
        }else{
            ll_id.setVisibility(View.GONE);
        }
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        // Builds the adapter only once, over logisticsDatas, even if initAdapter runs again.
        if (mAdapter == null) {
            mAdapter = new LogisticsAdapter(this,logisticsDatas);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getCartGoodsOrderLogistics(id);
    }

    @Override
    public void getTokenError() {
        // Sends the user to log in when the token is rejected.
        LoginActivity.actionStart(this,true);
    }

    @Override
    public void getQuestError(String message) {
        // Shows only non-empty messages, but always stops the swipe refresh.
        if(!TextUtils.isEmpty(message))
        ToastUtil.showToast(this, message);
        resetSwipe();
    }

    @Override
    public void getList(ArrayList<LogisticsData> list) {
        // Results arriving outside a refresh are not shown.
        if (isRefeshing) {
            if(list!=null && list.size()>0){
                setVisibilityRefeshNoShow();
                // Reverses the received list in place before handing it to the adapter.
                Collections.reverse(list);
                mAdapter.setNewData(list);
            }else{
                setVisibilityRefeshingHasNoData();
            }
        }
        resetSwipe();
    }
}
