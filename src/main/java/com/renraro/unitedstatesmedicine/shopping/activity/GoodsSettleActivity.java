/*
 * Checkout screen for goods. It receives a goods id, cart id, number and cash value through intent
 * extras, and initData passes them to the presenter's getCartGoodsBuy. The presenter answers
 * through getDetail, which fills the goods block and total, and getAddress, which fills the
 * default address, ends pull-to-refresh and closes the progress dialog. The address row opens the
 * address picker; a result with request code 101 replaces the shown address and address_id. The
 * confirm button builds a JSON array from the loaded items and sends it with address_id to
 * getCartGoodsOrderAdd. The two payment rows toggle a pair of checkboxes.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyAddressReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyDetailReturn;
import com.renraro.unitedstatesmedicine.shopping.myview.AddressReceiverDialog;
import com.renraro.unitedstatesmedicine.show.presenter.GoodsSettlePresenter;
import com.renraro.unitedstatesmedicine.show.view.IGoodsSettleView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品结算
 */
public class GoodsSettleActivity extends BaseActivity<GoodsSettlePresenter> implements IGoodsSettleView, OnRefreshListener, OnCheckDoubleClick, View.OnClickListener {

    /**
     * Pull-to-refresh reloads everything through loadData; finishRefresh is only reached through
     * resetSwipe, which getAddress calls.
     */
    public RefreshLayout refreshLayout;

    private RelativeLayout rl_address;

    private TextView tv_people;
    private TextView tv_phone;
    private TextView tv_address2;
    private TextView tv_des;
    private TextView tv_attr;
    private TextView tv_bill_count;
    // 返现
    private TextView tv_bill_post;
    private TextView tv_num;

    //price
    private TextView tv_number;

    /**
     * Checked by the ali_pay row, while cb_choose2 is checked by the wx_pay row; onClick unchecks
     * the other one.
     */
    private CheckBox cb_choose;
    private CheckBox cb_choose2;

    /**
     * Its text is sent as the fourth argument of the order request.
     */
    private EditText et_name;

    private TextView tv_sure;

    private ImageView iv_id_pic;

    /**
     * 用户传过来的参数
     */
    private String id;
    /**
     * Together with id, num and cash, filled from the extras set in actionStart and passed
     * unchanged to getCartGoodsBuy.
     */
    private String cart_id;
    private String num;
    private String cash;


    /**
     * 收货地址对象
     */
    private UserAddressListBean listBean;

    /**
     * Set by getAddress or by the picker result; it stays null if neither has run, and is sent as
     * is with the order.
     */
    private String address_id;

    /**
     * Keeps getTokenError from opening the login screen more than once.
     */
    private boolean isFrist;

    private AddressReceiverDialog dialog1;

    /**
     * Replaced by each non-empty getDetail result; every item in it becomes one entry in the order
     * JSON.
     */
    private ArrayList<GoodsBuyDetailReturn> bean = new ArrayList<>();

    private RechargerQuestBean pay_parm;

    private int position;

    @Override
    protected GoodsSettlePresenter createPresenter() {
        return new GoodsSettlePresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goods_settle_activity;
    }


    /**
     * Keys must match the ones read in initView; number is stored under "auto_refresh_message4".
     */
    public static void actionStart(Context context, String id, String cart_id, String number, String cash) {
        Intent intent = new Intent(context, GoodsSettleActivity.class);
        intent.putExtra("auto_refresh_message", id);
        intent.putExtra("auto_refresh_message3", cart_id);
        intent.putExtra("auto_refresh_message4", number);
        intent.putExtra("auto_refresh_message5", cash);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("商品购买", View.VISIBLE, 0, 0, View.GONE, null, null);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Extras missing from the intent come back as null.
        id = getIntent().getStringExtra("auto_refresh_message");
        cart_id = getIntent().getStringExtra("auto_refresh_message3");
        num = getIntent().getStringExtra("auto_refresh_message4");
        cash = getIntent().getStringExtra("auto_refresh_message5");

        tv_people = findViewById(R.id.tv_people);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address2 = findViewById(R.id.tv_address2);
        rl_address = findViewById(R.id.rl_address);
        tv_des = findViewById(R.id.tv_des);
        tv_attr = findViewById(R.id.tv_attr);
        tv_bill_count = findViewById(R.id.tv_bill_count);
        tv_bill_post = findViewById(R.id.tv_bill_post);
        tv_num = findViewById(R.id.tv_num);
        tv_number = findViewById(R.id.tv_number);
        tv_sure = findViewById(R.id.tv_sure);
        et_name = findViewById(R.id.et_name);
        cb_choose = findViewById(R.id.cb_choose1);
        cb_choose2 = findViewById(R.id.cb_choose2);

        iv_id_pic = findViewById(R.id.iv_id_pic);

        // Stays up until getAddress or one of the error callbacks dismisses it.
        showProgressDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads as soon as the screen is set up, without waiting for a pull.
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Address and confirm go through NoDoubleClickListener, which calls onCheckDoubleClick;
        // the payment rows use plain onClick.
        refreshLayout.setOnRefreshListener(this);
        listener = new NoDoubleClickListener(this);
        rl_address.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);
        findViewById(R.id.ali_pay).setOnClickListener(this);
        findViewById(R.id.wx_pay).setOnClickListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
    }

    public void resetSwipe() {
        // Null check, since a refresh can only be finished once the layout has been found.
        if (refreshLayout!=null) {
            refreshLayout.finishRefresh();
        }
    }

    private void loadData() {
        // Sends the four extras exactly as received, nulls included.
        mPresenter.getCartGoodsBuy(this.id,cart_id,num,cash);
    }

    @Override
    public void getTokenError() {
        // Unlike the error path, this leaves the screen open underneath the login screen.
        dismissProgressDialog();
        if (!isFrist){
            isFrist=true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getQuestError(String msg) {
        // Does not call resetSwipe, so a pull-to-refresh that ends here keeps its indicator until
        // another load finishes.
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void getDetail(ArrayList<GoodsBuyDetailReturn> goodsBuyDetailReturns) {
        if (goodsBuyDetailReturns!=null&&goodsBuyDetailReturns.size()>0){

            // The whole list is kept for the order, but only the first item is shown.
            bean=goodsBuyDetailReturns;

            GoodsBuyDetailReturn gbdr=goodsBuyDetailReturns.get(0);
            if (gbdr!=null){
                tv_des.setText(gbdr.getGoods_name());
                tv_attr.setText(gbdr.getAttr_value());
                // Unit price, prefixed with the currency string resource.
                tv_bill_count.setText(getString(R.string.yuan)+gbdr.getShop_price());

                // With a cash-back amount, the shown total is number × price minus cash-back, to two
                // decimals. For example, "2" × "128.00" and "20" give "236.00". The strings must parse
                // as doubles, or parseDouble throws NumberFormatException.
                if (!TextUtils.isEmpty(gbdr.getCash_back())){
                    tv_bill_post.setText("返现:"+getString(R.string.yuan) + gbdr.getCash_back());
                    double goodsAmount = Double.parseDouble(gbdr.getNumber()) * Double.parseDouble(gbdr.getShop_price());
                    double cashBack = Double.parseDouble(gbdr.getCash_back());
                    double total = goodsAmount - cashBack;
                    tv_number.setText(getString(R.string.yuan) + String.format("%.2f", total));
                }else {
                    // Without cash-back the total is number × price only, e.g. "3" × "10.5" gives
                    // "31.50"; non-numeric strings throw NumberFormatException.
                    tv_number.setText(getString(R.string.yuan) + String.format("%.2f", Double.parseDouble(gbdr.getNumber()) * Double.parseDouble(gbdr.getShop_price())));
                }

                // Quantity shown after the R.string.mulity prefix.
                tv_num.setText(getString(R.string.mulity)+gbdr.getNumber());

                Glide.with(this).load(gbdr.getGoods_thumb()).into(iv_id_pic);
            }
        }
    }

    @Override
    public void getAddress(GoodsBuyAddressReturn goodsBuyAddressReturn) {
        if (goodsBuyAddressReturn != null) {
            // The id is turned into a string by concatenation.
            address_id = goodsBuyAddressReturn.getId() + "";
            tv_people.setText(goodsBuyAddressReturn.getConsignee());
            tv_phone.setText(goodsBuyAddressReturn.getTel());
            // Province, city, district and street are joined with no separator.
            tv_address2.setText(goodsBuyAddressReturn.getProvince() + goodsBuyAddressReturn.getCity() + goodsBuyAddressReturn.getDistrict() + goodsBuyAddressReturn.getAddress());
        }

        // This is the callback that ends refresh and closes the progress dialog after a successful
        // load.
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getOrderAddSucc(boolean is) {
        // Shows the same toast ("参数错误") whatever the value of the flag.
        showToasts(this, "参数错误");
    }


    @Override
    public void getWxPay_param(RechargerQuestBean rechargerQuestBean) {
        // A non-null bean is handed to the presenter to start WeChat payment; null only shows an
        // error toast.
        if (rechargerQuestBean != null) {
            mPresenter.wxPay(rechargerQuestBean,this);
        }else {
            showToasts(this,"支付参数有误");
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:

                // The chosen address comes back through onActivityResult under request code 101.
                AddressReceiverActivity.actionStart(this);

                break;

            case R.id.tv_sure:
                JSONArray array = new JSONArray();
                try {
                    if (bean!= null && bean.size() > 0) {
                        // One object per item. price is number × unit price, e.g. "2" × "128.00"
                        // gives "256.0" (Double's default string form, not two decimals).
                        for (GoodsBuyDetailReturn one : bean) {
                            JSONObject jo = new JSONObject();
                            jo.put("goods_id",one.getId()+"");
                            jo.put("attr_id",one.getAttr_id()+"");
                            jo.put("attr",one.getAttr_value()+"");
                            jo.put("number",one.getNumber()+"");
                            jo.put("price",Double.parseDouble(one.getNumber())*Double.parseDouble(one.getShop_price())+"");
                            array.put(jo);
                        }
                    }

                    // An empty bean list still sends "[]". The remaining arguments are fixed
                    // strings plus the remark text.
                    mPresenter.getCartGoodsOrderAdd(address_id, array.toString(), "0", et_name.getText().toString(), "1","");

                } catch (Exception e) {
                    Toast.makeText(this, "生成订单失败!", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101 is handled; the address bean is read from the
        // "yi_qi.index.action4" extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    listBean = (UserAddressListBean) data.getSerializableExtra("yi_qi.index.action4");

                    if (listBean != null) {
                        // Overrides the address from getAddress, so the order uses the picked one.
                        address_id = listBean.getId() + "";
                        tv_people.setText(listBean.getConsignee());
                        tv_address2.setText(listBean.getProvince() + listBean.getCity() + listBean.getDistrict() + listBean.getAddress());
                        tv_phone.setText(listBean.getTel());
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //支付宝
            case R.id.ali_pay:
                // Checking one payment row clears the other, so at most one stays checked once
                // either row has been tapped.
                cb_choose2.setChecked(false);
                cb_choose.setChecked(true);
                break;
            //微信
            case R.id.wx_pay:
                cb_choose.setChecked(false);
                cb_choose2.setChecked(true);
                break;
        }
    }
}
