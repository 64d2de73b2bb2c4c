/*
 * Binds a phone number to the account using an SMS verification code. The user types the phone
 * into et_name and the code into et_psw. Tapping tv_code starts a 60-second countdown on handler
 * and asks LoginPresenter2 for an SMS, and tapping tv_login_sure hands both values to the
 * presenter's bindPhone. The presenter answers through the ILoginView2 callbacks: onSucceed stores
 * the phone as the saved login and moves on to MainActivity, and the error callbacks show toasts.
 * The clear icon beside each field shows only while that field has text.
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
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.view.MyHandle;

/**
 * 绑定手机号界面
 */
public class LoginActivity2 extends BaseActivity<LoginPresenter2> implements OnCheckDoubleClick, ILoginView2 {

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

    /**
     * Filled from the launching intent in initView; channelCode4 is the value onSucceed stores as
     * the account.
     */
    private String channelCode,channelCode2,channelCode3,channelCode4;

    private boolean loginOpened;


    private String MD5psw;

    private String account;
    private TextView tv_code;
    /**
     * Each presenter callback below dismisses this dialog, but only when it is non-null and
     * currently showing.
     */
    public LoginStateDialog loginStateDialog;

    @Override
    protected LoginPresenter2 createPresenter() {
        return new LoginPresenter2(this,this);
    }

    /**
     * Puts four string extras on the intent. This is the only overload that sets channelCode4, so
     * with the other two, onSucceed stores a null account.
     */
    public static void actionStart(Context context, String channelCode,String channelCode2,String channelCode3,String channelCode4) {
        Intent intent = new Intent(context, LoginActivity2.class);
        intent.putExtra("channelCode",channelCode);
        intent.putExtra("channelCode2",channelCode2);
        intent.putExtra("channelCode3",channelCode3);
        intent.putExtra("channelCode4",channelCode4);
        context.startActivity(intent);
    }
    /**
     * Stores an int under the same "channelCode" key that the four-string overload uses for a
     * String. initView reads the key both ways, and a Bundle lookup of the wrong type gives the
     * default, so here channelCode becomes null and position gets the int.
     */
    public static void actionStart(Context context, int channelCode) {
        Intent intent = new Intent(context, LoginActivity2.class);
        intent.putExtra("channelCode",channelCode);
        context.startActivity(intent);
    }
    /**
     * Puts a boolean under "channelCode2". initView reads it into isShow, and getStringExtra for
     * that key then returns null.
     */
    public static void actionStart(Context context, boolean channelCode2) {
        Intent intent = new Intent(context, LoginActivity2.class);
        intent.putExtra("channelCode2",channelCode2);
        context.startActivity(intent);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_layout2;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("绑定手机号", 0, 0, 0, View.GONE, null, null);
        // Several keys are read with more than one type. A lookup whose type does not match what
        // was stored gives the default (false, null or 0), so only the values that the chosen
        // actionStart put in carry meaning.
        isShow = getIntent().getBooleanExtra("channelCode2",false);
        channelCode = getIntent().getStringExtra("channelCode");
        channelCode2 = getIntent().getStringExtra("channelCode2");
        channelCode3 = getIntent().getStringExtra("channelCode3");
        channelCode4 = getIntent().getStringExtra("channelCode4");
        et_name = (EditText) findViewById(R.id.et_name);
        et_psw = (EditText) findViewById(R.id.et_psw);
        tv_login_sure = (TextView) findViewById(R.id.tv_login_sure);
        tv_code = (TextView) findViewById(R.id.tv_code);

        position = getIntent().getIntExtra("channelCode", 0);
        tv_login_psw_forget = (TextView) findViewById(R.id.tv_login_psw_forget);
        ivDeleteName = (ImageView) findViewById(R.id.image_delete);
        ivDeletePsw = (ImageView) findViewById(R.id.image_delete_buttom);
    }

    @Override
    public void initListener() {
        super.initListener();
        // All clickable views share one NoDoubleClickListener built on this activity, so their
        // clicks arrive in onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        tv_login_sure.setOnClickListener(listener);
        ivDeleteName.setOnClickListener(listener);
        ivDeletePsw.setOnClickListener(listener);
        tv_code.setOnClickListener(listener);

        // These two ids have no case in onCheckDoubleClick and reach its default branch.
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
                // Shows the clear icon while the phone field holds any text and hides it once the
                // field is empty, including after image_delete clears it.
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
                // Does the same for the code field and its own clear icon.
                if (!TextUtils.isEmpty(et_psw.getText().toString())) {
                    ivDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePsw.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Seconds left in the resend countdown. handler counts it down and puts it back to 60 when it
     * reaches zero, ready for the next request.
     */
    private int downCount = 60;//定义一个60秒的倒计时
    /**
     * Each message redraws tv_code and schedules the next one a second later. Starting from 60,
     * the first message shows "60s" and leaves 59. The message that sees 1 shows "1s" and leaves
     * 0. One second after that, the zero branch re-enables the button, so it stays disabled for
     * about 60 seconds.
     */
    MyHandle handler = new MyHandle(LoginActivity2.this, new MyHandle.MyHandleCallBack() {
        @Override
        public void doHandleMessage(Activity activity, Message msg) {
            LoginActivity2 loginActivity = (LoginActivity2) activity;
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
                // An empty phone stops here, before the countdown starts or any SMS is requested.
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showToast(LoginActivity2.this,"请输入手机号!");
                    return;
                }
                // The countdown starts at once, before the presenter answers, so it keeps running
                // even if getSmsSucc later reports failure. The first tick disables tv_code, so a
                // running countdown cannot be started a second time from the button.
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
        // Kept in fields because onSucceed stores name as the under_code after the presenter
        // replies.
        name = et_name.getText().toString();
        psw = et_psw.getText().toString();
        // The phone is checked before the code, so when both are empty only the phone prompt
        // appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToasts(LoginActivity2.this, getString(R.string.input_phone_number));
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToasts(LoginActivity2.this, getString(R.string.intout_user_psw));
        } else {
           // 绑定手机号
            mPresenter.bindPhone(name,psw);
        }

    }

    @Override
    public void getDatas(String apiName, String authorization, int status, String data) {

    }

    @Override
    public void userLogin(String toke, long userId, String account) {
        // A null token skips every write, but the dialog is still dismissed below. under_code is
        // taken from the field text at callback time, not from name.
        if (toke != null) {
            SettingDao.setPsw("");
            SettingDao.setAccount(account);
            SettingDao.setUnder_code(et_name.getText().toString());
            SettingDao.setUserId(userId + "");
            SettingDao.setUserToken(toke);
        }
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
    }

    @Override
    public void onSucceed(int flag) {
        if (flag ==1){
            SettingDao.setUserIsLogin(true);
        }
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
        // name comes from the last setLogin call. The account saved here is channelCode4,
        // which is null unless the four-string actionStart was used.
        SettingDao.setPsw("");
        SettingDao.setAccount(channelCode4);
        SettingDao.setUnder_code(name);
        SettingDao.setUserIsLogin(true);
        // Finishes LoginActivity through ActivityManager, then opens MainActivity and closes this
        // screen.
        ActivityManager.finishActivity(LoginActivity.class);
        MainActivity.actionStart(this);
        finish();
    }



    @Override
    public void onError() {
        // Shows a fixed resource message; the overload below shows the text the presenter passes
        // in.
        ToastUtil.showToasts(LoginActivity2.this,getString(R.string.user_account_fail));
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToasts(LoginActivity2.this,error);
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }

    }

    @Override
    public void getSmsSucc(boolean succ) {
        if (succ){
            // Only reports the result; the countdown started in onCheckDoubleClick runs either
            // way.
            Toast.makeText(LoginActivity2.this, "发送成功", Toast.LENGTH_SHORT).show();

        }else {
            Toast.makeText(LoginActivity2.this, "发送失败", Toast.LENGTH_SHORT).show();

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
            goToLoginActivity(LoginActivity2.this);
        }

    }


    @Override
    public void getQuestError(String code) {
        // A null or empty code is dropped without a toast.
        if (!TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, code);
        }
    }
}
