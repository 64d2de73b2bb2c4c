/*
 * Changes the phone number bound to the account, verified by an SMS code sent to the old number.
 * When SettingDao holds a stored number it is shown read-only and used as the old number;
 * otherwise the user types it into et_name3. The code button sends the SMS and starts a 60-second
 * countdown driven by the handler, which keeps rescheduling itself. The confirm button passes the
 * new number, code and old number to the presenter, and a successful change saves the new number
 * and clears the inputs.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.presenter.PhonePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IPhoneView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.view.MyHandle;

/**
 * 原手机号改绑新手机号
 */
public class MineSettingPhoneActivity extends BaseActivity<PhonePresenter> implements IPhoneView, OnCheckDoubleClick {
    private TextView tv_code;
    private boolean isFirst;
    /**
     * Going by the prompts: et_name holds the SMS code, et_name2 the new number and et_name3 the
     * old number, typed only when none is stored.
     */
    private EditText et_name, et_name2, et_name3;
    private TextView tv_phone;
    /**
     * Seconds left on the code button; counts down to 0, then the handler resets it to 60 for the
     * next send.
     */
    private int downCount = 60;    //验证码倒计时秒数


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_phone_layout;
    }

    @Override
    protected PhonePresenter createPresenter() {
        return new PhonePresenter(this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MineSettingPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("修改手机号码", View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, null, null);

        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_name3 = (EditText) findViewById(R.id.et_name3);
        et_name2 = (EditText) findViewById(R.id.et_name2);
        et_name = (EditText) findViewById(R.id.et_name);

        // A stored number switches the screen into read-only mode for the old number, and both
        // click cases check the same value.
        if (!TextUtils.isEmpty(SettingDao.getUnder_code())) {
            tv_phone.setVisibility(View.VISIBLE);
            et_name3.setVisibility(View.GONE);
            tv_phone.setText(SettingDao.getUnder_code());
        } else {
            tv_phone.setVisibility(View.GONE);
            et_name3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_code).setOnClickListener(listener);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
    }

    /**
     * Each message shows the remaining seconds, decrements, and posts the next one a second later.
     * From 60 the button reads "60s" down to "1s" and stays disabled; the message after that finds
     * 0, resets the count to 60, re-enables it and shows "重新发送".
     */
    MyHandle handler = new MyHandle(this, new MyHandle.MyHandleCallBack() {
        @Override
        public void doHandleMessage(Activity mActivity, Message msg) {
            MineSettingPhoneActivity activity = (MineSettingPhoneActivity) mActivity;
            if (activity.downCount > 0) {
                activity.tv_code.setEnabled(false);
                activity.tv_code.setText(activity.downCount + "s");
                activity.downCount--;
                activity.handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                activity.downCount = 60;
                activity.tv_code.setEnabled(true);
                activity.tv_code.setText("重新发送");
            }
        }

    });

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (!TextUtils.isEmpty(SettingDao.getUnder_code())) {
                    // The countdown starts at once alongside the SMS request and does not wait for
                    // the send result.
                    handler.sendEmptyMessageDelayed(1, 0);
                    mPresenter.getLoginSms(SettingDao.getUnder_code());
                } else if (TextUtils.isEmpty(et_name3.getText().toString())) {
                    showToasts(this, "请输入原手机号");
                } else {
                    handler.sendEmptyMessageDelayed(1, 0);
                    mPresenter.getLoginSms(et_name3.getText().toString());

                }

                break;
            case R.id.tv_login_sure:
                // The code is checked before the new number; the old number comes from the stored
                // value when present, else from et_name3 as typed.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToasts(this, "请输入短信验证码");
                } else if (TextUtils.isEmpty(et_name2.getText().toString())) {
                    showToasts(this, "请输入新手机号");
                } else {
                    if (!TextUtils.isEmpty(SettingDao.getUnder_code())) {
                        // Argument order is new number, SMS code, old number.
                        mPresenter.getUserPhone(et_name2.getText().toString(), et_name.getText().toString(),
                                SettingDao.getUnder_code());
                    } else {
                        mPresenter.getUserPhone(et_name2.getText().toString(), et_name.getText().toString(),
                                et_name3.getText().toString());
                    }
                }
                break;

        }

    }

    @Override
    public void getSmsSucc(boolean is_succ) {
        // Only reports the result; a failed send does not stop the running countdown.
        if (is_succ) {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTokenError() {
        // Only the first token error opens the login screen.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showToasts(this, errorMsg);
        }
    }

    @Override
    public void getUserSucc(boolean is_succ) {
        if (is_succ) {
            Toast.makeText(this, "手机号修改成功", Toast.LENGTH_SHORT).show();
            // Storing the new number makes later getUnder_code calls treat it as the old number,
            // so the next change sends its SMS there.
            SettingDao.setUnder_code(et_name2.getText().toString());
            et_name3.setText("");
            et_name.setText("");
            et_name2.setText("");
        } else {
            Toast.makeText(this, "手机号修改失败", Toast.LENGTH_SHORT).show();
        }
    }
}
