/*
 * Settings menu: initView looks up two of the rows, initListener routes six rows through
 * NoDoubleClickListener, and onCheckDoubleClick either opens another screen or hands the action to
 * the presenter. The version check started from tv_id3 reports back through upgrade, which opens
 * the update screen or says the app is current; presenter errors arrive through getError.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppUpdateDoActivity;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.presenter.SettingPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ISetView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

/**
 * 设置
 */
public class MineSettingActivity extends BaseActivity<SettingPresenter> implements ISetView, OnCheckDoubleClick {
    private TextView tv_id3;
    private View view;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mine_set_layout;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MineSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("设置", View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, null, null);
        // Kept as fields because initListener registers them, so initListener depends on initView
        // having run first.
        view = findViewById(R.id.view);
        tv_id3 = (TextView) findViewById(R.id.tv_id3);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_id).setOnClickListener(listener);
        findViewById(R.id.tv_id2).setOnClickListener(listener);
        findViewById(R.id.tv_id4).setOnClickListener(listener);
        findViewById(R.id.tv_id22).setOnClickListener(listener);
        tv_id3.setOnClickListener(listener);
        view.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_id22:
                AddressManagerActivity.actionStart(this);
                break;
            case R.id.tv_id:
                // The popup's content and actions belong to the presenter.
                mPresenter.showPopup();
                break;
            case R.id.tv_id2:
                //改绑手机号码
                MineSettingPhoneActivity.actionStart(this);
                break;
            case R.id.tv_id3:
                //版本升级
                mPresenter.checkUpgrage(this);
                break;
            case R.id.view:
                //清除缓存
                mPresenter.showRemindDialog(this, "确定清除缓存吗?");
                break;
            case R.id.tv_id4:
                //关于我们
                AboutActivity.actionStart(this);

                break;
        }
    }

    @Override
    public void getError(String err) {
        // Empty or null messages are dropped without a toast.
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.showToast(this, err);
        }

    }

    @Override
    public void onError() {

    }

    @Override
    public void upgrade(boolean isupgrade, VersionReturnAndroid versionReturnAndroid) {
        if (isupgrade) {
            // Any open update screen is finished before a new one starts with this version info,
            // so repeated checks do not stack update screens.
            ActivityManager.finishActivity(AppUpdateDoActivity.class);
            AppUpdateDoActivity.actionStart(this, versionReturnAndroid);
        } else {
            // No newer version: shows the current-version message from resources.
            ToastUtil.showToast(this, getString(R.string.current_version));
        }
    }

}
