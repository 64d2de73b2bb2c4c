/*
 * Second step of the application: collects a relative's name and phone and a friend's name and
 * phone, checks them and submits through YmdIndexApplayPresenter.getIndexYmdApplay2. Either phone
 * can be filled from the system contact picker. A contact icon records in type which field the
 * pick is for and asks the presenter to handle permissions. openTongXun then starts ACTION_PICK,
 * and onActivityResult passes the returned URI to getContactNumbler, which normalises the number
 * and writes it into the chosen field. Fields are prefilled from and saved back to an AchaceDatas
 * record under the action2 key. A successful submit opens YmdindexDoctorActivity2 and closes both
 * this page and YmdindexApplayActivity.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直系亲属及友人联系方式填写页面
 */
public class YmdindexApplayActivity2 extends BaseYmdActivity<YmdIndexApplayPresenter> implements IymdIndexApplayView, OnCheckDoubleClick {

    /**
     * As the checks in onCheckDoubleClick show, et_apply_name and et_apply_id are the relative's
     * name and phone, and et_apply_id2 and et_apply_id3 are the friend's name and phone.
     */
    private EditText et_apply_name, et_apply_id, et_apply_id2, et_apply_id3;
    /**
     * Makes getTokenError open the login screen at most once for this page.
     */
    private boolean loginOpened;
    private TextView tv_xieyi;

    /**
     * Holds the record found in initView, or null; getSubmitSucc uses it to choose between insert
     * and update.
     */
    private AchaceDatas achaceDatas;

    @Override
    protected YmdIndexApplayPresenter createPresenter() {
        return new YmdIndexApplayPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexApplayActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Set before super.initView; onEvent accepts only events of this same type 3.
        shuoming_type = 3;
        super.initView();
        EventBus.getDefault().register(this);
        // Uses the same lookup as the first step but under the action2 key, so the two pages keep
        // separate records.
        achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action2");
        et_apply_id2 = (EditText) findViewById(R.id.et_apply_id2);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

        et_apply_id = (EditText) findViewById(R.id.et_apply_id);
        et_apply_id3 = (EditText) findViewById(R.id.et_apply_id3);
        et_apply_name = (EditText) findViewById(R.id.et_apply_name);
        // Only the two phone fields get a phone keyboard; the name fields keep the default input
        // type.
        et_apply_id.setInputType(InputType.TYPE_CLASS_PHONE);
        et_apply_id3.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initData() {
        super.initData();
        if (achaceDatas != null) {
            et_apply_name.setText(achaceDatas.getUser_name());
            et_apply_name.setSelection(achaceDatas.getUser_name().length());
            et_apply_id.setText(achaceDatas.getUser_name2());
            et_apply_id2.setText(achaceDatas.getUser_phone());
            et_apply_id3.setText(achaceDatas.getUser_phone2());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        findViewById(R.id.iv_tongxun).setOnClickListener(listener);
        findViewById(R.id.iv_tongxun2).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_tongxun:
                // type tells getContactNumbler where the picked number goes: 1 is the relative's
                // phone and 2 is the friend's.
                type = 1;
                mPresenter.clickPermission(this);
                break;
            case R.id.iv_tongxun2:
                type = 2;
                mPresenter.clickPermission(this);
                break;
            case R.id.tv_sure:
                if (TextUtils.isEmpty(et_apply_name.getText().toString())) {
                    showToasts(YmdindexApplayActivity2.this, "请输入直系亲属姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_apply_id.getText().toString())) {
                    showToasts(YmdindexApplayActivity2.this, "请输入直系亲属手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_apply_id2.getText().toString())) {
                    showToasts(YmdindexApplayActivity2.this, "请输入友人姓名");
                    return;
                }

                if (TextUtils.isEmpty(et_apply_id3.getText().toString())) {
                    showToasts(YmdindexApplayActivity2.this, "请输入友人手机号");
                    return;
                }
                // Numbers are compared after trimming, so "13800138000" and " 13800138000" count
                // as the same number.
                if (et_apply_id.getText().toString().trim().equals(et_apply_id3.getText().toString().trim())) {
                    showToasts(YmdindexApplayActivity2.this, "两个手机号不能一致");
                    return;
                }
                // Neither phone may equal the logged-in account returned by
                // SettingDao.getAccount().
                if (et_apply_id.getText().toString().trim().equals(SettingDao.getAccount()) || et_apply_id3.getText().toString().trim().equals(SettingDao.getAccount())) {
                    showToasts(YmdindexApplayActivity2.this, "手机号不能是自己");
                    return;
                }
                // Both trimmed phones must be exactly 11 characters; only the length is checked,
                // not whether the characters are digits.
                if (et_apply_id.getText().toString().trim().length() != 11 || et_apply_id3.getText().toString().trim().length() != 11) {
                    showToasts(YmdindexApplayActivity2.this, "手机号码为11位");
                    return;
                }

                // The values are sent untrimmed, although the checks above used trimmed text.
                mPresenter.getIndexYmdApplay2(SettingDao.getPer_min(), et_apply_name.getText().toString(), et_apply_id.getText().toString(), et_apply_id2.getText().toString(),
                        et_apply_id3.getText().toString());
                break;
        }
    }

    /**
     * Required by the shared view interface; this page sends no SMS, so there is nothing to do.
     */
    @Override
    public void getSmsSucc(boolean isSucc) {

    }


    @Override
    public void getSubmitSucc(boolean isSucc) {
        // Saved before isSucc is checked, so the entered contacts are kept for prefill even after
        // a failed submit.
        if (achaceDatas == null) {
            AchaceDatasHelpher.save2("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action2",
                    et_apply_name.getText().toString().trim(), et_apply_id.getText().toString().trim(), et_apply_id2.getText().toString().trim(),
                    et_apply_id3.getText().toString().trim(), "");
        } else {
            AchaceDatasHelpher.update("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action2",
                    et_apply_name.getText().toString().trim(), et_apply_id.getText().toString().trim(), et_apply_id2.getText().toString().trim(),
                    et_apply_id3.getText().toString().trim(), "");
        }
        if (isSucc) {
            // Starts the next page, then closes the first step through ActivityManager and closes
            // this page too, so going back from the next page returns to neither form.
            YmdindexDoctorActivity2.actionStart(YmdindexApplayActivity2.this);
            //关闭上个页面
            ActivityManager.finishActivity(YmdindexApplayActivity.class);
            finish();
        } else {
            showToasts(YmdindexApplayActivity2.this, "提交失败");
        }
    }

    @Override
    public void getTokenError() {
        if (!loginOpened) {
            loginOpened = true;
            goToLoginActivity(YmdindexApplayActivity2.this);
        }
    }

    @Override
    public void getQuestError(String message) {
        if (!TextUtils.isEmpty(message)) {
            showToasts(YmdindexApplayActivity2.this, message);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_apply_layout2;
    }

    /**
     * Identifies the contact-picker result in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x4A9;

    /**
     * Set by the contact icons before asking for permission; any value other than 1 sends the
     * number to the friend's phone field.
     */
    private int type = 1;

    public void openTongXun() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Limits the picker to phone-number entries, so the returned URI can be queried for the
        // name and number columns used in getContactNumbler.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves both fields untouched.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                getContactNumbler(data);
            }
        }
    }

    private void getContactNumbler(Intent data) {
        String phoneNum = null;
        String name = null;
        Uri uri = data.getData();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        // A null URI leaves cursor null, which ends the method below.
        if (uri != null) {
            cursor = resolver.query(uri, new String[]{
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
        }
        //判断cursor是否为空
        if (cursor == null) {
            return;
        }
        // If several rows come back, the last row's values are kept.
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        // Closed before the null check, so the early return below does not leave the cursor open.
        cursor.close();
        if (phoneNum == null) {
            return;
        }
        // Dashes become spaces, all spaces are removed, and then a leading +86 or +086 is cut. For
        // example, "+86 138-0013-8000" becomes "+86 138 0013 8000", then "+8613800138000", then
        // "13800138000". The +86 test runs first, but "+086…" does not start with "+86", so the
        // second branch still handles that form.
        phoneNum = phoneNum.replaceAll("-", " ");
        phoneNum = phoneNum.replaceAll(" ", "");
        if (phoneNum.startsWith("+86")) {
            phoneNum = phoneNum.replaceAll("\\+86", "");
        } else if (phoneNum.startsWith("+086")) {
            phoneNum = phoneNum.replaceAll("\\+086", "");
        }

        // Places the cursor at the end of the inserted number.
        if (type == 1) {
            et_apply_id.setText("" + phoneNum);
            et_apply_id.setSelection(phoneNum.length());
        } else {
            et_apply_id3.setText("" + phoneNum);
            et_apply_id3.setSelection(phoneNum.length());
        }
    }

    /**
     * Moves to the first row, whatever the cursor's current position, and reads the display name
     * there.
     */
    private String getContactName(Cursor cursor) {
        //无论联系人有多少 只获取第一个联系人
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex
                (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. If it was denied, storage and contacts
        // permissions are requested again under request code 11112, which this method does not act
        // on.
        if (requestCode == 0x457) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(YmdindexApplayActivity2.this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS"}, 11112);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn event) {
        // Only type 3 events belong to this page, matching shuoming_type set in initView.
        if (event != null && 3 == event.getType()) {
            if (event.getBean() != null) {
                tv_xieyi.setText(event.getBean().getContent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
