/*
 * Launch gate that asks for storage and fine location permissions. When the request comes back
 * granted, it starts WelcomeActivity with the extras it received and finishes. If the stored
 * first-use flag is set (it defaults to true), an explanation dialog comes first: cancel closes
 * the screen and confirm starts the request. onResume starts the flow once per visible period,
 * guarded by asked, which onStop clears. An intent brought to the front of an existing task closes
 * the screen at once.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.MsgModel;
import com.renraro.unitedstatesmedicine.base.bean.WeChatBean;
import com.renraro.unitedstatesmedicine.base.myview.QuanxianDialog;
import com.jaldabex.mycommonlibrary.utils.constant.ConstansResult;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class FirstActivity extends Activity {
    private boolean isFristIntoApp;
    private MsgModel msgModel = null;//推送
    private WeChatBean weChatBean;
    private int index;//首页的切换
    private SharedPreferences preferences;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a relaunch into an existing task, so the screen
        // finishes without running the permission flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // A missing key counts as first use.
        preferences = getSharedPreferences(ConstansResult.FRIST_LIST, Activity.MODE_PRIVATE);
        isFristIntoApp = preferences.getBoolean(ConstansResult.ISFRIST_KEY, true);
        // These extras are kept only to be forwarded; msgModel also decides whether the type1
        // extra is passed on.
        msgModel = (MsgModel) getIntent().getSerializableExtra("type1");
        weChatBean = (WeChatBean) getIntent().getSerializableExtra("channelCode");
        // -1 when the launching intent carries no index.
        index = getIntent().getIntExtra("index_activity", -1);

    }



    @Override
    protected void onResume() {
        super.onResume();

        // In onResume, so the dialog or the permission request repeats each time the screen
        // comes back into view; not when only the system permission dialog closes over it.
        if (asked) {
            return;
        }
        asked = true;
        if (isFristIntoApp){//首次进入先弹出权限说明
            dialog = new QuanxianDialog.Builder(FirstActivity.this).create(onClickListener);
            dialog.show();
        }else{
            clickPermission(FirstActivity.this);
        }


    }


    @Override
    protected void onStop() {
        super.onStop();
        asked = false;
    }

    /**
     * Cleared in onStop, so leaving the app and coming back shows the dialog or the request again.
     */
    private boolean asked;
    private QuanxianDialog dialog;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Declining the explanation closes the launch screen without asking for
                    // anything.
                    finish();
                    break;
                case R.id.tv_sure:



                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    clickPermission(FirstActivity.this);
                    break;
            }
        }
    };

    public  void clickPermission(final Activity mActivity){
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        // request emits one Boolean that is true only when every listed permission is granted. On
        // false nothing happens, and the screen stays open until a later onResume that follows a
        // stop.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean granted) throws Exception {
                                   if (granted) {

                                       // Both branches go to WelcomeActivity; they differ only in
                                       // whether the type1 extra is added.
                                       if (msgModel!=null){//推送

                                           Intent intent = new Intent(FirstActivity.this,WelcomeActivity.class);
                                           intent.putExtra("type1", msgModel);
                                           intent.putExtra("channelCode",weChatBean);
                                           intent.putExtra("index_activity", index);
                                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                           FirstActivity.this.startActivity(intent);
                                           FirstActivity.this.finish();
                                       }
                                       else {
                                           Intent intent=new Intent(FirstActivity.this,WelcomeActivity.class);
                                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                           intent.putExtra("channelCode",weChatBean);
                                           intent.putExtra("index_activity", index);
                                           startActivity(intent);
                                           finish();
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgModel != null) {
            msgModel = null;
        }

    }


    private boolean hasPermissionDismiss;//是否有被拒绝的权限

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1111 are handled; the first denied entry sets
        // hasPermissionDismiss and ends the scan.
        if (requestCode == 1111) {
            //判断是否有被拒绝的权限
            for (int i=0;i<grantResults.length;i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }

            // Same navigation as the grant path in clickPermission.
            if (!hasPermissionDismiss) {//全部允许
                if (msgModel!=null){//推送

                    Intent intent = new Intent(FirstActivity.this,WelcomeActivity.class);
                    intent.putExtra("type1", msgModel);
                    intent.putExtra("channelCode",weChatBean);
                    intent.putExtra("index_activity", index);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent=new Intent(FirstActivity.this,WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("channelCode",weChatBean);
                    intent.putExtra("index_activity", index);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
}
