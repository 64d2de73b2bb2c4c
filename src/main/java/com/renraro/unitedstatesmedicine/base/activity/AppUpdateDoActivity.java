/*
 * Shows an app update prompt built from the VersionReturnAndroid passed in the "id" extra: the
 * package size, the numbered change notes in a RecyclerView, and confirm and cancel buttons.
 * BaseActivity's onCreate calls initView, initData and initListener in that order, so the views
 * found in initView are ready for initData and initListener. When getIs_must() returns 1 the
 * update is treated as forced: cancel and the divider are hidden, back closes every activity known
 * to ActivityManager, and confirming keeps this screen open. On Android O and later, confirm first
 * checks the unknown-sources install permission and, if it is missing, opens system settings; the
 * download resumes in onActivityResult. Every finish() marks the update check as done in
 * BaseGlobal.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.CheckVersionPresenter;
import com.renraro.unitedstatesmedicine.base.view.ICheckVersionView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.versionupdate.adapter.VersionAdapter;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

import java.util.ArrayList;

public class AppUpdateDoActivity extends BaseActivity<CheckVersionPresenter> implements OnCheckDoubleClick, ICheckVersionView {
    private TextView tv_cancel;
    private TextView tv_sure;
    private View line;
    private TextView tv_size;
    private ArrayList<String> datas = new ArrayList<>();
    private ArrayList<String> datas2 = new ArrayList<>();
    private VersionReturnAndroid versionBean;
    private Activity activity;
    private RecyclerView recyclerView;
    private VersionAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        setTranslucentStatus(true);
        // The key "id" must match the one used in actionStart.
        versionBean = (VersionReturnAndroid) getIntent().getSerializableExtra("id");
        if (versionBean == null) {
            finish();
        } else {
            tv_sure = (TextView) findViewById(R.id.tv_sure);
            tv_cancel = (TextView) findViewById(R.id.tv_cancel);
            tv_size = (TextView) findViewById(R.id.tv_size);
            recyclerView = (RecyclerView) findViewById(R.id.rv_id);
            line = findViewById(R.id.line);
            String size = versionBean.getSize();
            // The label is the localized prefix followed by the size string exactly as the server
            // sent it.
            tv_size.setText(getString(R.string.version_apk_size) + size);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // listener is inherited from BaseActivity; NoDoubleClickListener forwards accepted clicks
        // to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        tv_sure.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    @Override
    protected CheckVersionPresenter createPresenter() {
        return new CheckVersionPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        datas = versionBean.getContent();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // Each note gets a 1-based prefix, e.g. content ["Fix A", "Add B"] becomes "1、Fix
                // A" and "2、Add B"; a null or empty list leaves the adapter with no rows.
                datas2.add((i + 1) + "、" + datas.get(i));
            }
        }
        // A value of 1 marks a forced update; any other value lets the user dismiss the prompt.
        if (versionBean.getIs_must() == 1) {
            BaseGlobal.setDefaultUpdate(true);
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            BaseGlobal.setDefaultUpdate(false);
            tv_cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new VersionAdapter(AppUpdateDoActivity.this, datas2);

        recyclerView.setAdapter(adapter);
    }

    public static void actionStart(Context context, VersionReturnAndroid version) {
        Intent mIntent = new Intent(context, AppUpdateDoActivity.class);
        mIntent.putExtra("id", version);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The context must be an Activity, because it is cast to one to disable the transition
        // animation.
        context.startActivity(mIntent);
        ((Activity) context).overridePendingTransition(0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (versionBean == null) {
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For a forced update, back closes every activity tracked by ActivityManager instead
            // of only this one; returning true consumes the key.
            if (versionBean.getIs_must() == 1) {
                ActivityManager.finishAllActivity();
                BaseGlobal.setHasCheckUpdate(true);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so every way of closing this screen, cancel included, records
        // that the update check happened.
        BaseGlobal.setHasCheckUpdate(true);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                // From Android O, installing a downloaded APK needs the per-app unknown-sources
                // permission, so it is checked before the download starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!isHasInstallPermissionWithO(AppUpdateDoActivity.this)) {
                        startInstallPermissionSettingActivity(AppUpdateDoActivity.this);
                        return;
                    } else {
                        mPresenter.doDownLoadApk(versionBean, this);
                        // A forced update keeps the prompt on screen while downloading; an
                        // optional one closes it.
                        if (versionBean.getIs_must() != 1) {
                            finish();
                        }
                    }
                } else {
                        mPresenter.doDownLoadApk(versionBean, this);
                        if (versionBean.getIs_must() != 1) {
                            finish();
                        }
                }

                break;
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        // Asks the PackageManager whether this app may currently request package installs.
        return context.getPackageManager().canRequestPackageInstalls();
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (null == context) {
            return;
        }
        // Request code 1244 must match the check in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent,1244);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user comes back from settings without RESULT_OK, nothing happens and the prompt
        // stays for another try.
        if (resultCode == RESULT_OK && requestCode == 1244) {
            mPresenter.doDownLoadApk(versionBean, this);
            if (versionBean.getIs_must() != 1) {
                finish();
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_version_layout;
    }
}
