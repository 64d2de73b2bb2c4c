/*
 * Drives the welcome screen. It fetches ad data and home-page data for the IWeclcomeView using the
 * shared result pattern: 1 forwards data, 2 or 3 go to getTokenError, and anything else shows the
 * server's info text. It also requests storage permission and shows two reminder dialogs built
 * from one layout. The first dialog offers the system settings or closing the welcome screen. The
 * second offers this app's details settings page and falls back to the runtime permission request
 * on cancel or when that page fails to open.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.WelcomeActivity;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.view.IWeclcomeView;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataAdReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn2;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class WelcomePresenter extends BasePresenter<IWeclcomeView> {

    /**
     * Both dialogs are public and are reassigned on every show call. The click listeners dismiss
     * whichever instance the field holds at click time.
     */
    public AlertDialog dialog;
    public AlertDialog dialog2;
    /**
     * Used only to resolve the generic request-error string; clickPermission works on its own
     * argument instead.
     */
    private Activity activity;

    public WelcomePresenter(IWeclcomeView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 本地版本名，取不到时为空串
     */
    public String getLocalVersionName(Context ctx) {
        // Delegates to MainPresenter's static helper, so both presenters report the version the
        // same way.
        return MainPresenter.getLocalVersion(ctx);
    }



    /**
     * 获取主页广告页面展示
     */
    public void getHomeAdData() {
            try {
                // No token is sent for the ad data, yet results 2 and 3 are still routed to
                // getTokenError like the other requests.
                addSubscription(mApiService.getIndexADData(), new Subscriber<HomeDataAdReturn>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getQuestError(activity.getString(R.string.global_request_error));
                    }

                    @Override
                    public void onNext(HomeDataAdReturn adReturn) {
                        switch (adReturn.getResult()) {
                            case 1:
                                // On result 1, seven values are passed by position: ad, conf flag,
                                // phone, icon, resident flag, province and city. The view's
                                // parameter order must match.
                                mView.getAd(adReturn.getAd(),adReturn.isConf(),adReturn.getPhone(),adReturn.getIcon(),adReturn.isIs_resident(),adReturn.getProvince(),adReturn.getCity());
                                break;
                            case 2:
                            case 3:
                                mView.getTokenError();
                                break;
                            default:
                                mView.getQuestError(adReturn.getInfo());
                                break;
                        }
                    }
                });
            } catch (Exception e) {
                mView.getQuestError(activity.getString(R.string.global_request_error));
            }
    }



    /**
     * 获取首页信息
     */
    public void getHomeData() {
        try {
            addSubscription(mApiService.getIndexData2(), new Subscriber<HomeDataReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn2 hr) {
                    switch (hr.getResult()) {
                        case 1:
                            // Seven home-page sections are passed by position, so this call and
                            // the signature of getHomeData2 must change together.
                            mView.getHomeData2(hr.getHospital(),hr.getBusiness(),hr.getAnchor(),hr.getEntertainment(),hr.getConsultant(),hr.getCheap(),hr.getCheap_project());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(hr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    public void clickPermission(Activity context) {
        // Requests only external-storage write access. A true result casts the context argument to
        // WelcomeActivity and calls getMethod, so the argument must be a WelcomeActivity.
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   if (aBoolean) {
                                       WelcomeActivity welcomeActivity = (WelcomeActivity) context;
                                       if (welcomeActivity != null) {
                                           welcomeActivity.getMethod();
                                       }
                                   } else {
                                       // Request code 11121 identifies this second request in the
                                       // activity's onRequestPermissionsResult.
                                       ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11121);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("zlt", "{accept}");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                Log.e("zlt", "{run}");
                            }
                        });
    }

    public void showRemindDialog(final Context context) {

        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace custom content set earlier.
        dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        // The back key dismisses the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        View mview = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(mview);
        TextView sureView = mview.findViewById(R.id.pop_check_sure);
        sureView.setText("去设置");
        TextView cancelView = mview.findViewById(R.id.pop_check_cancel);
        TextView tabtitle = mview.findViewById(R.id.pop_check_tabtitle);
        tabtitle.setText("网络连接异常,请检查");
        // Runs on every dismissal, whether from either button or the back key, and sets
        // BaseGlobal's HasCheckUpdate2 flag to false.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                BaseGlobal.setHasCheckUpdate2(false);
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires the dismiss listener before the general system
                // Settings screen opens.
                dialog.dismiss();
                //跳转到系统设置页
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel passes WelcomeActivity.class to ActivityManager.finishActivity after
                // dismissing, so the flag reset still runs first.
                dialog.dismiss();
                //关闭欢迎页
                ActivityManager.finishActivity(WelcomeActivity.class);
            }
        });

    }

    /**
     * Same string as the platform constant Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    private AchaceDatas data;
    //跳转到应用详情设置页
    private void goToSet(Activity activity){
        // Opens this app's details page in system settings, addressed by a package URI built from
        // the activity's package name. The new-task flag starts the settings screen in its own
        // task.
        Intent settingIntent = new Intent();
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            settingIntent.setAction(SETTINGS_ACTION);
            settingIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
            settingIntent.setAction(Intent.ACTION_VIEW);
            settingIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            settingIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(settingIntent);
    }

    public void showRemindDialog2(final Context context) {

        dialog2 = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        // Unlike showRemindDialog, no dismiss listener is set, so the BaseGlobal flag is left as
        // it is.
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        View mview = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog2.setContentView(mview);
        TextView sureView = mview.findViewById(R.id.pop_check_sure);
        sureView.setText("去设置");
        TextView cancelView = mview.findViewById(R.id.pop_check_cancel);
        TextView tabtitle = mview.findViewById(R.id.pop_check_tabtitle);
        tabtitle.setText("伊美女王需要访问通知权限,是否设置开启");
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                // If opening the details page throws, for example because no settings screen
                // handles the intent, the runtime permission request is tried instead.
                try {
                    goToSet((Activity) context);
                }catch (Exception e){
                    //跳转权限
                    clickPermission((Activity) context);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also leads to the storage permission request rather than closing the
                // screen.
                dialog2.dismiss();
                //跳转权限
                clickPermission((Activity) context);
            }
        });

    }
}
