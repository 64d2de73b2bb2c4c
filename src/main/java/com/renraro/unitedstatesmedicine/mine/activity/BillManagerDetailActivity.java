/*
 * Shows one order's detail screen. The order id comes in the launching intent under "channelCode",
 * is read in initView, and loadData passes it to the presenter. The presenter's callbacks fill a
 * header (consignee, phone, address, status, order number) and a footer (courier, order date,
 * logistics list) that are wrapped around the order-item list. getDetail, getQuestError and
 * getTokenError each close the progress dialog opened in initView and reset the swipe refresh.
 * getList fills the nested logistics list on its own, and tapping an item with a positive goods id
 * opens that goods' detail page.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.LogisticsAdapter2;
import com.renraro.unitedstatesmedicine.mine.adapter.OrderDetailAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListArr;
import com.renraro.unitedstatesmedicine.mine.bean.LogisticsData;
import com.renraro.unitedstatesmedicine.mine.bean.OrderDetailBean;
import com.renraro.unitedstatesmedicine.mine.presenter.BillManagerDetailPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IBillManagerView;
import com.renraro.unitedstatesmedicine.shopping.activity.ShoppingGoodsDetailActivity;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillManagerDetailActivity extends BaseRecyclerViewActivity<BillManagerDetailPresenter> implements IBillManagerView {

    @Override
    protected BillManagerDetailPresenter createPresenter() {
        // The activity is both arguments, as context and as the IBillManagerView that receives
        // results.
        return new BillManagerDetailPresenter(this,this);
    }

    private String id;
    /**
     * The order id travels under the extra key "channelCode", which initView reads back, so both
     * sides must keep the same key.
     */
    public static void actionStart(Context context,String id){
        Intent intent=new Intent(context,BillManagerDetailActivity.class);
        intent.putExtra("channelCode",id);
        context.startActivity(intent);
    }

    private ArrayList<BillOrderListArr> data=new ArrayList<>();
    private View headView;
    private View footView;
    private TextView tv_people,tv_bill_state,tv_bill_num,tv_phone,tv_address2
            ,tv_info,tv_bill_logistic,tv_bill_time;
    private RecyclerView rv_id;
    private List<LogisticsData> logisticsDatas=new ArrayList<>();
    private LogisticsAdapter2 adapter;
    private LinearLayout ll_id,ll_id2;
    private ImageView imageView;

    @Override
    public void initView() {
        super.initView();
        setTitle("订单详情", 0, 0, 0, View.GONE, null, null);
        // This is null if the activity was started without that extra, and getOrderDetail then
        // receives null.
        id = getIntent().getStringExtra("channelCode");
        // Dismissed in getDetail, getQuestError or getTokenError, so every request path has to end
        // in one of them.
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The views are inflated with no parent so they can be handed to the adapter as header and
        // footer; the root layout params from the XML are not applied.
        headView=LayoutInflater.from(this).inflate(R.layout.activity_bill_detail_head,null);
        footView=LayoutInflater.from(this).inflate(R.layout.activity_bill_detail_foot,null);
        // The header and footer fields are bound here, before any presenter callback can use them.
        initHeadView(headView);
        initFootView(footView);
        // mAdapter comes from the base class and is built here only if still null, over the empty
        // data list that getDetail later replaces through setNewData.
        if(mAdapter==null){
            mAdapter=new OrderDetailAdapter(this,this,data);
        }
        mAdapter.addHeaderView(headView);
        mAdapter.addFooterView(footView);
    }

    private void initFootView(View view) {
        tv_info = view.findViewById(R.id.tv_info);
        tv_bill_logistic = view.findViewById(R.id.tv_bill_logistic);
        tv_bill_time = view.findViewById(R.id.tv_bill_time);
        ll_id2 = view.findViewById(R.id.ll_id2);
        rv_id = view.findViewById(R.id.rv_id);
        // The footer holds its own RecyclerView with a separate adapter over logisticsDatas, whose
        // content getList swaps in.
        rv_id.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogisticsAdapter2(this, logisticsDatas);
        rv_id.setAdapter(adapter);
    }

    private void initHeadView(View view) {
        tv_people = view.findViewById(R.id.tv_people);
        tv_bill_state = view.findViewById(R.id.tv_bill_state);
        tv_bill_num = view.findViewById(R.id.tv_bill_num);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_address2 = view.findViewById(R.id.tv_address2);
        ll_id = view.findViewById(R.id.ll_id);
        imageView = view.findViewById(R.id.imageView);
        // The image starts invisible, and nothing in this class shows it.
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The answer arrives through getDetail, getQuestError or getTokenError.
        mPresenter.getOrderDetail(id);
    }

    @Override
    public void getQuestError(String error) {
        // On failure both info blocks are hidden so empty fields are not shown; a null or empty
        // message shows no toast.
        ll_id.setVisibility(View.INVISIBLE);
        ll_id2.setVisibility(View.INVISIBLE);
        dismissProgressDialog();
        if(!TextUtils.isEmpty(error)){
            ToastUtil.showToast(this,error);
        }
        resetSwipe();
    }

    @Override
    public void getDetail(OrderDetailBean bean) {
        // Both blocks become visible even when bean is null, and then keep whatever text they
        // already had.
        ll_id.setVisibility(View.VISIBLE);
        ll_id2.setVisibility(View.VISIBLE);
        if(bean!=null){
            tv_people.setText(bean.getConsignee());
            tv_phone.setText(bean.getTel());
            tv_address2.setText(bean.getAddress());
            tv_bill_state.setText(bean.getOrder_status());
            tv_bill_num.setText("订单号:"+bean.getOrder_sn());
            // A null or empty shipping id shows "无" instead, so "" becomes "快递公司:无".
            if(!TextUtils.isEmpty(bean.getShipping_id())){
                tv_bill_logistic.setText("快递公司:"+bean.getShipping_id());
            }else{
                tv_bill_logistic.setText("快递公司:"+"无");
            }
            tv_bill_time.setText("订单日期:"+bean.getCreate_time());
            ArrayList<BillOrderListArr> attr=bean.getAttr();
            // A null or empty item list leaves the current items in place, so a refresh that
            // returns no items does not clear the list.
            if(attr!=null&&attr.size()>0){
                mAdapter.setNewData(attr);
            }
        }
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        resetSwipe();
        // The dialog and swipe are cleared before the login screen opens, so neither is left
        // running behind it.
        LoginActivity.actionStart(this,true);
    }

    @Override
    public void getList(ArrayList<LogisticsData> table) {
        // A null or empty table shows the tv_info placeholder in place of the list.
        if(table==null||table.size()==0){
            tv_info.setVisibility(View.VISIBLE);
            rv_id.setVisibility(View.GONE);
        }else{
            // The caller's list is reversed in place before display, so [A, B, C] is shown as C,
            // B, A.
            Collections.reverse(table);
            tv_info.setVisibility(View.GONE);
            rv_id.setVisibility(View.VISIBLE);
            adapter.setNewData(table);
        }
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        // The cast relies on the adapter holding BillOrderListArr items; a goods id of 0 or less
        // opens nothing.
        BillOrderListArr bean= (BillOrderListArr) item;
        if(bean!=null&&bean.getGoods_id()>0){
            ShoppingGoodsDetailActivity.actionStart(this, bean.getGoods_id() + "");
        }
    }
}
