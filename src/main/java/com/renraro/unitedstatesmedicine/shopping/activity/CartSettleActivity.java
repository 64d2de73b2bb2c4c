/*
 * Shows the order-confirmation screen for cart goods and submits the order. The cart code from the
 * intent is sent to the presenter, whose callbacks fill the goods list and totals (getDetail) and
 * the delivery address (getAddress). Tapping confirm builds one JSON object per loaded goods line
 * and submits it through the presenter with the chosen address. The presenter then calls
 * getOrderList, which hands the returned payment bean to the presenter's wxPay. The footer holds
 * two payment rows whose checkboxes are kept exclusive, and a chosen address returned in
 * onActivityResult replaces the loaded one.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.IAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent9;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.shopping.adapter.GoodsSettleAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyAddressReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyDetailReturn;
import com.renraro.unitedstatesmedicine.show.presenter.SettlePresenter;
import com.renraro.unitedstatesmedicine.show.view.ISettleView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CartSettleActivity extends BaseActivity<SettlePresenter> implements ISettleView, OnRefreshListener, IAdapter, OnCheckDoubleClick, View.OnClickListener {
    public RefreshLayout refreshLayout;
    private RelativeLayout rl_address;
    private View footView;
    private RechargerQuestBean pay_param;
    private CheckBox cb_choose, cb_choose2;
    private UserAddressListBean listBean;
    private EditText et_name;
    private RecyclerView rv_data;
    private TextView tv_goods_post3, tv_goods_post4, tv_people, tv_phone, tv_address2, tv_sure, tv_number;
    private ArrayList<GoodsBuyDetailReturn> data = new ArrayList<>();
    private boolean isFrist;
    private String id;
    private GoodsSettleAdapter adapter;
    private String address_id;
    private double total;
    private double total_Cash;

    /**
     * The code travels under the "auto_refresh_message" extra and becomes id, which is used both
     * to load the goods and as every order line's cart_id.
     */
    public static void actionStart(Context context, String code) {
        Intent intent = new Intent(context, CartSettleActivity.class);
        intent.putExtra("auto_refresh_message", code);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_settle_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("确认订单", 0, 0, View.VISIBLE, View.GONE, null, null);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Read here, before initData calls loadData, so the first request already carries the cart
        // code.
        id = getIntent().getStringExtra("auto_refresh_message");
        // Inflated with a null parent so that it is attached only through the adapter's
        // addFooterView, and initFootView then binds the payment widgets from it.
        footView = LayoutInflater.from(this).inflate(R.layout.activity_goods_settle_pay, null, false);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address2 = (TextView) findViewById(R.id.tv_address2);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rv_data = (RecyclerView) findViewById(R.id.rv_data);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsSettleAdapter(this, this, data);
        adapter.addFooterView(footView);
        rv_data.setAdapter(adapter);

        // The dialog stays up until getDetail, getQuestError or getTokenError dismisses it.
        showProgressDialog(this);
        initFootView(footView);
    }

    // 支付
    private void initFootView(View footView) {
        footView.findViewById(R.id.ali_pay).setOnClickListener(this);
        footView.findViewById(R.id.wx_pay).setOnClickListener(this);
        cb_choose = (CheckBox) footView.findViewById(R.id.cb_choose1);
        tv_goods_post3 = (TextView) footView.findViewById(R.id.tv_goods_post3);
        tv_goods_post4 = (TextView) footView.findViewById(R.id.tv_goods_post4);
        cb_choose2 = (CheckBox) footView.findViewById(R.id.cb_choose2);
        et_name = (EditText) footView.findViewById(R.id.et_name);
        // The second checkbox (the wx_pay row in onClick) is the default choice when the screen
        // opens.
        cb_choose2.setChecked(true);

    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(this);
        // Confirm and address taps go through NoDoubleClickListener, which forwards them to
        // onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        tv_sure.setOnClickListener(listener);
        rl_address.setOnClickListener(listener);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
    }

    @Override
    protected SettlePresenter createPresenter() {
        return new SettlePresenter(this, this);
    }

    /**
     * 收起刷新
     */
    public void resetSwipe() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Used for both the first load and pull-to-refresh, always with the same cart code.
     */
    private void loadData() {
        mPresenter.getCartGoodsBuy(id);
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // isFrist makes sure the login screen opens at most once for this activity, even if
        // several token errors arrive.
        if (!isFrist) {
            isFrist = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    /**
     * Holds the last non-empty goods list, and onCheckDoubleClick reads this field rather than the
     * adapter, so an empty refresh keeps the previous lines for submission.
     */
    private ArrayList<GoodsBuyDetailReturn> bean = new ArrayList<>();

    @Override
    public void getDetail(ArrayList<GoodsBuyDetailReturn> bean, double total_Cash) {
        // The total is zeroed and total_Cash overwritten on every call, but the list and labels
        // change only when lines arrive. For example, number "2" and shop_price "9.90" add 19.8,
        // shown as "19.80".
        total = 0;
        this.total_Cash = total_Cash;
        if (bean != null && bean.size() > 0) {
            this.bean = bean;
            adapter.setNewData(bean);
            for (GoodsBuyDetailReturn b : bean) {
                // 购买数量
                String number = b.getNumber();
                // 商品价格
                String shop_price = b.getShop_price();
                total += Double.parseDouble(number) * Double.parseDouble(shop_price);
            }
            // tv_number shows the same goods sum as the "商品合计" footer label. The cashback amount
            // is shown only in tv_goods_post3.
            tv_number.setText(getString(R.string.yuan) + String.format("%.2f", total));
            tv_goods_post4.setText("商品合计:" + getString(R.string.yuan) + String.format("%.2f", total));
            tv_goods_post3.setText("返现金额:" + getString(R.string.yuan) + String.format("%.2f", total_Cash));
        }
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getAddress(GoodsBuyAddressReturn addressReturnList) {
        if (addressReturnList != null) {
            // address_id stays null until this callback or onActivityResult sets it, and it is
            // sent as-is when the order is submitted.
            address_id = "" + addressReturnList.getId();
            tv_people.setText(addressReturnList.getConsignee());
            tv_phone.setText(addressReturnList.getTel());
            tv_address2.setText(addressReturnList.getProvince() + addressReturnList.getCity() + addressReturnList.getDistrict() + addressReturnList.getAddress());
        }
    }

    @Override
    public void getOrderAddSucc(boolean flag) {
        showToasts(this, "参数有误");
    }

    @Override
    public void getWxPay_param(RechargerQuestBean wxReturnParams) {
        pay_param = wxReturnParams;
    }

    @Override
    public void getOrderList(RechargerQuestBean bean) {
        // The event with code "auto_refresh_un_read" is posted before the bean is checked, so
        // subscribers are notified even when payment parameters are missing.
        EventBus.getDefault().post(new MessageEvent9().setCode2("auto_refresh_un_read"));
        if (bean != null) {
            mPresenter.wxPay(bean, this);
        } else {
            showToasts(this, "支付参数有误");
        }

    }

    @Override
    public void getOrderSms(String msg1, String msg2) {

    }

    @Override
    public void onItemClickListener(Object model) {

    }

    @Override
    public void onItemCheckClickListener(Object model, int position) {

    }

    @Override
    public void onItemDeleteClickListener(Object model, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                AddressReceiverActivity.actionStart(this);
                break;

            case R.id.tv_sure:
                // 生成订单
                JSONArray jsonArray = new JSONArray();
                try {
                    if (bean != null && bean.size() > 0) {
                        for (GoodsBuyDetailReturn b : bean) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("goods_id", "" + b.getId());
                            if (!TextUtils.isEmpty(b.getAttr_id())) {
                                jsonObject.put("attr_id", "" + b.getAttr_id());
                            } else {
                                jsonObject.put("attr_id", "0");
                            }
                            if (!TextUtils.isEmpty(b.getAttr_value())) {
                                jsonObject.put("attr", "" + b.getAttr_value());
                            } else {
                                jsonObject.put("attr", "");
                            }
                            jsonObject.put("number", "" + b.getNumber());
                            jsonObject.put("cart_id", id);
                            // 购买数量
                            String number = b.getNumber();
                            // 商品价格
                            String shop_price = b.getShop_price();
                            double price = Double.parseDouble(number) * Double.parseDouble(shop_price);
                            jsonObject.put("price", "" + price);
                            jsonArray.put(jsonObject);
                        }
                    }
                    // This also runs with an empty array "[]" when no lines are loaded. total_Cash
                    // is turned to text by concatenation, so 5 becomes "5.0". Any exception thrown
                    // while building the JSON or parsing numbers is caught below and shown as a
                    // toast.
                    mPresenter.getCartGoodsOrderAdd(address_id, jsonArray.toString(), total_Cash + "", et_name.getText().toString(), "1", id);
                } catch (Exception e) {
                    Toast.makeText(this, "生成订单失败!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 101 is handled. The address read from the
        // "yi_qi.index.action4" extra replaces the one set by getAddress, including address_id.
        if (resultCode == RESULT_OK && requestCode == 101) {
            listBean = (UserAddressListBean) data.getSerializableExtra("yi_qi.index.action4");
            if (listBean != null) {
                address_id = "" + listBean.getId();
                tv_people.setText(listBean.getConsignee());
                tv_address2.setText(listBean.getProvince() + listBean.getCity() + listBean.getDistrict() + listBean.getAddress());
                tv_phone.setText(listBean.getTel());
            }
        }
    }

    @Override
    public void getError(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Checking one payment row always unchecks the other, so exactly one checkbox stays
        // selected.
        switch (v.getId()) {
            case R.id.ali_pay:
                cb_choose2.setChecked(false);
                cb_choose.setChecked(true);
                break;
            case R.id.wx_pay:
                cb_choose.setChecked(false);
                cb_choose2.setChecked(true);
                break;
        }
    }
}
