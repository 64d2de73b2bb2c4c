/*
 * Presenter for the video consultation screens that sends the room, payment and membership
 * requests and turns each reply into calls on mView. Each request method passes an API observable
 * and an anonymous Subscriber to addSubscription. Most of them map a result of 1 to success, 2 or
 * 3 to getTokenError and any other value to getQuestError with the server's info text. Exceptions
 * thrown while building a request are caught and usually reported like stream errors. The
 * clickPermission variants make starting one of three video services depend on the overlay
 * permission, doChecking asks for camera, microphone, storage and phone-state permissions, and the
 * other helpers check or stop a running service, show payment dialogs and fade the call controls
 * in and out.
 */
package com.renraro.unitedstatesmedicine.jigou.presenter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.LoginBean;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.VideoReturn;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoWatchActivity;
import com.renraro.unitedstatesmedicine.jigou.view.IVideoTalkView;
import com.renraro.unitedstatesmedicine.jigou.widgets.MyDialog;
import com.renraro.unitedstatesmedicine.online.bean.CheckReturn;
import com.renraro.unitedstatesmedicine.online.bean.UserSignReturn;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import rx.Subscriber;

public class VideoTalkPresenter extends BasePresenter<IVideoTalkView> {
    /**
     * The three request codes are distinct (17, 4369 and 273 in decimal), so a result coming back
     * from the overlay settings screen can be matched to the clickPermission variant that opened
     * it.
     */
    public static final int OVERLAY_PERMISSION_REQ_CODE = 0x11;
    public static final int OVERLAY_PERMISSION_REQ_CODE1 = 0x1111;
    public static final int OVERLAY_PERMISSION_REQ_CODE2 = 0x111;//定义跳转当另个Activity时的请求码码
    /**
     * Host activity, used here only to load the localized error text in getUserSign; the
     * clickPermission methods take their own VideoTalkActivity parameter, which shadows this
     * field.
     */
    private Activity activity;

    public VideoTalkPresenter(IVideoTalkView IView, Activity activity) {
        super(IView);
        this.activity = activity;
    }


    /**
     * Starts the activity's video service directly when drawing over other apps is allowed,
     * otherwise sends the user to the system overlay settings page for this package.
     */
    public void clickPermission(VideoTalkActivity activity) {

        // Below Android 6.0 (API 23) the overlay permission is granted at install time, so the
        // check and the trip to settings apply only from M upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                // The service is not started on this path; the settings result comes back to the
                // activity tagged with OVERLAY_PERMISSION_REQ_CODE, and starting the service after
                // that is left to the activity.
                activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            } else {
                // Permission already held, so the service starts at once without leaving the
                // screen.
                activity.startVideoService();
            }
        } else {
            // 小于6.0不需要权限
            activity.startVideoService();
        }
    }

    /**
     * Same flow as clickPermission, but tags the settings request with
     * OVERLAY_PERMISSION_REQ_CODE1 and calls startVideoService1 when the permission is already
     * held.
     */
    public void clickPermission1(VideoTalkActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE1);
            } else {
                activity.startVideoService1();
            }
        } else {
            // 小于6.0不需要权限
            activity.startVideoService1();
        }
    }

    /**
     * Same flow again, using OVERLAY_PERMISSION_REQ_CODE2 and startVideoService2.
     */
    public void clickPermission2(VideoTalkActivity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE2);
            } else {
                activity.startVideoService2();
            }
        } else {
            // 小于6.0不需要权限
            activity.startVideoService2();
        }
    }
    // 创建房间成功
    public void getLive(String doctor_id) {
        // The try also covers the coordinate parsing: if the stored lat-lng string has no comma,
        // indexing [1] throws and the catch reports creatRoomSucc(false) without any request being
        // sent.
        try {
            // SettingDao.getLatlng() is split on commas and its second part is passed before its
            // first; swapping them changes which coordinate the server receives in each slot.
            addSubscription(mApiService.getRoomCheck(doctor_id, SettingDao.getLatlng().split(",")[1], SettingDao.getLatlng().split(",")[0]), new Subscriber<LoginBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Transport or parsing errors from the request land here rather than in the
                    // catch, which only sees exceptions thrown while building or subscribing.
                    mView.creatRoomSucc(false);
                }

                @Override
                public void onNext(LoginBean loginBean) {
                    int result = loginBean.getResult();

                    // Result 1 reports success and passes the returned name, pic and hos to
                    // getConf; 2 and 3 both go to getTokenError; any other value shows the
                    // server's info text.
                    switch (result) {
                        case 1:
                            mView.creatRoomSucc(true);
                            mView.getConf(loginBean.getName(), loginBean.getPic(), loginBean.getHos());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:

                            mView.getQuestError(loginBean.getInfo());
                            break;

                    }
                }
            });
        } catch (Exception e) {
            mView.creatRoomSucc(false);

        }
    }

    /**
     * 判断服务是否开启
     *
     * @param context
     * @param ServiceName
     * @return
     */
    public boolean isServiceRunning(Context context, String ServiceName) {
        // If the system service lookup throws, myManager stays null and the method returns false.
        ActivityManager myManager = null;
        try {
            myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e) {

        }
        if (myManager != null) {
            // getRunningServices(300) returns at most 300 entries, so a matching service beyond
            // that count would not be found.
            List<ActivityManager.RunningServiceInfo> runningService = myManager
                    .getRunningServices(300);
            if (runningService.size() <= 0)
                return false;
            for (int i = 0; i < runningService.size(); i++) {
                // ServiceName must be the fully qualified class name, since it is compared with
                // equals against getClassName(); a simple class name never matches.
                if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 加入房间成功
    public void getLiveJoin(String room_id) {
        try {
            // Same result handling as getLive, except success goes through enterRoomSucc and there
            // is no coordinate lookup.
            addSubscription(mApiService.getLiveJoin(room_id), new Subscriber<LoginBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.enterRoomSucc(false);
                }

                @Override
                public void onNext(LoginBean loginBean) {
                    int result = loginBean.getResult();

                    switch (result) {
                        case 1:
                            mView.enterRoomSucc(true);
                            mView.getConf(loginBean.getName(), loginBean.getPic(), loginBean.getHos());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginBean.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.enterRoomSucc(false);
        }
    }

    /**
     * isjoin is sent as 1 or 0. When it is false the call is fire-and-forget: errors, exceptions
     * and every result code are ignored, so nothing reaches the view. When true it reports exactly
     * like getLiveJoin.
     */
    public void getGuessLiveJoin(String room, boolean isjoin) {
        try {
            addSubscription(mApiService.getGuessLiveJoin(room, isjoin ? 1 : 0), new Subscriber<LoginBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (isjoin)
                        mView.enterRoomSucc(false);
                }

                @Override
                public void onNext(LoginBean loginBean) {
                    int result = loginBean.getResult();

                    if (isjoin) {
                        switch (result) {
                            case 1:
                                mView.enterRoomSucc(true);
                                mView.getConf(loginBean.getName(), loginBean.getPic(), loginBean.getHos());
                                break;
                            case 2:
                            case 3:
                                mView.getTokenError();
                                break;
                            default:
                                mView.getQuestError(loginBean.getInfo());
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (isjoin) {
                mView.enterRoomSucc(false);
            }
        }
    }

    // 离开房间成功
    public void getLiveDelevel(String room_id) {
        try {
            // Only result 1 calls dismissRoomSucc(true); codes 2 and 3 go to getTokenError and
            // other codes to getQuestError without dismissRoomSucc(false), so the view gets a
            // false only from stream errors and thrown exceptions.
            addSubscription(mApiService.getLiveDelevel(room_id), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissRoomSucc(false);
                }

                @Override
                public void onNext(LoginReturn lr) {
                    int result = lr.getResult();

                    switch (result) {
                        case 1:
                            mView.dismissRoomSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(lr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.dismissRoomSucc(false);
        }
    }

    public void getLiveJoinCheck() {
        try {
            // Only result 1 passes the returned list to getMsg; every other result, stream error
            // or thrown exception shows the same fixed error text, and codes 2 and 3 are not
            // routed to getTokenError here.
            addSubscription(mApiService.getLiveJoinCheck(), new Subscriber<CheckReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError("获取参数失败");
                }

                @Override
                public void onNext(CheckReturn checkReturn) {


                    if (checkReturn.getResult() == 1) {

                        mView.getMsg(checkReturn.getList());
                    } else {

                        mView.getQuestError("获取参数失败");
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError("获取参数失败");
        }
    }

    //获取视频聊天费用
    public void getVideoPay() {
        try {
            // On result 1 the whole VideoReturn goes to getPay_parms; otherwise the fixed error
            // text is shown, and stream errors and thrown exceptions also write a log line.
            addSubscription(mApiService.getLiveVideoPay2(), new Subscriber<VideoReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("zlt--", "111");
                    mView.getQuestError("获取参数失败");
                }

                @Override
                public void onNext(VideoReturn videoReturn) {


                    if (videoReturn.getResult() == 1) {

                        mView.getPay_parms(videoReturn);
                    } else {

                        mView.getQuestError("获取参数失败");
                    }
                }
            });
        } catch (Exception e) {
            Log.e("zlt--", "111");
            mView.getQuestError("获取参数失败");
        }
    }

    /**
     * 停止服务 2
     *
     * @param context
     * @param servicename
     * @param cls
     */
    public void stopService2(Context context, String servicename, Class<?> cls) {
        // stopService is only sent when isServiceRunning finds servicename, so servicename must be
        // the fully qualified name of cls for the stop to happen.
        boolean isStartService = isServiceRunning(context, servicename);
        if (isStartService) {
            Intent intent = new Intent(context, cls);
            context.stopService(intent);
        }
    }

    /**
     * 创建房间
     *
     * @param patient_id
     */
    public void getUserSign(String patient_id, String doctor_id, String hospital_id, String departments_id, String status) {
        try {
            // The device brand from Build.BRAND is sent as the last argument along with the ids
            // and status.
            addSubscription(mApiService.getRoomCreat(patient_id, doctor_id, hospital_id, departments_id, status, android.os.Build.BRAND), new Subscriber<UserSignReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The error text comes from a string resource through the activity field,
                    // which must be non-null by the time a failure is reported.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserSignReturn usr) {

                    int result = usr.getResult();

                    switch (result) {
                        case 1:
                            // On success the view gets the room id with distance, consultant and
                            // hospital; getConf is not called on this path.
                            mView.getData(usr.getRoom_id(), usr.getDistance(), usr.getConsultant(), usr.getHospital());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();

                            break;
                        default:
                            mView.getQuestError(usr.getInfo());

                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    // 申请权限
    public void doChecking(final Activity context) {


        // RxPermissions emits a single Boolean for the whole request, true only if all four
        // permissions are granted, so one denial makes it false.
        new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            /**
             * Called once the stream is about to emit an item.
             *
             * @param aBoolean the item emitted by the Observable
             * @throws Exception on error
             */
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // Only VideoTalkActivity and VideoWatchActivity are notified; any other
                    // Activity passed in gets no callback even when everything is granted.
                    if (context instanceof VideoTalkActivity)
                        ((VideoTalkActivity) context).onPermissionGranted();
                    else if (context instanceof VideoWatchActivity)
                        ((VideoWatchActivity) context).onPermissionGranted();
                } else {

                    // On denial the same four permissions are requested again directly with code
                    // 1111, so that answer arrives in the activity's onRequestPermissionsResult
                    // rather than in this subscriber.
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1111);
                }
            }
        }, new Consumer<Throwable>() {
            /**
             * Consume the given value.
             *
             * @param throwable the value
             * @throws Exception on error
             */
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Errors from the permission stream are only logged; the activity is not told.
                Log.e("zlt", "{accept}");

            }
        }, new Action() {
            /**
             * Runs the action.
             *
             * @throws Exception on error
             */
            @Override
            public void run() throws Exception {
                Log.e("zlt", "{run}");
            }
        });
    }


    /**
     * 支付提醒 弹出框
     */
    public void showRemindDialog2(Context context, String name, String time, String money, String order_id) {

        // The dialog can also be closed with back or an outside tap, and then neither button
        // handler runs, so goBack is not called.
        MyDialog dailog = new MyDialog(context);
        dailog.setCancelable(true);
        dailog.setCanceledOnTouchOutside(true);
        dailog.show();

        View view = LayoutInflater.from(context).inflate(R.layout.pay_video_dialog_layout, null);
        dailog.setContentView(view);


        TextView tv_times = (TextView) view.findViewById(R.id.tv_times);
        // time must be a decimal long string, since Long.parseLong throws NumberFormatException
        // otherwise and nothing here catches it; the parsed value is formatted by
        // DateUtils.getMTimeMMDDhhmmss5.
        tv_times.setText("本次通话时长:" + DateUtils.getMTimeMMDDhhmmss5(Long.parseLong(time)));

        // Closing dismisses the dialog and calls goBack only when the context is a
        // VideoTalkActivity.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            dailog.dismiss();
            if (context instanceof VideoTalkActivity)
                ((VideoTalkActivity) context).goBack();
        });

        // The pay button requests payment parameters for order_id with type "1" and dismisses at
        // once; the outcome arrives later through getPay_parm or getQuestError on mView.
        view.findViewById(R.id.iv_wx).setOnClickListener(v -> {

            getVideoPayArm(order_id, "1");
            dailog.dismiss();
        });
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // money is inserted as given, with no number formatting or rounding.
        tv_money.setText("¥" + money + "元");
    }

    public void showRemindDialog3(Context context, String name, String time, String money) {

        // Uses the myCorDialog style and only displays the consultant layout; no views in it are
        // bound or given listeners here.
        AlertDialog dailog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dailog.setCancelable(true);
        dailog.setCanceledOnTouchOutside(true);

        dailog.show();

        View view = LayoutInflater.from(context).inflate(R.layout.consultant_video_dialog_layout, null);
        // setContentView comes after show because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        dailog.setContentView(view);

    }

    /**
     * 获取视频聊天 的参数
     */
    public void getVideoPayArm(String order_id, String otype) {
        try {
            // otype is passed through unchanged and the third argument is fixed; on result 1 only
            // pay_param is forwarded to getPay_parm, and every other result shows the fixed error
            // text.
            addSubscription(mApiService.getLiveVideoPayOrder(order_id, otype, ""), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("zlt--", "111");
                    mView.getQuestError("获取参数失败");

                }

                @Override
                public void onNext(WXRechargeQuestReturn wxrqr) {

                    if (wxrqr.getResult() == 1) {

                        mView.getPay_parm(wxrqr.getPay_param());
                    } else {
                        mView.getQuestError("获取参数失败");

                    }

                }
            });
        } catch (Exception e) {
            Log.e("zlt--", "111");
            mView.getQuestError("获取参数失败");

        }
    }

    /**
     * 隐藏 布局
     */
    public void hideLayout(final ImageButton bvt_btn_front_camera2, final TextView roomid_copy, final RelativeLayout rl_id, final RelativeLayout vt_toolbar_panel, final TextView tv_user_name) {


        // Fades all five views from opaque to transparent together over 400 ms on a decelerating
        // curve.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(bvt_btn_front_camera2, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(roomid_copy, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(rl_id, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(vt_toolbar_panel, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(tv_user_name, "alpha", 1.0f, 0.0f)
        );

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once fully faded, four views are disabled so they stop acting on clicks while
                // invisible but keep their place in the layout; only the toolbar panel becomes
                // GONE, which removes it from layout and touch handling.
                tv_user_name.setEnabled(false);
                bvt_btn_front_camera2.setEnabled(false);
                roomid_copy.setEnabled(false);
                rl_id.setEnabled(false);
                vt_toolbar_panel.setVisibility(View.GONE);

            }

        });

        set.start();


    }

    /**
     * 隐藏 布局
     */
    public void hideLayout(final LinearLayout bvt_btn_front_camera2, final TextView roomid_copy, final RelativeLayout rl_id, final RelativeLayout vt_toolbar_panel, final TextView tv_user_name) {


        // Identical to the ImageButton overload; Java picks this one when the first argument's
        // static type is LinearLayout.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(bvt_btn_front_camera2, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(roomid_copy, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(rl_id, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(vt_toolbar_panel, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(tv_user_name, "alpha", 1.0f, 0.0f)
        );

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_user_name.setEnabled(false);
                bvt_btn_front_camera2.setEnabled(false);
                roomid_copy.setEnabled(false);
                rl_id.setEnabled(false);
                vt_toolbar_panel.setVisibility(View.GONE);

            }

        });

        set.start();


    }

    /**
     * 显示 布局
     */
    public void showLayout(final ImageButton bvt_btn_front_camera2, final TextView roomid_copy, final RelativeLayout rl_id, final RelativeLayout vt_toolbar_panel, final TextView tv_user_name) {
        // hideLayout leaves the panel GONE, and a GONE view is not drawn, so without this the
        // alpha fade-in would not show.
        vt_toolbar_panel.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(bvt_btn_front_camera2, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(roomid_copy, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(rl_id, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(vt_toolbar_panel, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(tv_user_name, "alpha", 0.0f, 1.0f)
        );

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Views are re-enabled only after the 400 ms fade-in ends, so clicks during the
                // animation are not acted on.
                bvt_btn_front_camera2.setEnabled(true);
                tv_user_name.setEnabled(true);
                roomid_copy.setEnabled(true);
                rl_id.setEnabled(true);
                // The panel is made visible before the fade-in starts.
                vt_toolbar_panel.setVisibility(View.VISIBLE);
            }

        });

        set.start();


    }

    /**
     * 显示 布局
     */
    public void showLayout(final LinearLayout bvt_btn_front_camera2, final TextView roomid_copy, final RelativeLayout rl_id, final RelativeLayout vt_toolbar_panel, final TextView tv_user_name) {
        vt_toolbar_panel.setVisibility(View.VISIBLE);

        // Same as the ImageButton overload of showLayout, chosen when the first argument is a
        // LinearLayout.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(bvt_btn_front_camera2, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(roomid_copy, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(rl_id, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(vt_toolbar_panel, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(tv_user_name, "alpha", 0.0f, 1.0f)
        );

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                bvt_btn_front_camera2.setEnabled(true);
                tv_user_name.setEnabled(true);
                roomid_copy.setEnabled(true);
                rl_id.setEnabled(true);
                vt_toolbar_panel.setVisibility(View.VISIBLE);

            }

        });

        set.start();


    }

    public void changeVip(String trade_no) {
        try {
            // Every result other than 1, including 2 and 3, reports false with the server's info
            // text; unlike the room requests, this path never calls getTokenError.
            addSubscription(mApiService.getChangeVip(trade_no), new Subscriber<UserSignReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors and exceptions thrown while sending use two different fixed
                    // texts, so the message shows which path failed.
                    mView.getChangeVip(false, "解析异常");

                }

                @Override
                public void onNext(UserSignReturn usr) {


                    int result = usr.getResult();

                    switch (result) {
                        case 1:
                            mView.getChangeVip(true, usr.getInfo());

                            break;
                        case 2:
                        case 3:
                            mView.getChangeVip(false, usr.getInfo());
                            break;
                        default:
                            mView.getChangeVip(false, usr.getInfo());
                            break;
                    }

                }
            });
        } catch (Exception e) {
            mView.getChangeVip(false, "发送异常");

        }
    }
}
