/*
 * Logs a user in with a phone number and an SMS code. initView fills the phone field with the last
 * saved under_code. tv_code starts the same 60-second countdown and SMS request as LoginActivity2,
 * and tv_login_sure passes phone and code to LoginPresenter2.getLogin. userLogin saves the
 * returned token, user id and account. onSucceed then opens MainActivity, adding a second
 * MainActivity start with a tab index when the screen was opened with 2 or 4. Errors are shown as
 * toasts.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog;
import com.renraro.unitedstatesmedicine.base.presenter.LoginPresenter2;
import com.renraro.unitedstatesmedicine.base.view.ILoginView2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.view.MyHandle;

/**
 * 登入界面
 */
public class LoginActivity3 extends BaseActivity<LoginPresenter2> implements OnCheckDoubleClick, ILoginView2 {

    private EditText et_name, et_psw;
    // 登录
    private TextView tv_login_sure;
    //忘记密码
    private TextView tv_login_psw_forget;

    private boolean isClick;

    private ImageView ivDeleteName;
    private ImageView ivDeletePsw;

    private String name;

    private String psw;

    private boolean isShow = false;
    private int position;

    private String channelCode,channelCode2,channelCode3,channelCode4;

    private boolean loginOpened;


    private String MD5psw;

    private String account;
    private TextView tv_code;
    /**
     * Each presenter callback dismisses this dialog only when it is non-null and showing.
     */
    public LoginStateDialog loginStateDialog;

    @Override
    protected LoginPresenter2 createPresenter() {
        return new LoginPresenter2(this,this);
    }

    /**
     * With no extras, position is 0 and isShow is false, so onSucceed only opens MainActivity
     * plainly.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity3.class);
        context.startActivity(intent);
    }
    /**
     * The int becomes position. For example, actionStart(context, 4) makes onSucceed also start a
     * MainActivity carrying index_activity 4.
     */
    public static void actionStart(Context context, int channelCode) {
        Intent intent = new Intent(context, LoginActivity3.class);
        intent.putExtra("channelCode",channelCode);
        context.startActivity(intent);
    }
    /**
     * Read back into isShow by initView; position stays at its default of 0.
     */
    public static void actionStart(Context context, boolean channelCode2) {
        Intent intent = new Intent(context, LoginActivity3.class);
        intent.putExtra("channelCode2",channelCode2);
        context.startActivity(intent);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_layout3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("手机号登入", 0, 0, 0, View.GONE, null, null);
        isShow = getIntent().getBooleanExtra("channelCode2",false);
        et_name = (EditText) findViewById(R.id.et_name);
        et_psw = (EditText) findViewById(R.id.et_psw);
        tv_login_sure = (TextView) findViewById(R.id.tv_login_sure);
        tv_code = (TextView) findViewById(R.id.tv_code);

        // Defaults to 0 when the key is missing, and 0 matches neither branch in onSucceed.
        position = getIntent().getIntExtra("channelCode", 0);
        tv_login_psw_forget = (TextView) findViewById(R.id.tv_login_psw_forget);
        ivDeleteName = (ImageView) findViewById(R.id.image_delete);
        ivDeletePsw = (ImageView) findViewById(R.id.image_delete_buttom);
        // Prefills the phone that an earlier login or bind stored as under_code (LoginActivity2
        // writes it too). The cursor goes after the last character; a saved 11-digit number leaves
        // it at index 11.
        if (!TextUtils.isEmpty(SettingDao.getUnder_code())){
            et_name.setText(SettingDao.getUnder_code());
            et_name.setSelection(SettingDao.getUnder_code().length());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener on this activity routes every click to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        tv_login_sure.setOnClickListener(listener);
        ivDeleteName.setOnClickListener(listener);
        ivDeletePsw.setOnClickListener(listener);
        tv_code.setOnClickListener(listener);
        // These ids have no case in onCheckDoubleClick and fall to its default.
        findViewById(R.id.tv_login_regist).setOnClickListener(listener);
        findViewById(R.id.tv_login_psw_forget).setOnClickListener(listener);

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the phone field holds text.
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    ivDeleteName.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }
            }
        });
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon for the code field follows the same rule.
                if (!TextUtils.isEmpty(et_psw.getText().toString())) {
                    ivDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePsw.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Resend countdown in seconds, reset to 60 by handler once it reaches zero.
     */
    private int downCount = 60;//定义一个60秒的倒计时
    /**
     * Ticks once a second. "60s" through "1s" show while tv_code is disabled, then the tick that
     * finds 0 re-enables it for a resend.
     */
    MyHandle handler = new MyHandle(LoginActivity3.this, new MyHandle.MyHandleCallBack() {
        @Override
        public void doHandleMessage(Activity activity, Message msg) {
            LoginActivity3 loginActivity = (LoginActivity3) activity;
            if (loginActivity.downCount <= 0) {//如果时间到，则恢复
                loginActivity.downCount = 60;
                tv_code.setEnabled(true);
                tv_code.setText("重新发送");
            } else {
                tv_code.setEnabled(false);
                tv_code.setText(loginActivity.downCount + "s");
                loginActivity.downCount--;
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    });

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_sure:
                setLogin();
                break;
            case R.id.image_delete:
                et_name.setText("");
                break;
            case R.id.image_delete_buttom:
                et_psw.setText("");
                break;
            case R.id.tv_code:
                String phone = et_name.getText().toString();
                // An empty phone returns before the countdown or SMS request begins.
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showToast(LoginActivity3.this,"请输入手机号!");
                    return;
                }
                // The countdown starts before the presenter reports whether the SMS was sent.
                handler.sendEmptyMessageDelayed(1, 0);
                // 获取验证码
                mPresenter.getLoginSms(phone);
                break;
            default:
                break;
        }
    }


    /**
     * 登录
     */
    private void setLogin() {
        // Kept in fields while the login request is pending.
        name = et_name.getText().toString();
        psw = et_psw.getText().toString();
        // The phone is validated first, so only one prompt shows even when both fields are empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToasts(LoginActivity3.this, getString(R.string.input_phone_number));
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToasts(LoginActivity3.this, getString(R.string.intout_user_psw));
        } else {
            // Results come back through userLogin and onSucceed, or through onError on failure.
            mPresenter.getLogin(name,psw);
        }

    }

    /**
     * Empty: nothing is done with this callback here.
     */
    @Override
    public void getDatas(String apiName, String authorization, int status, String data) {

    }

    @Override
    public void userLogin(String toke, long userId, String account) {

            // Unlike LoginActivity2, these writes run without checking toke for null. under_code
            // comes from the phone field, which lets initView prefill it on the next visit.
            SettingDao.setPsw("");
            SettingDao.setAccount(account);
            SettingDao.setUnder_code(et_name.getText().toString());
            SettingDao.setUserId(userId + "");
            SettingDao.setUserToken(toke);

        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
    }

    @Override
    public void onSucceed(int flag) {
        // A flag of 1 marks the user as logged in; other values leave that setting untouched here.
        if (flag ==1){
            SettingDao.setUserIsLogin(true);
        }
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
        // MainActivity is always opened first. For position 2 or 4, a second MainActivity intent
        // carrying index_activity with that value follows; for any other value, only this plain
        // start happens.
        MainActivity.actionStart(this);
        if (position == 2){
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("index_activity",2);
            startActivity(intent);
        }else  if (position == 4){
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("index_activity",4);
            startActivity(intent);
        }
        finish();
    }



    @Override
    public void onError() {
        // Falls back to a fixed resource message; onError(String) shows the presenter's own text.
        ToastUtil.showToasts(LoginActivity3.this,getString(R.string.user_account_fail));
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToasts(LoginActivity3.this,error);
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }

    }

    @Override
    public void getSmsSucc(boolean succ) {
        // Only reports the send result; the countdown already running is not affected.
        if (succ){
            Toast.makeText(LoginActivity3.this, "发送成功", Toast.LENGTH_SHORT).show();

        }else {
            Toast.makeText(LoginActivity3.this, "发送失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * @Description: token失效
     */
    @Override
    public void getTokenError() {
        // loginOpened makes repeated token errors open the login screen only once for this
        // instance; it is never reset.
        if (!loginOpened) {
            loginOpened = true;
            goToLoginActivity(LoginActivity3.this);
        }

    }


    @Override
    public void getQuestError(String code) {
        // Null or empty codes produce no toast.
        if (!TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, code);
        }
    }
}
