/*
 * Customer service screen: the phone number arrives in the "channelCode" extra, and initData asks
 * the presenter for the service account, which comes back through getService and is kept in user.
 * Clicks pass through NoDoubleClickListener to onCheckDoubleClick, where the call button hands the
 * number to the presenter, the chat button opens HosChatActivity with the service account after
 * several checks, and the account button opens the withdrawal list. A granted 1141 call permission
 * dials the same number, and the first token error sends the user to login.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.activity.HosChatActivity;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AccountPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAccountView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import java.util.ArrayList;

/**
 * 客服
 */
public class MineServiceListActivity extends BaseActivity<AccountPresenter> implements IAccountView, OnCheckDoubleClick {
    private String phone;
    /**
     * Set after the first token error so that later ones do not open the login screen again.
     */
    private boolean isFirst;
    /**
     * Service account from getService; stays null until a non-null response arrives, which the
     * chat button checks.
     */
    private UserBean user;
    Bitmap bitmap = null;
    private View headview;
    private boolean isDistribute;
    private String qr_code;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ym_kefu_layout;
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(this, this);
    }

    /**
     * The value passed as channelCode is read back in initView as the service phone number.
     */
    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, MineServiceListActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("客服", View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, null, null);
        phone = getIntent().getStringExtra("channelCode");
    }

    @Override
    public void initData() {
        super.initData();
        // The answer comes back in getService, or in getQuestError or getTokenError when the
        // request fails.
        mPresenter.getUserCum();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only these three views are registered, each through the same listener, which forwards
        // clicks to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_call_phone).setOnClickListener(listener);
        findViewById(R.id.tv_call_phone2).setOnClickListener(listener);
        findViewById(R.id.tv_account_cash).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call_phone:
                mPresenter.callPhone(phone);
                break;
            case R.id.tv_call_phone2:
                // A missing account or a type_id of 0 or less both show "no service info". The
                // account must report isIs_service, or the "already service" message appears
                // instead. Chat is refused when type_id matches the logged-in id as a string:
                // type_id 25 against getUserId() "25" shows "不能和自己聊天".
                if (null != user) {
                    if (user.getType_id() > 0) {
                        if (user.isIs_service()) {
                            if (("" + user.getType_id()).equals(SettingDao.getUserId())) {
                                showToasts(this, "不能和自己聊天");
                            } else {
                                // The chat partner is identified by type_id as a string, with the
                                // account's name and picture for display.
                                HosChatActivity.actionStart(this, "" + user.getType_id(), false, "", -1, "",
                                        user.getUser_name(), user.getPic());
                            }
                        } else {
                            showToasts(this, "你已经是客服了,不能和其他客服聊天");
                        }

                    } else {
                        showToasts(this, "没有客服信息");
                    }

                } else {
                    showToasts(this, "没有客服信息");
                }
                break;
            case R.id.tv_draw_cash:
                DrawCashActivity.actionStart(MineServiceListActivity.this);
                break;
            case R.id.tv_account_cash:
                WithDrawListActivity.actionStart(MineServiceListActivity.this);
                break;
            case R.id.tv_mingxi3:
                DistributeListActivity.actionStart(MineServiceListActivity.this, 0);
                break;
            case R.id.tv_mingxi4:
                //银行
                BankListActivity.actionStart(this);
                break;
            case R.id.tv_mingxi:
                //我的资金
                AccountListActivity.actionStart(MineServiceListActivity.this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1141 is the call-permission request code. On a grant the stored number is dialled, or
        // "暂无客服电话" is shown if it is empty. On a denial the request repeats only while a rationale
        // should be shown, so after a permanent denial nothing happens.
        if (requestCode == 1141 && grantResults.length > 0) {
            //同意拨打电话
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.call(phone);
                } else {
                    showToasts(this, "暂无客服电话");
                }

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {//拒绝拨打电话
                ActivityCompat.requestPermissions(MineServiceListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1141);
            }

        }

    }

    @Override
    public void getQuestError(String errorMsg) {
        // The progress dialog is closed even when the message is empty and no toast appears.
        dismissProgressDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(this, errorMsg);
        }
    }

    @Override
    public void getAccount(UserAccountBean data) {

    }

    @Override
    public void getService(UserBean data) {
        // A null response is ignored, so any account already loaded stays in place.
        if (null != data) {
            this.user = data;
        }
    }

    @Override
    public void getAccountList(ArrayList<UserAccountListBean> datas) {
    }

    @Override
    public void getQrCode(String url, long goodsId) {

    }

    @Override
    public void getDitribute(UserDistributeBean data, boolean is_user, String tip) {
        isDistribute = is_user;
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // Only the first token error redirects to login; isFirst is never reset within this
        // screen.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }
}
