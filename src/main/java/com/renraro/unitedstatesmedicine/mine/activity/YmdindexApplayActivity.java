/*
 * Collects the applicant's name and ID number and, unless SettingDao.getUserIsSys() is set, a
 * phone number with an SMS code, then hands them to YmdIndexApplayPresenter. The fields are
 * prefilled from an AchaceDatas record looked up under a fixed key triple. That record is inserted
 * or updated with the typed values whenever the presenter reports a submit result. The presenter
 * answers through getSmsSucc, getSubmitSucc, getTokenError and getQuestError. A successful SMS
 * request starts a 60-step countdown driven by a MyHandle handler, and a successful submit opens
 * YmdindexApplayActivity2. Between initView and onDestroy, EventBus delivers the text shown in
 * tv_xieyi.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexApplayPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexApplayView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.view.MyHandle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请人信息填写页面
 */
public class YmdindexApplayActivity extends BaseYmdActivity<YmdIndexApplayPresenter> implements IymdIndexApplayView, OnCheckDoubleClick {

    /**
     * As the checks in onCheckDoubleClick show, et_apply_id holds the ID number, et_apply_id2 the
     * phone number and et_apply_id3 the SMS code.
     */
    private EditText et_apply_name, et_apply_id, et_apply_id2, et_apply_id3;
    private TextView tv_get_code, tv_xieyi;
    /**
     * loginOpened makes getTokenError open the login screen at most once per page. isSys is refreshed
     * in onResume and decides whether the phone and code fields are required.
     */
    private boolean loginOpened, isSys;


    /**
     * Holds the cached form record found in initView, or null when none exists; getSubmitSucc uses
     * it to choose between insert and update.
     */
    private AchaceDatas achaceDatas;

    @Override
    protected YmdIndexApplayPresenter createPresenter() {
        return new YmdIndexApplayPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexApplayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Set before super.initView so the base class already sees this page's type; onEvent
        // accepts only events of this same type 2.
        shuoming_type = 2;
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent runs only while the page
        // exists.
        EventBus.getDefault().register(this);
        // Looks up the last saved form for the current user. A null result leaves the fields empty
        // in initData and makes getSubmitSucc insert rather than update.
        achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action1");
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        et_apply_id2 = (EditText) findViewById(R.id.et_apply_id2);
        et_apply_id = (EditText) findViewById(R.id.et_apply_id);
        et_apply_id3 = (EditText) findViewById(R.id.et_apply_id3);
        et_apply_name = (EditText) findViewById(R.id.et_apply_name);
        // Gives the phone and SMS code fields a phone-style keyboard.
        et_apply_id2.setInputType(InputType.TYPE_CLASS_PHONE);
        et_apply_id3.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initData() {
        super.initData();
        if (achaceDatas != null) {
            et_apply_name.setText(achaceDatas.getUser_name());
            // Puts the cursor after the restored name so typing continues at its end.
            et_apply_name.setSelection(achaceDatas.getUser_name().length());
            et_apply_id.setText(achaceDatas.getUser_phone());
            et_apply_id2.setText(achaceDatas.getUser_id());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the current flag applies each time the page returns to the
        // front. Hiding these fields pairs with skipping their checks in onCheckDoubleClick.
        if (SettingDao.getUserIsSys()) {
            isSys = true;
            et_apply_id2.setVisibility(View.GONE);
            et_apply_id3.setVisibility(View.GONE);
            tv_get_code.setVisibility(View.GONE);
        } else {
            isSys = false;
            et_apply_id2.setVisibility(View.VISIBLE);
            et_apply_id3.setVisibility(View.VISIBLE);
            tv_get_code.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Clicks on the back button, the submit button and the code button are routed through this
        // listener to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        tv_get_code.setOnClickListener(listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the base class creates the
        // page.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_get_code:
                // Only emptiness is checked before requesting a code; the 11-character length
                // check runs only on submit.
                String phone = et_apply_id2.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToasts(YmdindexApplayActivity.this, "请输入手机号");
                    return;
                }
                mPresenter.getLoginSms(phone);
                break;
            case R.id.tv_sure:
                if (TextUtils.isEmpty(et_apply_name.getText().toString())) {
                    showToasts(YmdindexApplayActivity.this, "请输入申请人姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_apply_id.getText().toString())) {
                    showToasts(YmdindexApplayActivity.this, "请输入申请人身份证号码");
                    return;
                }
                // Phone and code are checked only for non-Sys users, whose fields are visible. For
                // Sys users, whatever text the hidden fields hold is still passed on below.
                if (!isSys) {
                    if (TextUtils.isEmpty(et_apply_id2.getText().toString())) {
                        showToasts(YmdindexApplayActivity.this, "请输入手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(et_apply_id3.getText().toString())) {
                        showToasts(YmdindexApplayActivity.this, "请输入短信验证码");
                        return;
                    }

                    // Length counts trimmed text, so " 13800138000 " passes as 11 characters,
                    // while the untrimmed text is what gets sent below.
                    if (et_apply_id2.getText().toString().trim().length() != 11) {
                        showToasts(YmdindexApplayActivity.this, "手机号码为11位");
                        return;
                    }
                }

                // Sends SettingDao.getPer_min() followed by name, ID number, phone and code; the
                // result comes back through getSubmitSucc or the error callbacks.
                mPresenter.getIndexYmdApplay(SettingDao.getPer_min(), et_apply_name.getText().toString(), et_apply_id.getText().toString(),
                        et_apply_id2.getText().toString(), et_apply_id3.getText().toString());
                break;
        }
    }

    /**
     * Holds the seconds left in the resend countdown. It is reset to 60 at zero, so the next
     * successful send starts over.
     */
    private int downCount = 60;
    /**
     * Each message shows the current count, decrements it and posts the next message one second
     * later. Starting from 60, the button shows 60s down to 1s, and the 61st message, about a
     * minute after the first, re-enables it with resend text. The button stays disabled meanwhile,
     * so it cannot start a second countdown.
     */
    MyHandle handler = new MyHandle(this, new MyHandle.MyHandleCallBack() {
        @Override
        public void doHandleMessage(Activity activity, Message msg) {
            YmdindexApplayActivity resultActivity = (YmdindexApplayActivity) activity;
            if (resultActivity.downCount <= 0) {
                resultActivity.downCount = 60;
                resultActivity.tv_get_code.setEnabled(true);
                resultActivity.tv_get_code.setText("重新发送");
            } else {
                resultActivity.tv_get_code.setEnabled(false);
                resultActivity.tv_get_code.setText("" + downCount + "s");
                resultActivity.downCount--;
                resultActivity.handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    });


    /**
     * 发起验证短信成功--开始倒计时   或者失败--提示用户
     *
     * @param isSucc
     */
    @Override
    public void getSmsSucc(boolean isSucc) {
        if (isSucc) {
            // A delay of 0 shows the first count at once; the handler does not inspect the what
            // value 1.
            handler.sendEmptyMessageDelayed(1, 0);
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSubmitSucc(boolean isSucc) {
        // The typed values are saved before isSucc is checked, so they are kept for prefill
        // whether or not the submit succeeded.
        if (achaceDatas == null) {
            AchaceDatasHelpher.save2("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action1",
                    et_apply_name.getText().toString().trim(), "", et_apply_id.getText().toString().trim(), "",
                    et_apply_id2.getText().toString().trim());
        } else {
            AchaceDatasHelpher.update("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action1",
                    et_apply_name.getText().toString().trim(), "", et_apply_id.getText().toString().trim(), "",
                    et_apply_id2.getText().toString().trim());
        }
        if (isSucc) {
            // Stores a flag through SettingDao and opens the contacts page. This page stays open
            // and is closed later from YmdindexApplayActivity2.
            SettingDao.setUserIsSym(true);
            YmdindexApplayActivity2.actionStart(YmdindexApplayActivity.this);
        } else {
            showToasts(YmdindexApplayActivity.this, "提交失败");
        }
    }

    @Override
    public void getTokenError() {
        if (!loginOpened) {
            loginOpened = true;
            goToLoginActivity(YmdindexApplayActivity.this);
        }
    }

    @Override
    public void getQuestError(String message) {
        // Drops empty messages instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)) {
            showToasts(YmdindexApplayActivity.this, message);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_apply_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn event) {
        if (event != null && 2 == event.getType()) {
            if (event.getBean() != null) {
                tv_xieyi.setText(event.getBean().getContent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
