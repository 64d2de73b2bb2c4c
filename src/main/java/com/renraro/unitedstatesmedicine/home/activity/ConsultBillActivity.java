/*
 * Shows a booking-confirmation screen for a consultation. The booking keys arrive as intent
 * extras, and initData asks the presenter for the details. The presenter answers through the
 * IConsultBillView callbacks, which fill the views and store the HomeConsultantOppo. The confirm
 * click sends that object's money and ho_id, the keys and the typed remark to getConsultPayAppo.
 * Payment parameters returned later go to wxPay. Every registered click passes through
 * NoDoubleClickListener before reaching onCheckDoubleClick.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.home.bean.ConsultPersonBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.consultantBillBean;
import com.renraro.unitedstatesmedicine.home.presenter.ConsultBillPresenter;
import com.renraro.unitedstatesmedicine.home.view.IConsultBillView;
import com.renraro.unitedstatesmedicine.shopping.myview.ScrollEditText;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

public class ConsultBillActivity extends BaseActivity<ConsultBillPresenter>implements IConsultBillView,OnCheckDoubleClick {
    private TextView tv_number,tv_content,tv_content2,tv_content3,tv_content4,tv_content5,tv_content6,tv_name,tv_name2,tv_name3,tv_doc2,tv_doc;
    private RelativeLayout rl_call;
    private ScrollEditText et_name;
    private ImageView iv_head;
    /**
     * Set only in getOppo. Until it arrives, the confirm click shows a toast instead of sending
     * the booking.
     */
    private HomeConsultantOppo consultant;
    private String time,appo_id,con_id,id3,ids,times,times2,phhone;
    /**
     * Latches after the first token error, so repeated token errors open the login screen only
     * once per activity instance.
     */
    private boolean isFirst;
    private RechargerQuestBean pay_param;
    public ConsultBillActivity() {
    }

    @Override
    protected ConsultBillPresenter createPresenter() {
        return new ConsultBillPresenter(this,this);
    }
    /**
     * Argument order matters: each argument travels under its own "channelCode" key and is read
     * back into the field of the same name; times2 is the date shown before the time slot.
     */
    public static void actionStart(Context context, String time,String id3,String ids,String times2) {
        Intent intent = new Intent(context, ConsultBillActivity.class);
        intent.putExtra("channelCode",time);
        intent.putExtra("channelCode2",id3);
        intent.putExtra("channelCode3",ids);
        intent.putExtra("channelCode4",times2);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        setTitle("预约确认",0,0,0, View.GONE, null, null);
        // These extras use the keys written in actionStart. A missing extra leaves its field null.
        time = getIntent().getStringExtra("channelCode");
        id3 = getIntent().getStringExtra("channelCode2");
        ids = getIntent().getStringExtra("channelCode3");
        times2 = getIntent().getStringExtra("channelCode4");
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_content = (TextView) findViewById(R.id.tv_content);
        et_name = (ScrollEditText) findViewById(R.id.et_name);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name33);
        tv_doc2 = (TextView) findViewById(R.id.tv_doc2);
        tv_doc = (TextView) findViewById(R.id.tv_doc1);
        rl_call = (RelativeLayout) findViewById(R.id.rl_call);
        iv_head = (ImageView) findViewById(R.id.iv_head);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A single double-click-guarded listener serves the confirm button, the call row and the
        // reload views inherited from BaseActivity.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.rl_call).setOnClickListener(listener);
        llReload.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        ivNoDataReload.setOnClickListener(listener);
        tvReload.setOnClickListener(listener);
        btnReload.setOnClickListener(listener);

    }

    @Override
    public void initData() {
        super.initData();
        // The presenter receives ids, id3, time in that order, not the extras' order. If id3 is
        // null, the concatenation sends the text "null" rather than null.
        mPresenter.getConsultPay(ids,""+id3,time);

    }

    @Override
    public void getQuestError(String errorCode) {
        // A null or empty error code leaves the screen as it is. Only a non-empty code switches to
        // the no-data state.
        if (!TextUtils.isEmpty(errorCode)) {
            setVisibilityNoData();
        }
    }

    @Override
    public void getTokenError() {
        // The progress dialog is closed before the latch check, so it is also dismissed on later
        // token errors that skip the login jump.
        dismissProgressDialog();
        if (!isFirst){
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getPerson(ConsultPersonBean orderBean) {

    }

    @Override
    public void getConsultant(consultantBillBean orderBean) {
        if (orderBean != null) {
            // Each data callback hides the refresh and no-data states, so whichever result arrives
            // first clears them.
            setVisibilityRefeshNoShow();
            tv_name.setText(orderBean.getName());
        }
    }

    @Override
    public void getOppo(HomeConsultantOppo orderBean) {
        if (orderBean != null) {
            setVisibilityRefeshNoShow();
            consultant = orderBean;
            // The amount is shown twice with the same currency prefix. getString and
            // getResources().getString resolve the same resource.
            tv_number.setText(getString(R.string.yuan)+consultant.getMoney());
            tv_content.setText(consultant.getName());
            tv_content2.setText(consultant.getDoc_id());
            tv_content4.setText(consultant.getHo_id());
            tv_content5.setText(getResources().getString(R.string.yuan)+consultant.getMoney());
            tv_content6.setText(consultant.getAdd_time());
            tv_name3.setText(consultant.getAddress());
            Glide.with(this).load(consultant.getPic()).into(iv_head);
        }
    }

    @Override
    public void getTimes(String times) {
        if (times != null) {
            setVisibilityRefeshNoShow();
            // The date from the intent comes before the slot from the presenter. For example,
            // times2 "D" and times "T" give the prefix followed by "D T". A null times leaves both
            // views untouched.
            tv_content3.setText("预约时间:"+times2+" "+times);
            tv_name2.setText("预约时间:"+times2+" "+times);
        }
    }

    @Override
    public void getAppoSucc(boolean success) {
        // The toast is shown whatever value success carries.
        showToasts(this,"订单参数有误");
    }

    @Override
    public void getWxPay_param(RechargerQuestBean wxPay_param) {
        // A null payment bean ends the flow with a toast. Otherwise the bean and this activity go
        // to the presenter's wxPay.
        if (wxPay_param != null){
            mPresenter.wxPay(wxPay_param,this);
        }else{
            showToasts(this,"支付参数有误");
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_call:
                if (phhone != null){
                mPresenter.callPhone(phhone);
                }else{
                    showToasts(this,"号码有误!");
                }
                break;
            case R.id.tv_sure:
                if (consultant != null) {
                    // The money becomes a string by concatenation. "1" is passed as a fixed value,
                    // and the remark may be an empty string.
                    mPresenter.getConsultPayAppo(""+id3,time,""+consultant.getMoney(),times2,ids,consultant.getHo_id(),"1",et_name.getText().toString());
                } else {
                    showToasts(this,"订单参数有误");
                }
                break;
            // Only a view with the reload_btn id re-runs initData. Other registered reload views
            // match no case unless they share that id.
            case R.id.reload_btn:
                initData();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then request code 1142 is matched here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1142:
                // After a denial a message is shown and the permission is not asked for again here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.call(phhone);
                } else {
                    //拒绝
                    showToasts(this,"未获得拨打电话权限");
                }
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        // Supplies the layout that holds every view id looked up in initView.
        return R.layout.activity_consult_bill_layout;
    }
}
