/*
 * Presenter for a settings screen covering logout, the upgrade check and cache clearing. Logout
 * goes from showPopup through itemsOnClick2 to loginOut, and on result 1 exitApp removes the
 * WEIXIN authorisation, clears the stored user, finishes every activity and opens the login
 * screen. checkUpgrage fetches the remote version, compares it with the installed versionName
 * using compares, and when nothing is newer removes a downloaded APK before telling the view.
 * showRemindDialog asks for confirmation, then clears the Glide image cache and the external cache
 * directory through deleteFolderFile.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.myview.ExitAppDialog;
import com.renraro.unitedstatesmedicine.mine.view.ISetView;
import com.jaldabex.base.GlideCacheUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturn;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

import java.io.File;
import java.math.BigInteger;
import java.util.Map;

import rx.Subscriber;

public class SettingPresenter extends BasePresenter<ISetView> {

    /**
     * Used as the dialog context and as the context for launching the login screen after logout.
     */
    private Activity activity;

    public SettingPresenter(ISetView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Replaced on each showPopup; itemsOnClick2 dismisses whichever exit dialog is current.
     */
    private ExitAppDialog dialog4;

    /**
     * 显示退出弹出框
     */
    public void showPopup() {
        dialog4 = new ExitAppDialog.Builder(activity).create(itemsOnClick2);
        dialog4.show();
    }

    private View.OnClickListener itemsOnClick2 = new View.OnClickListener() {

        public void onClick(View v) {
            // 隐藏弹出窗口
            if (dialog4 != null && dialog4.isShowing()) {
                dialog4.dismiss();
            }
            // The dialog is already closed for every button; only tv_sure goes on to log out.
            switch (v.getId()) {
                case R.id.tv_cancel://取消
                    break;
                case R.id.tv_sure://点击屏幕确定
                    loginOut();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 退出登录
     */
    private void loginOut() {
        try {
            // Only result 1 leads to exitApp; every other result, 2 and 3 included, just shows the
            // server's info text.
            addSubscription(mApiService.getLoginOut(), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getError("退出登录失败");
                }

                @Override
                public void onNext(LoginReturn lr) {
                    if (lr.getResult() == 1) {
                        exitApp(activity);
                    } else {
                        mView.getError(lr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getError("退出登录失败");
        }
    }

    /**
     * 退出app
     */
    public void exitApp(Activity activity) {
        // deleteOauth runs asynchronously with an empty listener, so the local logout below goes
        // ahead without waiting for it.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });//退出删除微信登录信息
        // Stored user data is cleared before activities close and the login screen is launched, so
        // that screen starts without the old user.
        SettingDao.clearUser();//清除用户信息
        //关闭activity
        ActivityManager.finishAllActivity();
        // The held activity field is the launch context here, not the activity parameter.
        LoginActivity.actionStart(this.activity, true);
    }

    /***
     * 检查是否有更新版本
     */
    public void checkUpgrage(final Context context) {

        try {
            addSubscription(mApiService.getUpgrade("0"),
                    new Subscriber<VersionReturn>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getError("检查失败!");
                        }

                        @Override
                        public void onNext(VersionReturn vr) {
                            int result = vr.getResult();
                            Gson gson = new Gson();
                            if (result == 1) {
                                VersionReturnAndroid arr = vr.getArr();
                                // A result of 1 with no arr object reports nothing to the view.
                                if (arr != null) {
                                    // Versions are compared part by part, numerically where both
                                    // parts are digits. "1.10.0" counts as newer than "1.9.0",
                                    // and any non-empty remote version beats an empty local one.
                                    if (compares(arr.getVersion(), getLocalVersion(context))) {
                                        //有更新
                                        mView.upgrade(true, arr);
                                    } else {
                                        //没有更新
                                        deleteApk(context);
                                        // With no newer version, an APK left from an earlier
                                        // download is removed before the view is told.
                                        mView.upgrade(false, arr);
                                    }
                                }
                            } else {
                                mView.getError(vr.getInfo());
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getError("检查失败!");
        }
    }

    public void showRemindDialog(final Context context, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView determineText = (TextView) view.findViewById(R.id.pop_check_sure);
        determineText.setText("确定");
        TextView cancelText = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView titleText = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        titleText.setText(content);
        determineText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The Glide cache is cleared first; the external cache directory is then removed
                // recursively, the directory itself included.
                GlideCacheUtil.getInstance().clearImageAllCache(context);
                String cachePath = context.getExternalCacheDir().getAbsolutePath();//外部缓存
                deleteFolderFile(cachePath, true);
                Toast.makeText(context, "数据清理完成", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除文件
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Depth-first: children go first, then the path itself; a directory is removed only once
        // empty. For cache/a/b.txt this deletes b.txt, then a, then cache. An empty path does
        // nothing, and any exception is printed, ending that level's work.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断后端版本号是否高于本地版本号
     *
     * @param remote 后端版本号
     * @param local  本地版本号
     */
    private static boolean compares(String remote, String local) {
        // Dot-separated parts are compared in order; digit parts numerically, others as strings.
        String[] r = remote.split("\\.");
        String[] l = local.split("\\.");
        // The shorter version is padded with "0" parts, so "1.2" and "1.2.0" compare equal and
        // give false; "1.2a" against "1.2" falls back to string order, where "2a" follows "2",
        // giving true.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            String a = i < r.length ? r[i] : "0";
            String b = i < l.length ? l[i] : "0";
            int c = a.matches("\\d+") && b.matches("\\d+")
                    ? new BigInteger(a).compareTo(new BigInteger(b)) : a.compareTo(b);
            if (c != 0) {
                return c > 0;
            }
        }
        return false;
    }

    /**
     * 获取本地软件版本号
     */
    public static String getLocalVersion(Context ctx) {
        // Stays empty when the package lookup fails.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 删除APK文件
     */
    private static void deleteApk(Context context) {
        // The resource string is appended to the Caches directory path with no separator added, so
        // it must begin with one for the file to sit inside that directory.
        File file = new File(context.getExternalFilesDir("Caches") + context.getResources().getString(R.string.download_save_address));
        if (file.exists()) {
            file.delete();
        }
    }
}
