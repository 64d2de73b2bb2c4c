/*
 * Shows the account center: balance, commission totals and a count from AccountPresenter, plus
 * links to cash drawing, withdrawals, bill details, distribution, bank cards and the team list.
 * onResume calls initData, which requests getAccount and getUserDistribute, so the figures reload
 * each time the screen comes back to the front. The callbacks store is_real, isDistribute, money
 * and qr_code, and onCheckDoubleClick reads them to decide whether a click opens a screen, shows a
 * reminder dialog or shares. getQrCode downloads the QR image on a worker thread into bitmap,
 * which the share click passes on together with a screenshot of ll_contain.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AccountPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAccountView;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 账户中心
 */
public class AccountListActivity2 extends BaseActivity<AccountPresenter> implements IAccountView, OnCheckDoubleClick {


    private TextView tv_mingxi5;
    private TextView tv_share1;
    private TextView tv_yuan3;
    private TextView tv_yuan5,tv_yuan7,tv_yuan9;

    /**
     * Set by getDitribute; sharing through tv_id is allowed only when it is true.
     */
    private boolean isDistribute;
    /**
     * QR address from getQrCode, passed to share and to the team list; it stays null until that
     * callback runs.
     */
    private String qr_code;
    /**
     * Total commission from getAccount, passed to share.
     */
    private String money;
    /**
     * Guards getTokenError so that the login screen is opened only once per activity instance.
     */
    private boolean isFirst;
    private LinearLayout ll_contain;
    /**
     * Real-name flag from getAccount; drawing cash needs it to be true.
     */
    private boolean is_real;
    private View headview;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_layout;
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(AccountListActivity2.this,this);
    }



    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AccountListActivity2.class));
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("账户中心",0,0,0,View.GONE,null,null);

        tv_mingxi5=(TextView)findViewById(R.id.tv_mingxi5);
        // The share text view is the layout's tv_text2.
        tv_share1=(TextView)findViewById(R.id.tv_text2);
        tv_yuan3=(TextView)findViewById(R.id.tv_yuan3);
        tv_yuan5=(TextView)findViewById(R.id.tv_yuan5);
        tv_yuan7=(TextView)findViewById(R.id.tv_yuan7);
        tv_yuan9=(TextView)findViewById(R.id.tv_yuan9);
        ll_contain=(LinearLayout)findViewById(R.id.ll_contain);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first start and also refreshes the figures after returning
        // from other screens.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getAccount();
        mPresenter.getUserDistribute();
    }


    @Override
    public void initListener() {
        super.initListener();
        this.listener=new NoDoubleClickListener(this);
        findViewById(R.id.tv_id).setOnClickListener(listener);
        findViewById(R.id.tv_draw_cash).setOnClickListener(listener);
        findViewById(R.id.tv_account_cash).setOnClickListener(listener);
        findViewById(R.id.tv_mingxi4).setOnClickListener(listener);
        findViewById(R.id.tv_mingxi).setOnClickListener(listener);
        findViewById(R.id.tv_mingxi3).setOnClickListener(listener);
        findViewById(R.id.ll_team).setOnClickListener(listener);

    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String error) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(error)){
            ToastUtil.showToast(this,error);
        }
    }

    @Override
    public void getAccount(UserAccountBean accountBean) {
        // A null bean leaves every figure as it was.
        if (accountBean!=null){
            is_real = accountBean.isIs_real();
            money = accountBean.getAll_commission();
            // The balance is parsed and shown with two decimals, so "12.5" becomes "12.50"; the
            // commission fields are shown as received.
            tv_yuan3.setText(String.format("%.2f",Double.valueOf(accountBean.getMoney())));
            tv_yuan5.setText(accountBean.getAll_commission());
            tv_yuan7.setText(accountBean.getCommission());
            tv_yuan9.setText(accountBean.getDistribute());
            // The count is wrapped in parentheses, so 3 is shown as "(3)".
            tv_mingxi5.setText("("+accountBean.getNumber()+")");
        }
    }

    @Override
    public void getDitribute(UserDistributeBean distributeBean, boolean isDistribute, String share) {
        this.isDistribute = isDistribute;
        // Empty share text keeps the previous label.
        if (!TextUtils.isEmpty(share)){
            tv_share1.setText(share);
        }
    }

    @Override
    public void getAccountList(ArrayList<UserAccountListBean> accountListBeans) {

    }

    @Override
    public void getService(UserBean userBean) {

    }

    /**
     * QR image written by the download thread in getQrCode; it stays null until that download
     * finishes, or if it fails.
     */
    Bitmap bitmap = null;


    @Override
    public void getQrCode(String qr_code, long time) {
        this.qr_code=qr_code;

        // The download runs off the main thread; failures are only printed and leave bitmap
        // unchanged.
        if (!TextUtils.isEmpty(qr_code)){
            //网络请求放在子线程中
            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL url = null;
                    try {
                        //新建一个URL对象
                        url = new URL(qr_code);
                        InputStream inputStream = null;
                        try {
                            //打开连接并获取输入流
                            inputStream = url.openConnection().getInputStream();
                            //对inputStream进行包装
                            BufferedInputStream bis = new BufferedInputStream(inputStream);
                            //调用方法，处理InputStream
                            bitmap = BitmapFactory.decodeStream(bis);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closing the raw stream in finally releases it whether decoding
                            // succeeded or threw.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.tv_draw_cash:
                // A user without real-name status gets a reminder dialog instead of the draw
                // screen.
                if (is_real){
                    DrawCashActivity.actionStart(this);
                }else {
                    mPresenter.showRemindDialog2(this,"您还未实名");
                }
                break;
            case R.id.tv_account_cash:
                WithDrawListActivity.actionStart(this);
                break;
            case R.id.tv_mingxi:
                AccountListActivity.actionStart(this);
                break;
            case R.id.tv_mingxi3:
                DistributeListActivity.actionStart(this,0);
                break;
            case R.id.tv_mingxi4:
                BankListActivity.actionStart(this);
                break;
            case R.id.ll_team:
                MyNewTeamListActivity.actionStart(this,qr_code);
                break;
            case R.id.tv_id:
                // Sharing needs distributor status, and a fresh screenshot of ll_contain is taken
                // on each click.
                if (isDistribute){
                    //截屏
                    Bitmap bitmap1= ShootUtils.shotView(ll_contain);
                    // If the QR image hasn't downloaded, sharing still goes ahead with a null
                    // bitmap as long as a QR address exists; with neither, a toast reports the
                    // missing code.
                    if (bitmap != null) {
                        mPresenter.share(qr_code,bitmap,money,bitmap1);
                    }else {
                        if (!TextUtils.isEmpty(qr_code)){
                            mPresenter.share(qr_code,bitmap,money,bitmap1);
                        }else {
                            showToasts(this,"二维码不存在");
                        }
                    }
                }else {
                    mPresenter.showRemindDialog2(this,"您还不是消费合伙人,请立即进行实名");
                }
                break;
        }
    }


}
