/*
 * Backs the main screen: each request method subscribes to an mApiService call through
 * addSubscription and turns the reply into IMainPresenter callbacks, mostly treating getResult()
 * == 1 as success. The upgrade path starts at clickPermission, which calls checkUpgrage only once
 * storage write permission is granted; checkUpgrage then compares the server version with the
 * installed versionName through compares and comparePart. The other methods build reminder dialogs
 * from remind_dialog_layout. Shared state lives in BaseGlobal: the live-check request and the
 * first and third dialogs reset HasCheckUpdate2, while the video-pay requests and the second
 * dialog reset HasCheckUpdate3, each on failure or dismissal.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.WelcomeActivity;
import com.renraro.unitedstatesmedicine.base.bean.MsgModel;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.view.IMainPresenter;
import com.renraro.unitedstatesmedicine.home.bean.TaskReturn;
import com.renraro.unitedstatesmedicine.home.bean.VideoReturn;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexStateActivity;
import com.renraro.unitedstatesmedicine.online.bean.CheckReturn;
import com.renraro.unitedstatesmedicine.show.bean.RemindReturn;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturn;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import rx.Subscriber;

public class MainPresenter extends BasePresenter<IMainPresenter> {


    public MainPresenter(IMainPresenter view) {
        super(view);
    }


    /**
     * Requests upgrade info with the argument "0". A newer remote version calls upgrade(true,
     * info); an equal or older one first deletes a previously downloaded package and then calls
     * upgrade(false, info). A reply whose result isn't 1, or that has no Android entry, produces
     * no callback at all; request errors and exceptions thrown while subscribing both end in
     * onError().
     */
    public void checkUpgrage(Context context) {

        try {
            addSubscription(mApiService.getUpgrade("0"), new Subscriber<VersionReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.onError();
                }

                @Override
                public void onNext(VersionReturn versionReturn) {
                    Gson gson = new Gson();
                    if (versionReturn.getResult() == 1) {
                        VersionReturnAndroid android = versionReturn.getArr();
                        if (android != null) {
                            // If getLocalVersion fails it returns an empty string, which splits to
                            // one empty part; that part is not all digits, so it is compared as
                            // text, and a remote part such as "1" sorts after it and gives true.
                            if (compares(android.getVersion(), getLocalVersion(context))) {
                                mView.upgrade(true, android);
                            } else {
                                // The old package is removed only on this no-upgrade path; when an
                                // upgrade is offered, the file is left in place.
                                deleteApk(context);
                                mView.upgrade(false, android);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            mView.onError();
        }

    }


    /**
     * Compares the two strings part by part between dots (a missing part counts as 0), numeric
     * parts as numbers and other parts as plain text. It returns true only when the remote version sorts after the local one, so
     * equal strings give false.
     */
    public boolean compares(String versionremote, String versionlocal) {
        // Example: remote "1.10" against local "1.9" ties on "1", then "10" beats "9" because both
        // are all digits and the longer digit string is larger, so the result is true; "1.0"
        // against "1" compares "0" with the padded "0" and ends false. The split drops trailing
        // empty parts, so "2.0." gives two parts.
        String[] remote = versionremote.split("\\.");
        String[] local = versionlocal.split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int c = comparePart(i < remote.length ? remote[i] : "0", i < local.length ? local[i] : "0");
            if (c != 0) {
                return c > 0;
            }
        }
        return false;
    }

    /**
     * Returns a signed difference, not just -1, 0 or 1. For two all-digit parts it strips leading
     * zeros and lets the longer string win, so digit strings of any length compare without being
     * parsed to a number; equal lengths fall through to a character comparison that then matches
     * numeric order. Mixed or non-digit parts use plain String.compareTo, so "10" against "9a"
     * compares as text and gives a negative value.
     */
    private static int comparePart(String r, String l) {
        if (r.matches("\\d+") && l.matches("\\d+")) {
            // The lookahead keeps the final zero, so "007" becomes "7" and "000" becomes "0"
            // rather than an empty string.
            r = r.replaceFirst("^0+(?!$)", "");
            l = l.replaceFirst("^0+(?!$)", "");
            if (r.length() != l.length()) {
                return r.length() - l.length();
            }
        }
        return r.compareTo(l);
    }

    /**
     * 本地版本名（与 getLocalVersion 相同）
     */
    public String getLocalVersionName(Context ctx) {
        return getLocalVersion(ctx);
    }

    /**
     * Reads versionName from this app's own package; on NameNotFoundException it prints the trace
     * and returns the empty string.
     */
    public static String getLocalVersion(Context ctx) {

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
     * 删除以前下载过的
     */
    private static void deleteApk(Context context) {
        // The path is the app-specific external "Caches" directory concatenated with the
        // download_save_address string resource; nothing happens when no such file exists.
        File apkFile = new File(context.getExternalFilesDir("Caches") + context.getResources().getString(R.string.download_save_address));
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }


    /**
     * Asks for WRITE_EXTERNAL_STORAGE through RxPermissions and starts the upgrade check only when
     * it is granted. On denial it asks again through ActivityCompat with request code 1111; that
     * answer goes to the activity's onRequestPermissionsResult rather than back to this
     * subscriber, so the check is not started here on that path.
     */
    public void clickPermission(Activity context) {
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            checkUpgrage(context);
                        } else {
                            ActivityCompat.requestPermissions(context, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 1111);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the permission stream and its completion are only logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zlt", "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("zlt", "{run}");
                    }
                });

    }


    /**
     * 获取调整的界面
     */

    public void getLiveJoinCheck() {
        // Result 1 passes getList() to the view through getMsg; a different result, a request
        // error, or an exception while subscribing resets HasCheckUpdate2 to false instead.
        try {
            addSubscription(mApiService.getLiveJoinCheck(), new Subscriber<CheckReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("zlt--", "111");
                    BaseGlobal.setHasCheckUpdate2(false);
                }

                @Override
                public void onNext(CheckReturn mCheckReturn) {
                    if (mCheckReturn.getResult() == 1) {
                        mView.getMsg(mCheckReturn.getList());
                    } else {
                        BaseGlobal.setHasCheckUpdate2(false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("zlt--", "111");
            BaseGlobal.setHasCheckUpdate2(false);
        }

    }

    /**
     * 调整的界面
     *
     * @param context
     */
    public void showRemindDialog(Context context, String release, String msg, String id) {
        // Shows release as the title, and both buttons only dismiss. Every way of closing,
        // including back and touching outside, goes through dismiss, so the dismiss listener
        // resets HasCheckUpdate2 in each case.
        final AlertDialog remind = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        remind.setCancelable(true);
        remind.setCanceledOnTouchOutside(true);
        remind.show();
        // show() comes before setContentView so the inflated layout replaces the content
        // AlertDialog installs on first show; the buttons and title are then looked up inside that
        // layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        remind.setContentView(inflate);
        TextView sure = inflate.findViewById(R.id.pop_check_sure);
        sure.setText("确定");
        TextView cencal = inflate.findViewById(R.id.pop_check_cancel);

        TextView view = inflate.findViewById(R.id.pop_check_tabtitle);
        view.setText(release);
        remind.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseGlobal.setHasCheckUpdate2(false);
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind.dismiss();
            }
        });
        cencal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind.dismiss();
            }
        });

    }


    /**
     * 调整的界面
     *
     * @param context
     */
    public void showRemindDialog2(Context context, String release, String msg, String id) {
        // Uses the same layout as showRemindDialog, but the confirm button requests a pay order
        // for id with type "1" before dismissing, and any close resets HasCheckUpdate3.
        final AlertDialog remind = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        remind.setCancelable(true);
        remind.setCanceledOnTouchOutside(true);
        remind.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        remind.setContentView(inflate);
        TextView sure = inflate.findViewById(R.id.pop_check_sure);
        sure.setText("去支付");
        TextView cencal = inflate.findViewById(R.id.pop_check_cancel);
        TextView view = inflate.findViewById(R.id.pop_check_tabtitle);
        view.setText(release);

        remind.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseGlobal.setHasCheckUpdate3(false);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order request runs on its own after the dialog closes; its result reaches
                // the view through getPay_parm, or resets HasCheckUpdate3 when it fails.
                getVideoPayArm(id, "1");
                remind.dismiss();
            }
        });
        cencal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind.dismiss();
            }
        });

    }


    /**
     * 调整的界面
     *
     * @param context
     */
    public void showRemindDialog3(Context context) {
        // Shows a fixed message. Confirm closes the dialog and opens the system settings screen;
        // cancel closes it and calls ActivityManager.finishActivity with WelcomeActivity. Either
        // way the dismiss listener resets HasCheckUpdate2.
        final AlertDialog remind = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        remind.setCancelable(true);
        remind.setCanceledOnTouchOutside(true);
        remind.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        remind.setContentView(inflate);
        TextView sure = inflate.findViewById(R.id.pop_check_sure);
        sure.setText("去设置");
        TextView cencal = inflate.findViewById(R.id.pop_check_cancel);
        TextView view = inflate.findViewById(R.id.pop_check_tabtitle);
        view.setText("网络连接异常,请检查");
        remind.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseGlobal.setHasCheckUpdate2(false);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind.dismiss();
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        cencal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind.dismiss();
                ActivityManager.finishActivity(WelcomeActivity.class);

            }
        });


    }

    /**
     * Result 1 hands getList() to getPay_parms; any other result, a request error, or an exception
     * while subscribing resets HasCheckUpdate3.
     */
    public void getVideoPay() {
        try {
            addSubscription(mApiService.getLiveVideoPay(), new Subscriber<VideoReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    BaseGlobal.setHasCheckUpdate3(false);
                    Log.e("zlt--", "111");
                }

                @Override
                public void onNext(VideoReturn returns) {
                    if (returns.getResult() == 1) {
                        mView.getPay_parms(returns.getList());
                    } else {
                        BaseGlobal.setHasCheckUpdate3(false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("zlt--", "111");
            BaseGlobal.setHasCheckUpdate3(false);
        }

    }

    /**
     * The third request argument is always "1" here. Result 1 forwards getPay_param() to
     * getPay_parm; any other result, error, or subscription exception resets HasCheckUpdate3.
     */
    public void getVideoPayArm(String livemodify_id, String type) {
        try {
            addSubscription(mApiService.getLiveVideoPayOrder(livemodify_id, type, "1"), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("zlt--", "111");
                    BaseGlobal.setHasCheckUpdate3(false);
                }

                @Override
                public void onNext(WXRechargeQuestReturn mWXRechargeQuestReturn) {
                    if (mWXRechargeQuestReturn.getResult() == 1) {
                        mView.getPay_parm(mWXRechargeQuestReturn.getPay_param());
                    } else {
                        BaseGlobal.setHasCheckUpdate3(false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("zlt--", "111");
            BaseGlobal.setHasCheckUpdate3(false);
        }


    }


    /**
     * Reports through refuse, true for result 1 and false on request error; any other result sends
     * the server's info text to onError(String), and refuse is not called. No try/catch wraps this
     * subscription, so an exception thrown while subscribing reaches the caller.
     */
    public void editLive(String livemodifyid) {
        addSubscription(mApiService.editLive(livemodifyid), new Subscriber<RemindReturn>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.refuse(false);
            }

            @Override
            public void onNext(RemindReturn remindReturn) {
                if (remindReturn.getResult() == 1) {
                    mView.refuse(true);
                } else {
                    mView.onError(remindReturn.getInfo());
                }
            }
        });
    }


    /**
     * Looks up the system ActivityManager and scans at most 300 running services for an exact
     * class-name match. A missing service or an empty list gives false.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        android.app.ActivityManager activityManager = null;
        try {
            activityManager = (android.app.ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e) {

        }
        if (activityManager != null) {
            List<android.app.ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(300);
            if (!(serviceList.size() > 0)) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(className) == true) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * Sends uid, tips and info to the server; the reply, any error, and any exception while
     * subscribing are all ignored, so callers get no result back.
     */
    public void getIndexDevice(String uid, String tips, String info) {
        try {
            addSubscription(mApiService.getIndexDevice(uid, tips, info), new Subscriber<RemindReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(RemindReturn mRemindReturn) {

                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * Unlike the other dialogs, touching outside does not close this one, though back still does.
     * The title falls back to a fixed text when getMassage() is null or empty.
     */
    public void dialog22(Context activity, MsgModel msg) {
        final AlertDialog remind = new AlertDialog.Builder(activity, R.style.myCorDialog).create();
        remind.setCancelable(true);
        remind.setCanceledOnTouchOutside(false);
        remind.show();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.remind_dialog_layout, null);
        remind.setContentView(inflate);
        TextView sure = inflate.findViewById(R.id.pop_check_sure);
        TextView cenacel = inflate.findViewById(R.id.pop_check_cancel);
        cenacel.setText("查看");
        TextView title = inflate.findViewById(R.id.pop_check_tabtitle);
        if (!TextUtils.isEmpty(msg.getMassage())) {
            title.setText(msg.getMassage());
        } else {
            title.setText("伊美授信申请成功");
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityManager.finishActivity is called for YmdindexStateActivity before a new
                // one is started with channelCode set to true; FLAG_ACTIVITY_NEW_TASK lets the
                // start work when the context is not an Activity.
                ActivityManager.finishActivity(YmdindexStateActivity.class);

                Intent intent = new Intent(activity, YmdindexStateActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("channelCode", true);
                activity.startActivity(intent);
                remind.dismiss();
            }
        });
        cenacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind.dismiss();

            }
        });

    }

    /**
     * Sends the coordinates as strings. getSucce(true) is reported only for result 1, and
     * getSucce(false) for any other result, request error, or subscription exception.
     */
    public void getLocation(String lat, String lng) {
        try {
            addSubscription(mApiService.getLocation(lat, lng), new Subscriber<TaskReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSucce(false);
                }

                @Override
                public void onNext(TaskReturn returns) {
                    if (returns.getResult() == 1) {
                        mView.getSucce(true);
                    } else {
                        mView.getSucce(false);
                    }
                }
            });
        } catch (Exception e) {
            mView.getSucce(false);
        }
    }
}
