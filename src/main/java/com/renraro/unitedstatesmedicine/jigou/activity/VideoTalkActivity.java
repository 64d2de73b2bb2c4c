/*
 * Runs a video chat room on the ZegoLiveRoom SDK: it reads the room setup from intent extras,
 * fixes orientation and capture resolution, then lets VideoTalkPresenter check permissions before
 * logging in. Once login completes, the device publishes its own camera stream into the large
 * VideoLiveView and plays every remote stream into a one-column RecyclerView grid, swapping tiles
 * with the large view on tap or when a stream stops. Shared fields such as sessionId,
 * mPublishStreamId, streamList2 and the isLu/isFirst2/isFirst3 flags link three flows: the camera
 * call, a screen-capture mode that re-initialises the SDK, and a floating-window mode run by
 * FloatVideoWindowService3. EventBus events drive the running timer and bill (OnLineBean), overlay
 * switches (VideoEventsBean), peer exits (VideoBean) and payment results (PayEvent2). Leaving
 * always goes through logoutRoom, after which the presenter's pay callbacks decide when the screen
 * finishes.
 */
package com.renraro.unitedstatesmedicine.jigou.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent2;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.MyService;
import com.renraro.unitedstatesmedicine.base.myview.ServiceUtils;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.home.activity.ConsultantDetailActivity;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoReturn;
import com.renraro.unitedstatesmedicine.jigou.adapter.VideoLiveViewAdapter;
import com.renraro.unitedstatesmedicine.jigou.base.ZegoApiManager;
import com.renraro.unitedstatesmedicine.jigou.presenter.VideoTalkPresenter;
import com.renraro.unitedstatesmedicine.jigou.utils.AppLogger;
import com.renraro.unitedstatesmedicine.jigou.utils.PrefUtil;
import com.renraro.unitedstatesmedicine.jigou.utils.SystemUtil;
import com.renraro.unitedstatesmedicine.jigou.utils.TimeUtil;
import com.renraro.unitedstatesmedicine.jigou.utils.ZGMixStreamDemo;
import com.renraro.unitedstatesmedicine.jigou.view.IVideoTalkView;
import com.renraro.unitedstatesmedicine.jigou.widgets.VideoLiveView;
import com.renraro.unitedstatesmedicine.mine.myview.ChangeLiveTypeDialog;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog10;
import com.renraro.unitedstatesmedicine.mine.utils.UtilBitmap;
import com.renraro.unitedstatesmedicine.online.bean.CheckBean;
import com.renraro.unitedstatesmedicine.online.bean.VideoEventsBean;
import com.renraro.unitedstatesmedicine.online.service.FloatVideoWindowService3;
import com.renraro.unitedstatesmedicine.online.service.MyOnlineService;
import com.renraro.unitedstatesmedicine.show.bean.OnLineBean;
import com.jaldabex.mycommonlibrary.comdialog.CommonDialog;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.view.YAngleImageView_30;
import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <br> ClassName:   {@link VideoTalkActivity}
 * <br> Description: 聊天室界面
 */
public class VideoTalkActivity extends AppCompatActivity implements IVideoTalkView{
    private static final long DEFAULT_ZEGO_APP_ID = 0L;
    /**
     * Request code for the system screen-capture intent started in startVideoService2;
     * onActivityResult uses it to tell that result apart from the presenter's overlay-permission
     * codes.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Read from the "createRoom" extra; it picks the login role value (1 for the creator, 2
     * otherwise), adds "iscreate" as publish extra info, and decides who dissolves the room and
     * who mixes streams.
     */
    private boolean isCreateRoom;//是否是发送方
    /**
     * Read from the "isinvate" extra; when set, the waiting page is hidden, logoutRoom stops
     * MyOnlineService, and no getVideoPay call is made on exit.
     */
    private boolean isinvate;
    /**
     * True only for a joiner whose sessionId has no underscore and whose video_type is 0; it is
     * sent to the overlay in each VideoEventsBean and overwritten by "switch_video" events.
     */
    private boolean isNeed;//悬浮按钮是否需要
    private VideoLiveViewAdapter videoLiveViewAdapter;//画面适配器
    protected PhoneStateListener mPhoneStateListener = null;
    /**
     * Set when the phone rings, which also pauses the SDK module; on return to idle it is cleared
     * and the module resumes after 2000 ms, so an idle state with no earlier ring does nothing.
     */
    protected boolean mHostHasBeenCalled = false;// 当有电话拨入时，标记程序的状态是否在通话中  不在通话为false
    /**
     * Its tag holds the ZegoStreamInfo it currently shows, and its stream ID mirrors that tag;
     * swaps and stream removals compare against both.
     */
    private VideoLiveView mBigVideoLiveView;//大的流窗口
    private RecyclerView mVideoLiveViewGrid;//小的流窗格并列窗口
    /**
     * Set when a loginRoom request is accepted and cleared as soon as ZegoLgoinCompleteCallback
     * runs, so it marks a login still in progress.
     */
    private boolean mIsLoginRoom;//是否登陆了房间
    /**
     * Set on each successful login completion; logoutRoom logs out if this or mIsLoginRoom is
     * true.
     */
    private boolean mHasLoginRoom;//是否已登陆 登陆了进行房间Login
    /**
     * Set true after each return from screen capture to camera mode;
     * exchangeOthersViewToFullScreen reads it.
     */
    private boolean isVideo;//是否要监听远程视频
    private boolean isOnlyOne;
    private String id2;
    /**
     * True while this device publishes its screen instead of its camera; onStart uses it to switch
     * back to camera mode when the screen comes to the front again.
     */
    private boolean isLu;//是否正在录屏
    /**
     * The last played stream whose extra info contains "luping"; the next stream-added update
     * stops it and, while mixing, removes it from the mix.
     */
    ZegoStreamInfo lupingzegoStream;//录屏流
    private RelativeLayout vt_toolbar_panel;//顶部功能栏
    private RelativeLayout rl_contain;
    String sessionId;//房间id
    private RelativeLayout call_wait_bg;//呼叫等待页面
    private RelativeLayout rl_id;//拷贝id
    /**
     * Grid index of the tile last swapped into the large view; doStopPlayStream pulls the
     * replacement for the large view from this slot.
     */
    private int mPosition;//当前播放的视频窗口
    private ImageView iv_change_vip;//切换vip
    private TextView tv_vip_tip;//切换vip提示
    private LinearLayout ll_choise;
   private  TextView tv_model;
   private  TextView tv_invite_door;
   private  TextView tv_invite_dor;
   private  TextView tv_user_name;
   private  TextView tv_time_money;//花费多少钱
   private  TextView roomid_copy;//房间id
   private  TextView vt_btn_show_log2;//切换到录屏
   private  ImageView logBtn;
   private  ImageButton img_invite_door;//邀请上门
   private  ImageButton img_invite_dor;//邀请
   private  ImageView beauty;//美颜
   private  ImageButton scalse;
   private String streamId;
   private String con_name,pic,hos;
    /**
     * Bound by startVideoService and startVideoService1 and unbound in StopService; the binder is
     * cast to FloatVideoWindowService3.MyBinder, so binding it to any other service would throw
     * ClassCastException.
     */
    ServiceConnection mVideoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService3.MyBinder myBinder = (FloatVideoWindowService3.MyBinder) service;
            FloatVideoWindowService3 videoWindowService = myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Raw screen coordinates of the previous touch event; FloatingListener subtracts them from the
     * current event to get each drag step.
     */
    private int lastX, lastY;// 上次触摸点的坐标
    /**
     * Pixel bounds that FloatingListener clamps a dragged view to; the height is the display
     * height minus 50.
     */
    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度

    private boolean isMove;// 是否移动了
    /**
     * Empty until startPublishStream or startPublishStream2 sets it; logoutRoom stops publishing
     * and preview only when it is non-empty, and exchangeOthersViewToFullScreen compares it with
     * the large view's stream.
     */
    private String mPublishStreamId = "";
    /**
     * isFirst keeps getTokenError to a single login launch; isFirst2 is set while a screen-capture
     * login is active and cleared when camera mode returns; isFirst3 follows the same switches.
     */
    private boolean isFirst,isFirst2,isFirst3;
    /**
     * isCamera is the value last passed to setFrontCam and starts false; isBeauty records whether
     * the beauty toggle was last turned to its "closed" icon.
     */
    private boolean isCamera, isBeauty = false;
    /**
     * Captured once in onCreate and used as the suffix of every stream ID this screen publishes,
     * so republishing after screen capture reuses the same camera stream ID.
     */
    private String now_time;
    String roomName;
    private HomeConf conf = null;
    /**
     * Always "MixStream_" plus the current sessionId; for sessionId "123" it is "MixStream_123",
     * and getData rebuilds it when the server returns a new session.
     */
    private String mixStreamID = "";//混流id
    /**
     * Latest value from OnLineBean; enterRoomSucc copies it into current_time.
     */
    private long time;
    /**
     * Set only when the user chooses to leave; getMsg and getPay_parms close the screen with no
     * pay prompt only when it is true.
     */
    private boolean isClick;
    /**
     * Replaced by conf.getLevel_one() when a HomeConf is passed; onDataSynEvent multiplies it by
     * 60 before comparing with time.
     */
    private long start_time = 1;//默认开始一分钟
    /**
     * Replaced by the parsed conf.getLevel_two(); a non-numeric value there makes
     * Double.parseDouble throw in onCreate.
     */
    private double  per_money = 0.3;//默认0.3
    /**
     * Value of time when entering the room succeeded; onDataSynEvent subtracts it only in the test
     * that starts charging.
     */
    private long current_time = 0;
    /**
     * Set by enterRoomSucc or when the grid holds a stream; while false, the unanswered-call check
     * in onDataSynEvent stays active.
     */
    private boolean isJoin;
    /**
     * Kept in a field so onDataSynEvent can tell whether the unanswered prompt has already been
     * shown.
     */
    private CommonDialog dialog = null;
    /**
     * From the "video_type" extra, default 0; any positive value hides the screen-share buttons.
     */
    private int type = 0;
    /**
     * Holds at most the latest CheckBean from getMsg (cleared before each add); a failed PayEvent2
     * shows its message.
     */
    private ArrayList<CheckBean> list2 = new ArrayList<>();
    private ZegoAvConfig zegoAvConfig = null;
    private String title;
    private boolean bePlayingStream = false;//是否正在播放流  正在播放的话就混流

    /**
     * handler runs MyTasks, the 8000 ms check after a stream is removed; handler2 runs MyTasks2,
     * the 5000 ms auto-hide of the controls. Both run on the main looper and are cleared in
     * onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Handler handler2 = new Handler(Looper.getMainLooper());
    private  MyTasks tasks = new MyTasks();
    private  MyTasks2 tasks2 = new MyTasks2();
    /**
     * Set true in onStart and consumed by the float button or the Home key, so only one overlay
     * request is made per return to the foreground.
     */
    private boolean isBack = false;

    private boolean isBack2 = false;
    /**
     * Streams from the latest stream-added update; startVideoService and startVideoService1 pass
     * it to the overlay.
     */
    private ZegoStreamInfo streamList[];
    /**
     * Description of this device's own camera stream, built by startPublishStream; each return
     * from screen capture passes it to doStopPlayStream before publishing again.
     */
    private ZegoStreamInfo streamList2;
    /**
     * True while MyTasks2 has hidden the controls; a tap on rl_contain shows them and clears it.
     */
    private boolean hidelayout;
    /**
     * The manager builds the capture intent in startVideoService2; onActivityResult turns its
     * result into mMediaProjection, which startCapture hands to mScreenCaptureFactory.
     */
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private ZegoScreenCaptureFactory mScreenCaptureFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局延伸到状态栏下方
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Stable fullscreen layout lets content draw under the status bar, which is then
            // tinted semi-transparent black.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        }
        setContentView(R.layout.activity_video_talk);
        // Registered with the shared activity list here and removed again in onDestroy.
        com.jaldabex.mycommonlibrary.utils.ActivityManager.addActivity(this);
        // Clears FLAG_FULLSCREEN so the status bar shows until MyTasks2 hides it.
        hideStausbar(false);
        now_time = TimeUtil.getNowTimeStr();
        // 保持屏幕常亮
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        // Registration enables onDataSynEvent and the three onEvent handlers; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        registerHomeKeyReceiver(this);

        // The SDK must be initialised before the getZegoLiveRoom calls below and in initCtrls.
        ZegoApiManager.getInstance().initSDK();
        int orientation = getIntent().getIntExtra("orientation", 0);
        isCreateRoom = getIntent().getBooleanExtra("createRoom", false);
        isinvate = getIntent().getBooleanExtra("isinvate", false);

        id2 = getIntent().getStringExtra("id2");
        sessionId = getIntent().getStringExtra("sessionId");

        Log.i("qweqwe进来房间id",""+sessionId);
        // Built from the intent's sessionId; if that is null the ID becomes "MixStream_null" until
        // getData replaces both.
        mixStreamID = "MixStream_" + sessionId;
        conf = (HomeConf) getIntent().getSerializableExtra("conf");
        type = getIntent().getIntExtra("video_type",0);

        tv_vip_tip = (TextView) findViewById(R.id.tv_tip_vip);

        iv_change_vip = (ImageView) findViewById(R.id.iv_change_vip);
        tv_time_money = (TextView) findViewById(R.id.tv_time_money);
        tv_time = (TextView) findViewById(R.id.tv_time);
        String choise_type = getIntent().getStringExtra("choise_type");

        // "-1" turns on the billing widgets, and the same test is repeated in creatRoomSucc and
        // onStreamUpdated. Callers without a choice (YmChuangyeListActivity2) pass no choise_type.
        if ("-1".equals(choise_type)){//初级
            tv_vip_tip.setVisibility(View.VISIBLE);
            iv_change_vip.setVisibility(View.GONE);
            tv_time_money.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }else {
            tv_vip_tip.setVisibility(View.INVISIBLE);
            tv_time_money.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
            if (isCreateRoom){
                iv_change_vip.setVisibility(View.GONE);
            }else {
                iv_change_vip.setVisibility(View.VISIBLE);
            }
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The 50 px cut keeps dragged views above the status bar area; a 1920 px tall display
        // gives 1870.
        screenHeight = dm.heightPixels - 50;// 减去状态栏高度

        // With no HomeConf the defaults stay: charging starts after 1 minute at 0.3 per minute.
        if (conf != null){
            start_time = conf.getLevel_one();
            per_money = Double.parseDouble(conf.getLevel_two());
        }

        // 根据用户指定的 orientation 进行屏幕横竖屏适配
        if (orientation == 0 || orientation == 2) {
            setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // 自适应调整分辨率
        boolean isLandscape = SystemUtil.getResolutionProportion(this);
        ZegoAvConfig mode = ZegoApiManager.getInstance().getZegoAvConfig();
        // Swaps the capture size when its shape disagrees with the screen; with 360x640 on a
        // landscape screen, width < height, so encode and capture become 640x360 and are applied
        // to the live room.
        if ((isLandscape && mode.getVideoCaptureResolutionWidth() < mode.getVideoCaptureResolutionHeight())||
                (!isLandscape && mode.getVideoCaptureResolutionWidth() > mode.getVideoCaptureResolutionHeight())) {
            int width = mode.getVideoCaptureResolutionWidth();// 竖屏宽
            int height = mode.getVideoCaptureResolutionHeight();// 竖屏高

            // 横屏宽、高分别为前面两者
            int temp = width;
            width = height;
            height = temp;

            mode.setVideoEncodeResolution(width, height);
            mode.setVideoCaptureResolution(width, height);

            ZegoApiManager.getInstance().getZegoLiveRoom().setAVConfig(mode);
        }
        // Views are bound before the presenter exists, since its callbacks (getData,
        // onPermissionGranted, creatRoomSucc) touch them.
        initCtrls();
        mPresenter = new VideoTalkPresenter(this,this);
        // Nothing joins the room until doChecking leads to onPermissionGranted, either directly or
        // through onRequestPermissionsResult with code 1111.
        mPresenter.doChecking(this);


        initPhoneCallingListener();
    }


    /**
     * 隐藏顶部状态栏
     *
     * @param enable
     */
    private void hideStausbar(boolean enable) {
        if (enable){
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    /**
     * Adds or removes FLAG_TRANSLUCENT_STATUS on the window attributes and writes them back.
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        win.setAttributes(winParams);
    }

    /**
     * Pauses the SDK module while the phone rings and resumes it 2000 ms after the line goes idle;
     * the listener is removed in onDestroy with LISTEN_NONE.
     */
    protected void initPhoneCallingListener() {

        // 监听电话拨入事件
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:// 无任何状态时
                        if (mHostHasBeenCalled) {
                            mHostHasBeenCalled = false;
                            // The resume is posted on the decor view so it runs on the UI thread
                            // after the delay, not inside the telephony callback.
                            getWindow().getDecorView().postDelayed(() -> {
                                ZegoApiManager.getInstance().getZegoLiveRoom().resumeModule(12);
                            }, 2000);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:// 电话响铃时
                        mHostHasBeenCalled = true;
                        ZegoApiManager.getInstance().getZegoLiveRoom().pauseModule(12);
                        break;
                    default:
                        break;
                }
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    //覆盖系统的返回按键
    @Override
    public void onBackPressed() {
        // Back never leaves directly. It asks first, and only the positive button logs out; the
        // screen closes once the bill is answered (getPay_parms), with its dialog if there is one.
        CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                "提示", getString(R.string.vt_dialog_logout_message),
                getString(R.string.vt_dialog_btn_positive), getString(R.string.permission_cancel),
                (dialog, which) -> {
                    // 普通的返回键

                    isClick = true;
                    // isClick is set before logoutRoom so the pay callbacks it leads to know the
                    // user asked to leave.
                    logoutRoom();
                    dialog.dismiss();
                },(dialog, which) -> {
                    dialog.dismiss();
                },0.8f);
        // A touch outside dismisses the prompt like the cancel button, leaving the call running.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Trims the text, puts it on the clipboard through the given context, and shows a toast from
     * this activity.
     */
    public void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }
    private void initCtrls() {
        // One listener serves every control; onClick dispatches on the view ID.
        ButtonClickListener clickListener = new ButtonClickListener();

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        roomid_copy = (TextView) findViewById(R.id.roomid_copy);
        rl_id = (RelativeLayout) findViewById(R.id.rl_id);
        call_wait_bg = (RelativeLayout) findViewById(R.id.call_wait_bg);
        vt_toolbar_panel = (RelativeLayout) findViewById(R.id.vt_toolbar_panel);
        rl_contain = (RelativeLayout) findViewById(R.id.rl_contain);
         ll_choise = (LinearLayout) findViewById(R.id.ll_choise);
        tv_model = (TextView) findViewById(R.id.tv_model);
        img_invite_door = (ImageButton) findViewById(R.id.img_invite_door);
        tv_invite_door = (TextView) findViewById(R.id.tv_invite_door);
        img_invite_dor = (ImageButton) findViewById(R.id.img_invite_dor);
        tv_invite_dor = (TextView) findViewById(R.id.tv_invite_dor);
        beauty = (ImageView) findViewById(R.id.vt_btn_front_camera3);

        // 启动音频设备
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.enableMic(true);//麦克风
        zegoLiveRoom.setBuiltInSpeakerOn(true);
        zegoLiveRoom.setAuxVolume(100);
        zegoLiveRoom.setPlayVolume(100);
        ZegoLiveRoom.setAudioDeviceMode(2);
        zegoLiveRoom.enableAECWhenHeadsetDetected(true);

        // The creator sees the timer and bill only when not invited and a HomeConf exists, and
        // gets beautifying off; a joiner gets the door-invite button, no waiting page and
        // beautifying on.
        if (isCreateRoom){
            if (isinvate||conf == null){
                tv_time.setVisibility(View.GONE);
                tv_time_money.setVisibility(View.GONE);
            }else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time_money.setVisibility(View.VISIBLE);
            }

            tv_model.setText("发送模型");
            img_invite_door.setVisibility(View.GONE);
            tv_invite_door.setVisibility(View.GONE);
            img_invite_dor.setVisibility(View.VISIBLE);
            tv_invite_dor.setVisibility(View.VISIBLE);
            zegoLiveRoom.enableBeautifying(0,0);
        }else {
            tv_model.setText("请求模型");
            img_invite_dor.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            tv_time_money.setVisibility(View.GONE);
            img_invite_door.setVisibility(View.VISIBLE);
            tv_invite_door.setVisibility(View.VISIBLE);
            call_wait_bg.setVisibility(View.GONE);
            tv_invite_dor.setVisibility(View.GONE);
            zegoLiveRoom.enableBeautifying(3, 0);
        }
        img_invite_door.setOnClickListener(clickListener);
        img_invite_dor.setOnClickListener(clickListener);

        // This runs after the role branch, so a non-invited creator ends with timer and bill GONE
        // until creatRoomSucc shows them.
        if (isinvate){
            call_wait_bg.setVisibility(View.GONE);
        }else {
            tv_time.setVisibility(View.GONE);
            tv_time_money.setVisibility(View.GONE);
        }

        ImageButton btnCamBack = (ImageButton) findViewById(R.id.vt_btn_camera);

        btnCamBack.setOnClickListener(clickListener);
        scalse = (ImageButton) findViewById(R.id.vt_btn_front_camera2);
        scalse.setOnClickListener(clickListener);

        ImageView btnCam = (ImageView) findViewById(R.id.vt_btn_front_camera);
        btnCam.setOnClickListener(clickListener);

        ImageButton btnMic = (ImageButton) findViewById(R.id.vt_btn_mic);
        btnMic.setOnClickListener(clickListener);

        roomid_copy.setOnClickListener(clickListener);
        rl_contain.setOnClickListener(clickListener);

        ImageButton btnSpeaker = (ImageButton) findViewById(R.id.vt_btn_speaker);
        btnSpeaker.setOnClickListener(clickListener);

        logBtn = (ImageView) findViewById(R.id.vt_btn_show_log);
         vt_btn_show_log2 = (TextView) findViewById(R.id.vt_btn_show_log2);
        logBtn.setOnClickListener(clickListener);
        // Screen-share controls are for joiners with video_type 0 only; among those, a sessionId
        // such as "12_3" hides them and sets isNeed false, while "123" shows them.
        if (isCreateRoom||type>0){
            logBtn.setVisibility(View.GONE);
            vt_btn_show_log2.setVisibility(View.GONE);
        }else {
            //sessionId含有下划线时不显示录屏按钮
            if (sessionId.contains("_")) {
                isNeed = false;
                logBtn.setVisibility(View.GONE);
                vt_btn_show_log2.setVisibility(View.GONE);
            } else {
                isNeed = true;
                logBtn.setVisibility(View.VISIBLE);
                vt_btn_show_log2.setVisibility(View.VISIBLE);
            }
        }

        // MyService runs only for the creator and only while waiting; the first stream-added
        // update and onDestroy stop it.
        if (isCreateRoom) {//需要后台开启service
            if (!isServiceRunning(this, MyService.class.getName())) {
                Intent intent = new Intent(this, MyService.class);
                startService(intent);
            }
        }

        ImageView backBtn = (ImageView) findViewById(R.id.vt_btn_close);
        backBtn.setOnClickListener(clickListener);

        iv_change_vip.setOnClickListener(clickListener);

        // 画面布局
        mBigVideoLiveView = (VideoLiveView) findViewById(R.id.vt_big_video_window);
        mVideoLiveViewGrid = (RecyclerView) findViewById(R.id.vt_normal_video_window_set);
        videoLiveViewAdapter = new VideoLiveViewAdapter(this);
        // Change animations and their duration are off, and IDs are stable, so quality refreshes
        // redraw tiles in place without flicker.
        mVideoLiveViewGrid.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) mVideoLiveViewGrid.getItemAnimator()).setSupportsChangeAnimations(false);
        mVideoLiveViewGrid.getItemAnimator().setChangeDuration(0);
        videoLiveViewAdapter.setHasStableIds(true);
        mVideoLiveViewGrid.setAdapter(videoLiveViewAdapter);
        videoLiveViewAdapter.setOnItemClickListener(new VideoLiveViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                exchangeViewToFullScreen(position);
            }
        });
        // One column, so the small windows stack vertically; tapping a tile swaps it into the
        // large view.
        mVideoLiveViewGrid.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Running-time label; onCreate binds it before initCtrls reads it.
     */
    private TextView tv_time;//计时
    /**
     * Fills the creator's waiting page with the consultant's name, hospital and "距您" plus the
     * distance, hides the VIP controls, and loads the photo as a bitmap for the head view and the
     * background.
     */
    private void initWait(String distance, ConsultBean consultant, HospitalBean hospital) {


        TextView tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_doctor_name.setText(consultant.getName());

        TextView tv_company = (TextView) findViewById(R.id.tv_company);
        tv_company.setText(hospital.getName());

        TextView ll_location = (TextView) findViewById(R.id.ll_location);
        ll_location.setText("距您"+distance);

        tv_vip_tip.setVisibility(View.INVISIBLE);
        iv_change_vip.setVisibility(View.GONE);
        ll_choise.setVisibility(View.GONE);

        final YAngleImageView_30 iv_head = (YAngleImageView_30) findViewById(R.id.iv_head);
        final ImageView img_talk_bg = (ImageView) findViewById(R.id.img_talk_bg);
        Glide.with(this).asBitmap().load(consultant.getPic()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                // Returning false on failure leaves both images unchanged.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                iv_head.setImageBitmap(resource);
                UtilBitmap utilBitmap = new UtilBitmap();
                // From API 17 the background is the photo blurred with radius 25; older devices
                // use the unblurred photo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Bitmap bitmap = utilBitmap.blurBitmap(VideoTalkActivity.this, resource, 25f);
                    img_talk_bg.setImageBitmap(bitmap);
                } else img_talk_bg.setImageBitmap(resource);
                return false;
            }
        }).submit();
    }

    /**
     * 判断服务是否开启
     *
     * @return
     */
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        android.app.ActivityManager activityManager = null;
        try {
             activityManager = (android.app.ActivityManager)
                    mContext.getSystemService(Context.ACTIVITY_SERVICE);
        }catch (Exception e){

        }


        if (activityManager != null) {
            List<android.app.ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(300);
            if (serviceList.size() <= 0) {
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
     * 根据点击的位置设置切换点击位置view
     *
     * @param clickPos
     */
    private void exchangeViewToFullScreen(int clickPos) {
        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter();

        ZegoStreamInfo streamInfo = adapter.getItem(clickPos);
        // A tile with no stream ID cannot be played, so the tap is ignored.
        if (TextUtils.isEmpty(streamInfo.streamID)) {
            return;
        }

        if (!SettingDao.getAccount().equals(streamInfo.userName)) {
            tv_user_name.setText("用户名:"+streamInfo.userName);
            tv_user_name.setVisibility(View.VISIBLE);
        }else {
            tv_user_name.setVisibility(View.GONE);
        }
        ZegoStreamInfo oldStreamInfo = (ZegoStreamInfo) mBigVideoLiveView.getTag();

        if (oldStreamInfo != null) {// 切换大view中的视频
            ZegoApiManager.getInstance().getZegoLiveRoom().updatePlayView(oldStreamInfo.streamID, null);
            ZegoApiManager.getInstance().getZegoLiveRoom().updatePlayView(streamInfo.streamID, null);
            ZegoApiManager.getInstance().getZegoLiveRoom().setPreviewView(null);
            mPosition = clickPos;
            adapter.replace(oldStreamInfo, clickPos);// 本fragment内切换
            mBigVideoLiveView.setTag(streamInfo);
            mBigVideoLiveView.setStreamID(streamInfo.streamID);

        }

        // Also runs when the large view had no tag, in which case only the binding changes and the
        // grid is left as it was.
        changeViewLocation(streamInfo);
    }
    /**
     * 切换窗口 页面显示
     */
    private void changeViewLocation(ZegoStreamInfo streamItem) {
        if (streamItem == null) {
            return;
        }
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        if (TextUtils.isEmpty(streamItem.userID) || TextUtils.equals(streamItem.userID, SettingDao.getUserId())) {
            // 自己
            zegoLiveRoom.setPreviewView(mBigVideoLiveView.getTextureView());
            zegoLiveRoom.setPreviewViewMode(1);

        } else {
            zegoLiveRoom.updatePlayView(streamItem.streamID, mBigVideoLiveView.getTextureView());
            zegoLiveRoom.setViewMode(1, streamItem.streamID);
        }
    }

    /**
     * 设置回调
     */
    private void setupCallback() {
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.setZegoLivePublisherCallback(new ZegoLivePublisherCallback());
        zegoLiveRoom.setZegoLivePlayerCallback(new ZegoLivePlayerCallback());
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallback());
        zegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {

            }

            @Override
            public void onUpdateOnlineCount(String s, int i) {

            }

            @Override
            public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
                // Each message in the batch is checked on its own and only for the current
                // sessionId; content holding "ChangeVip" shows the bill widgets and starts
                // MyOnlineService if it is not running.
                for (int i = 0; i<zegoRoomMessages.length;i++){

                    if (s.equals(sessionId)&&zegoRoomMessages[i].content.contains("ChangeVip")) {
                        tv_vip_tip.setVisibility(View.VISIBLE);
                        iv_change_vip.setVisibility(View.GONE);
                        tv_time_money.setVisibility(View.VISIBLE);
                        tv_time.setVisibility(View.VISIBLE);
                        if (!mPresenter.isServiceRunning(MyApplication._instance, MyOnlineService.class.getName())) {
                            Intent intent = new Intent(VideoTalkActivity.this, MyOnlineService.class);
                            startService(intent);
                        }
                    }

                    // "InviteUpDoor" comes from the peer's img_invite_door button; accepting hands
                    // over to the presenter's clickPermission1, the same call the creator's own
                    // invite button makes.
                    if (s.equals(sessionId)&&zegoRoomMessages[i].content.contains("InviteUpDoor")) {
                        CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                                "",
                                "对方发来上门预约 , 是否接受?",
                                "接受", "取消",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    mPresenter.clickPermission1(VideoTalkActivity.this);
                                },(dialog, which) -> {
                                    dialog.dismiss();
                                },0.8f);
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                    }
                }

            }

            @Override
            public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

            }

            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {

            }
        });
    }

    /**
     * 登陆房间
     */
    private void loginRoom() {
        roomName = SettingDao.getAccount();

        if (isCreateRoom) {
            if (ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(sessionId, roomName,
                    1, new ZegoLgoinCompleteCallback())) {
                mIsLoginRoom = true;
                startPreview();
                mPresenter.getLive(sessionId);
            }

        } else {
            if (ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(sessionId, roomName,
                    2, new ZegoLgoinCompleteCallback())) {
                mIsLoginRoom = true;
                startPreview();
                mPresenter.getLiveJoin(sessionId);
            }
        }

    }

    /**
     * 登陆房间
     */
    private void loginRoom2() {
        roomName = SettingDao.getAccount();

        if (isCreateRoom) {
            if (ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(sessionId, roomName,
                    1, new ZegoLgoinCompleteCallback())) {
                vt_btn_show_log2.setText("屏幕分享");
                mIsLoginRoom = true;
                startPreview();
            }

        } else {
            if (ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(sessionId, roomName,
                    2, new ZegoLgoinCompleteCallback())) {
                mIsLoginRoom = true;
                startPreview();
            }

        }

    }
    /**
     * 开启预览
     */
    private void  startPreview(){
        // 开启麦克风
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.enableMic(true);
        // 启动摄像头
        zegoLiveRoom.enableCamera(true);
        // 设置扬声器
        zegoLiveRoom.enableSpeaker(true);
        if (!isCreateRoom){
            zegoLiveRoom.enableBeautifying(3, 0);
        }
        zegoLiveRoom.setPreviewView(mBigVideoLiveView.getTextureView());//设置预览View
        zegoLiveRoom.setPreviewViewMode(1);//设置预览模式
        zegoLiveRoom.startPreview();//开启预览

    }

    /**
     * start publish stream
     */
    private void startPublishStream() {

        // create stream ID
        streamId = String.format("s-%s-%s", SettingDao.getUserId(), now_time);
        title = String.format("%s is comming", SettingDao.getUserId());

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        zegoLiveRoom.setAppOrientation(getWindowManager().getDefaultDisplay().getRotation());
        zegoLiveRoom.enableTrafficControl(3, true);

        // Only values 0 and 1 set a codec; any other stored value leaves the SDK's current codec
        // unchanged.
        int currentCodingMode = PrefUtil.getInstance().getLayeredCoding();
        if (currentCodingMode == 0) {
            zegoLiveRoom.setVideoCodecId(0, 0);
        } else if (currentCodingMode == 1) {
            zegoLiveRoom.setVideoCodecId(1, 0);
        }


        mPublishStreamId = streamId;
        // The creator's stream carries "iscreate" as extra info; peers read it in MyTasks and
        // onStreamUpdated to tell the creator's stream apart.
        if (isCreateRoom){
            zegoLiveRoom.startPublishing(streamId, title, 2,"iscreate");//主播
        }else {
            zegoLiveRoom.startPublishing(streamId, title, 2);//观众
        }
        // 构造数据结构用于刷新View
        ZegoStreamInfo myStreamInfo = new ZegoStreamInfo();
        if (isCreateRoom){
            myStreamInfo.extraInfo="iscreate";
        }
        myStreamInfo.streamID = streamId;
        myStreamInfo.userID = SettingDao.getUserId();
        myStreamInfo.userName = SettingDao.getAccount();
        streamList2 = myStreamInfo;
        mBigVideoLiveView.setTag(myStreamInfo);// 自己显示大图
        mBigVideoLiveView.setStreamID(myStreamInfo.streamID);

    }
    /**
     * Calls startPublishStream2 for each entry; a null array does nothing.
     */
    private void startPublish(ZegoStreamInfo[] listStream) {
        if (listStream != null) {
            for (int i = 0; i < listStream.length; i++) {
                startPublishStream2(listStream[i]);
            }
        }
    }

    /**
     * start publish stream
     */
    private void startPublishStream2(ZegoStreamInfo zegoStreamInfo) {

        if (zegoStreamInfo == null) {
            return;
        }

        // create stream ID
        String streamID = String.format("s-%s-%s", zegoStreamInfo.userID, now_time);
        String title = String.format("%s is comming", zegoStreamInfo.userID);

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        zegoLiveRoom.setAppOrientation(getWindowManager().getDefaultDisplay().getRotation());
        zegoLiveRoom.enableTrafficControl(3, true);

        int currentCodingMode = PrefUtil.getInstance().getLayeredCoding();
        if (currentCodingMode == 0) {
            zegoLiveRoom.setVideoCodecId(0, 0);
        } else if (currentCodingMode == 1) {
            zegoLiveRoom.setVideoCodecId(1, 0);
        }


        // Overwrites the publish ID, so after several calls only the last ID is the one logoutRoom
        // checks.
        mPublishStreamId = streamID;
        if (isCreateRoom){
            zegoLiveRoom.startPublishing2(streamID, title, 2,"iscreate",1);//主播
        }else {
            zegoLiveRoom.startPublishing(streamID, title, 2,"1");//观众
        }
        // 构造数据结构用于刷新View
        ZegoStreamInfo myStreamInfo = new ZegoStreamInfo();
        if (isCreateRoom){
            myStreamInfo.extraInfo="iscreate";
        }
        myStreamInfo.streamID = streamID;
        myStreamInfo.userID = zegoStreamInfo.userID;
        myStreamInfo.userName = zegoStreamInfo.userName;
        mBigVideoLiveView.setTag(myStreamInfo);// 自己显示大图
        mBigVideoLiveView.setStreamID(myStreamInfo.streamID);

    }
    /**
     * start play streams
     *
     * @param listStream stream list
     */
    private void startPlayStreams(ZegoStreamInfo[] listStream) {



        if (listStream != null && listStream.length >= 1) {
            handler2.removeCallbacks(tasks2);
            handler2.postDelayed(tasks2,5000);
        }
        if (listStream != null) {
            for (int i = 0; i < listStream.length; i++) {
                ZegoStreamInfo streamItem = listStream[i];
                // extraInfo must be non-null here, since contains is called on it for every
                // stream.
                if (streamItem.extraInfo.contains("luping")) {
                    Log.e("zlt----添加", "添加录屏流");
                    lupingzegoStream = streamItem;
                }
                doPlayStream(streamItem);
            }
        }
        exchangeOthersViewToFullScreen();


    }

    /**
     * real play a stream with stream ID
     *
     * @param streamItem stream item
     */
    private void doPlayStream(ZegoStreamInfo streamItem) {
        String streamID = streamItem.streamID;

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        zegoLiveRoom.startPlayingStream(streamID, null);

        // 刷新播放列表
        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter();
        adapter.addStream(streamItem);

        zegoLiveRoom.activateVedioPlayStream(streamID, true, -1);
    }
    /**
     * stop play streams
     *
     * @param listStream stream list
     */
    private void stopPlayStreams(ZegoStreamInfo[] listStream) {
        if (listStream != null) {
            for (int i = 0; i < listStream.length; ++i) {
                ZegoStreamInfo streamItem = listStream[i];
                doStopPlayStream(streamItem);
            }
        }
    }
    /**
     * stop play a stream
     *
     * @param streamItem stream item
     */
    private void doStopPlayStream(ZegoStreamInfo streamItem) {
        String streamID = streamItem.streamID;

        if (streamID == null) {
            return;
        }

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.stopPlayingStream(streamID);

        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter();
        ZegoStreamInfo bigItem = (ZegoStreamInfo) mBigVideoLiveView.getTag();
        // The tag is dereferenced here before the null test below, so the large view must already
        // hold a stream.
        if (bigItem.streamID.equals(streamItem.streamID)) {// 当前是在大图停止，需要切换大图显示
            ZegoStreamInfo normalItem = adapter.getStream(mPosition);//获得当前画面的索引位置

            if (bigItem != null && normalItem != null) {// 把大图的放到小窗口，小窗口的放入大图
                adapter.replace(bigItem, mPosition);// normal窗格内替换
                mBigVideoLiveView.setTag(normalItem);
                mBigVideoLiveView.setStreamID(normalItem.streamID);
            }
            changeViewLocation(normalItem);
        }
        adapter.removeStream(streamID);
    }
    /**
     * logout room
     */
    private void logoutRoom() {

        if (isCreateRoom){
            mPresenter.getLiveDelevel(sessionId);
        }

        if (isinvate){//接受上门预约退出是服务也要取消
            mPresenter.stopService2(MyApplication._instance,MyOnlineService.class.getName(),MyOnlineService.class);
        }

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        // Only a screen that has published has a preview to stop along with it.
        if (!TextUtils.isEmpty(mPublishStreamId)) {
            zegoLiveRoom.stopPublishing();//停止推流
            zegoLiveRoom.stopPreview();//关闭预览
        }

        ArrayList<ZegoStreamInfo> listStream = ((VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter()).getCurrentList();
        for (ZegoStreamInfo streamItem : listStream) {
            zegoLiveRoom.stopPlayingStream(streamItem.streamID);
        }

        if (bePlayingStream) {
            bePlayingStream = false;
            try {
                // The mix removal is wrapped in try/catch so an exception there does not skip
                // stopMixStream and the logout that follow.
                ZGMixStreamDemo.sharedInstance().handleMixStreamDeleted(listStream.toArray(new ZegoStreamInfo[0]), mixStreamID);
            }catch (Exception e){
            }
            ZGMixStreamDemo.sharedInstance().stopMixStream(mixStreamID);// 停止混流
        }

        //退出房间
        if (mIsLoginRoom || mHasLoginRoom) {
            zegoLiveRoom.logoutRoom();
        }

        //清空接口，销毁页面不在接受SDK回调
        zegoLiveRoom.setZegoLivePublisherCallback(null);
        zegoLiveRoom.setZegoLivePlayerCallback(null);
        zegoLiveRoom.setZegoRoomCallback(null);
        if (!isinvate) {
            mPresenter.getVideoPay();
        }
    }
    /**
     * 这里主要实现如果有多人开播的情况下，其他主播画面可以全屏展示
     */
    public void exchangeOthersViewToFullScreen() {
        List<ZegoStreamInfo> list = videoLiveViewAdapter.getCurrentList();

        if (isVideo){//监听对方
            //判断是否有多个播放流，有则将自己设为全屏
            if (list.size() >= 1 && mPublishStreamId != null && mPublishStreamId.equals(mBigVideoLiveView.getStreamID())) {
                exchangeViewToFullScreen(0);
            }
        }else {
            if (list.size() >= 1 && mPublishStreamId != null && mPublishStreamId.equals(mBigVideoLiveView.getStreamID())) {
                exchangeViewToFullScreen(0);
            }
        }
    }

    @Override
    public void dismissRoomSucc(boolean success) {
        if (mPresenter == null){
            mPresenter = new VideoTalkPresenter(this,this);
        }
        mPresenter.stopService2(MyApplication._instance,MyOnlineService.class.getName(),MyOnlineService.class);
    }

    @Override
    public void getTokenError() {
        // Several failing requests can report a token error; the flag lets only the first one open
        // LoginActivity.
        if (!isFirst){
            isFirst = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getQuestError(String error) {
        // An empty error does nothing, nor one that comes while the screen is closing (such as the
        // failed dissolve of its own exit). The 1500 ms delay lets the toast show before the
        // activity finishes.
        if (!TextUtils.isEmpty(error) && !isFinishing()){
            Toast.makeText(VideoTalkActivity.this, error,Toast.LENGTH_LONG).show();
            new Handler().postDelayed(() ->{
                try {
                // super.onBackPressed skips this class's confirm dialog; any exception from it or
                // logoutRoom is swallowed.
                super.onBackPressed();

                // 普通的返回键
                logoutRoom();
                }catch (Exception e){

                }
            }, 1500);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDataSynEvent(OnLineBean bean) {
        if (bean != null){
            time = bean.getTime();
            if (time>0) {
                tv_time.setText("在线时长:" + DateUtils.getMTimeMMDDhhmmss6(time));
                // The formatted time is parsed as a long and compared with 50; this check applies
                // only before isJoin is set.
                if (!isJoin && Long.parseLong(DateUtils.getMTimeMMDDhhmmss6(time)) >= 50) {
                    // The dialog is kept in a field so that later events past the limit log out
                    // and show the prompt only once.
                    if (dialog == null) {
                        logoutRoom();
                        dialog = CommonDialog.getAlertDialog(this, -1,
                                "提示",
                                "对方未接听",
                                "关闭", getString(R.string.permission_cancel),
                                (dialog, which) -> {
                                    // 普通的返回键
                                    super.onBackPressed();
                                    dialog.dismiss();
                                }, (dialog, which) -> {
                                    // 普通的返回键
                                    super.onBackPressed();
                                    dialog.dismiss();
                                }, 0.8f);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                }
                // Charging starts once time passes current_time plus start_time minutes. Example:
                // start_time 1, per_money 0.3, current_time 0, time 150: 150-0-60=90 ≥ 0, so
                // ((150-60)/60+1)*0.3 = (1+1)*0.3 shows "已花费:0.60元". The division is whole
                // minutes, and current_time is not subtracted in the bill itself.
                if (time - current_time - start_time * 60 >= 0) {
                    tv_time_money.setText("已花费:" + String.format("%.2f", (((time - start_time * 60) / 60 + 1) * per_money)) + "元");
                } else tv_time_money.setText("已花费:" + "0元");
            }
        }
    }

    @Override
    public void enterRoomSucc(boolean success) {
        if (success){
            isJoin = true;
            current_time = time;
            Toast.makeText(this,"进入房间成功!", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"进入房间失败!", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(() ->{
                super.onBackPressed();
                logoutRoom();
            }, 1500);
        }
    }

    @Override
    public void creatRoomSucc(boolean success) {
        if (success){

            if (!isinvate&&conf != null) {
                tv_time.setVisibility(View.VISIBLE);
                if (!mPresenter.isServiceRunning(MyApplication._instance, MyOnlineService.class.getName())&&"-1".equals(getIntent().getStringExtra("choise_type"))) {
                    tv_time_money.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, MyOnlineService.class);
                    startService(intent);
                }else {
                    tv_time_money.setVisibility(View.INVISIBLE);
                    tv_time.setVisibility(View.INVISIBLE);
                }
            }
        }else {
            tv_time.setVisibility(View.GONE);
            tv_time_money.setVisibility(View.GONE);
            Toast.makeText(this,"创建房间失败", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run(){
                    VideoTalkActivity.super.onBackPressed();
                    logoutRoom();
                }
            }, 1500);
        }
    }

    @Override
    public void getConf(String name, String pic, String hos) {
        con_name = name;
        this.pic = pic;
        this.hos =hos;
    }

    /**
     * The creator asks the presenter for getUserSign, passing the second then the first
     * comma-separated part of the stored lat/lng (for "a,b" it passes b then a) plus cat_id and
     * choise_type; a joiner logs in at once with the intent's sessionId.
     */
    public void onPermissionGranted() {
        if (isCreateRoom) {
            String cat_id = getIntent().getStringExtra("cat_id");
            String choise_type = getIntent().getStringExtra("choise_type");
            // A stored value with no comma makes split(",")[1] throw
            // ArrayIndexOutOfBoundsException.
            mPresenter.getUserSign(id2,SettingDao.getLatlng().split(",")[1],SettingDao.getLatlng().split(",")[0],cat_id,""+choise_type);
        } else {
            setupCallback();
            loginRoom();
        }
    }


    /**
     * Created in onCreate after the views are bound; dismissRoomSucc rebuilds it if it is null.
     */
    private VideoTalkPresenter mPresenter;

    @Override
    public void getData(String sessionId_2, String distance, ConsultBean consultant, HospitalBean hospital) {
        if (!TextUtils.isEmpty(sessionId_2)) {
            sessionId = sessionId_2;
            mixStreamID = "MixStream_" + sessionId;
            setupCallback();
            loginRoom();
            if (isCreateRoom) {
                call_wait_bg.setVisibility(View.VISIBLE);
                initWait(distance, consultant, hospital);
            }
        } else {
            CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                    "提示",
                    "房间不存在",
                    "关闭", getString(R.string.permission_cancel),
                    (dialog, which) -> {
                        // 普通的返回键
                        super.onBackPressed();
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        super.onBackPressed();
                        dialog.dismiss();
                    }, 0.8f);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    @Override
    public void getMsg(CheckBean msg) {
        if ( list2 != null && list2.size()>0){
            list2.clear();
        }
        list2.add(msg);
        if (msg != null && !isinvate){
            mPresenter.getVideoPay();
        }else {
            if (isClick){
                super.onBackPressed();
            }
        }
    }

    @Override
    public void getPay_parms(VideoReturn msg) {
        if (msg!= null && !TextUtils.isEmpty(msg.getOrder_sn())){
            mPresenter.showRemindDialog2(VideoTalkActivity.this,"",""+msg.getTimes(),msg.getMoney(),msg.getOrder_sn());
        }else {
            if (isClick){
                super.onBackPressed();
            }
        }

    }
    @Override
    public void getPay_parm(RechargerQuestBean bean) {
        // A null bean is ignored; otherwise the presenter's wxPay starts payment, and its result
        // comes back as a PayEvent2.
        if (bean != null)
            mPresenter.wxPay(bean,this);
    }
    @Override
    public void getChangeVip(boolean isSuccess, String error) {
        if (isSuccess) {
            tv_vip_tip.setVisibility(View.VISIBLE);
            iv_change_vip.setVisibility(View.GONE);
            ZegoApiManager.getInstance().getZegoLiveRoom().sendRoomMessage(1, 1, "ChangeVip", new IZegoRoomMessageCallback() {
                @Override
                public void onSendRoomMessage(int i, String s, long l) {

                }
            });
        } else {
            Toast.makeText(VideoTalkActivity.this,"切换失败:"+error, Toast.LENGTH_LONG).show();
        }

    }

    /*
     * 切换到悬浮窗
     */
    public void startVideoService() {
        moveTaskToBack(true);
        bindService(new Intent(VideoTalkActivity.this, FloatVideoWindowService3.class), mVideoServiceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().postSticky(new VideoEventsBean().setCode(sessionId).setZegoStreamInfo(streamList).setVideoLiveView(mBigVideoLiveView).setLu(isLu).setNeed(isNeed));
    }

    /**
     * Needs the "needDate" extra; without it a toast appears and nothing moves. With it, the
     * consultant detail screen opens, followed by the same overlay hand-off as startVideoService.
     */
    public void startVideoService1() {
        HomeConsultantOppo needDate = (HomeConsultantOppo) getIntent().getSerializableExtra("needDate");
        if (needDate == null){
            Toast.makeText(VideoTalkActivity.this,"机构详情获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        moveTaskToBack(true);
        ConsultantDetailActivity.actionStart(VideoTalkActivity.this,""+needDate.getNeedid1(),""+needDate.getNeedid2()
                ,""+needDate.getId(),true);

        bindService(new Intent(VideoTalkActivity.this, FloatVideoWindowService3.class), mVideoServiceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().postSticky(new VideoEventsBean().setCode(sessionId).setZegoStreamInfo(streamList).setVideoLiveView(mBigVideoLiveView).setLu(isLu).setNeed(isNeed));
    }
    /*
     * start media projection service on Android Lollipop and later
     */
    public void startVideoService2() {
        mScreenCaptureFactory = new ZegoScreenCaptureFactory();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, REQUEST_CODE);
        }
    }
    /**
     * Unbinds the overlay connection and stops the service; unbinding when nothing is bound throws
     * IllegalArgumentException, which the catch swallows, so this is called freely from onStart,
     * onDestroy and several exit paths.
     */
    public void StopService(){
        try {
            if (mVideoServiceConnection != null) {
                unbindService(mVideoServiceConnection);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                stopService(new Intent(VideoTalkActivity.this, FloatVideoWindowService3.class));
            } else {
                stopService(new Intent(VideoTalkActivity.this, FloatVideoWindowService3.class));
            }
        }catch (Exception e){
        }

    }
        /**
         * Asks whether to accept a screen-share invitation from the named user; agreeing calls
         * clickPermission2, and any exception from it shows the overlay-settings prompt instead.
         */
        private void showRemindDialog(String name) {
        CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                "提示",
                name+ "邀请你进行视频屏幕分享",
                "同意", getString(R.string.permission_cancel),
                (dialog, which) -> {
                    try {
                        mPresenter.clickPermission2(VideoTalkActivity.this);
                    }catch (Exception e){
                        showRemindDia();
                    }
                    dialog.dismiss();
                },(dialog, which) -> {
                    dialog.dismiss();
                },0.8f);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Sends the user to the general Settings screen to turn on the overlay permission that screen
     * capture needs.
     */
    public void showRemindDia() {
        CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                "提示",
                "使用录屏权限，请先开启悬浮窗权限",
                "前往", getString(R.string.permission_cancel),
                (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                },(dialog, which) -> {
                    dialog.dismiss();
                },0.8f);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch runs whatever the result code, as each case checks the overlay permission
        // itself. On API levels below 23 these three cases do nothing.
        if (requestCode != REQUEST_CODE)
            switch (requestCode) {
                case VideoTalkPresenter.OVERLAY_PERMISSION_REQ_CODE:
                    //显示悬浮窗
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
                        } else {
                            startVideoService();
                        }
                    }
                    break;
                case VideoTalkPresenter.OVERLAY_PERMISSION_REQ_CODE2://录屏服务
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                startVideoService2();
                            }catch (Exception e){
                                showRemindDia();

                            }
                        }
                    }
                    break;
                case VideoTalkPresenter.OVERLAY_PERMISSION_REQ_CODE1://显示悬浮窗并打开机构详情
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
                        } else {
                            startVideoService1();
                        }
                    }
                    break;
                default:
                    break;
            }
        // Screen-capture result: with RESULT_OK the projection is taken, the SDK is released and
        // re-initialised with the capture factory, callbacks are set, and this device logs in
        // again with role value 1 as "From_" plus the stored user name (user "u1" gives
        // "From_u1").
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                    ZegoApiManager.getInstance().releaseSDK();//释放SDK
                    ZegoApiManager.getInstance().getZegoLiveRoom();
                    ZegoLiveRoom.setVideoCaptureFactory(mScreenCaptureFactory);
                    ZegoApiManager.getInstance().initSDK(false);
                    // change SDK video config
                    ZegoApiManager.getInstance().refreshZegoAvConfig(1);
                    setupCallback();
                    ZegoApiManager.getInstance().getZegoLiveRoom()
                            .loginRoom(sessionId, String.format("From_%s", PrefUtil.getInstance().getUserName()),
                                    1,
                                    new IZegoLoginCompletionCallback() {
                                        @Override
                                        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                                            // On success the capture flags are set, the copy
                                            // button hides, the label changes to "视频聊天", the
                                            // screen stream is published, every room stream is
                                            // stopped and replayed, then the overlay is requested
                                            // through clickPermission.
                                            if (errorCode == 0) {
                                                isFirst2 = true;
                                                isFirst3 = true;
                                                isLu = true;
                                                if (roomid_copy !=null)
                                                    roomid_copy.setVisibility(View.GONE);
                                                vt_btn_show_log2.setText("视频聊天");
                                                startCapture(zegoStreamInfos);
                                                // Stopping before playing clears grid entries left
                                                // from the camera session, so each stream is added
                                                // once after the re-login.
                                                stopPlayStreams(zegoStreamInfos);
                                                startPlayStreams(zegoStreamInfos);
                                                try {
                                                    mPresenter.clickPermission(VideoTalkActivity.this);
                                                }catch (Exception e){
                                                    showRemindDia();
                                                }
                                            } else {
                                                isFirst2 = false;
                                                isFirst3 = false;
                                                Log.e("zlt","登陆房间失败");
                                                Toast.makeText(VideoTalkActivity.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                            );
                }
            } else {
                Toast.makeText(this, "获取MediaProjection失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Feeds the projection and the configured encode size to the capture factory, stops the camera
     * publish and publishes under streamId plus "121121" with extra info "luping", which other
     * devices detect in startPlayStreams and onStreamUpdated.
     */
    private void startCapture(ZegoStreamInfo[] listStream) {
        ZegoAvConfig config = ZegoApiManager.getInstance().getZegoAvConfig();
        if (mScreenCaptureFactory != null) {
            mScreenCaptureFactory.setMediaProjection(mMediaProjection);
            mScreenCaptureFactory.setCaptureResolution(config.getVideoEncodeResolutionWidth(),
                    config.getVideoEncodeResolutionHeight());

            ZegoApiManager.getInstance().getZegoLiveRoom();
            ZegoLiveRoom.setAudioDeviceMode(2);
        }

        ZegoApiManager.getInstance().getZegoLiveRoom().enableTrafficControl(3, true);
        ZegoApiManager.getInstance().getZegoLiveRoom().stopPublishing();
        String streamID2 = streamId+""+121121;
        // Reuses title from startPublishStream, so the camera stream must have been published
        // first for the title to be set.
        boolean published = ZegoApiManager.getInstance().getZegoLiveRoom().startPublishing(streamID2, title, 2 ,"luping");//主播
        Log.e("zlt---",published+"--");
    }

    @Override
    protected void onStart() {
        super.onStart();

        isBack = true;
        if (mBigVideoLiveView != null){
            ViewGroup viewParent = (ViewGroup) mBigVideoLiveView.getParent();
            if (viewParent != null){
                viewParent.removeView(mBigVideoLiveView);

            }
            // Index 0 puts the large view behind the other children of rl_contain so the toolbars
            // stay on top.
            rl_contain.addView(mBigVideoLiveView,0);
        }

        // Leaving capture mode re-initialises the SDK without the capture factory and logs in
        // again with role value 2; the camera stream is republished only after that login
        // succeeds.
        if (isLu){
            ZegoApiManager.getInstance().releaseSDK();//释放SDK
            ZegoApiManager.getInstance().getZegoLiveRoom();
            ZegoLiveRoom.setVideoCaptureFactory(null);
            mScreenCaptureFactory = null;
            ZegoApiManager.getInstance().initSDK();
            // change SDK video config
            ZegoApiManager.getInstance().refreshZegoAvConfig(1);

            ZegoApiManager.getInstance().getZegoLiveRoom();
            ZegoLiveRoom.setAudioDeviceMode(2);
            setupCallback();
            ZegoApiManager.getInstance().getZegoLiveRoom()
                    .loginRoom(sessionId, roomName,
                            2,
                            new IZegoLoginCompletionCallback() {
                                @Override
                                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                                    if (errorCode == 0) {
                                        vt_btn_show_log2.setText("屏幕分享");
                                        mHasLoginRoom = true;
                                        isOnlyOne = true;
                                        isVideo = true;
                                        isFirst3 = false;
                                        isLu = false;
                                        startPreview();

                                        // The old camera tile is stopped before publishing again
                                        // under the same ID, since now_time has not changed.
                                        doStopPlayStream(streamList2);
                                        //启动推流
                                        startPublishStream();
                                        stopPlayStreams(zegoStreamInfos);
                                        startPlayStreams(zegoStreamInfos);

                                    } else {
                                        isFirst3 = true;
                                        Log.e("zlt","登陆房间失败");
                                        Toast.makeText(VideoTalkActivity.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                    );
        }
        StopService();
    }

    /**
     * 申请用到的权限
     *@param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1111 is handled and only the first result is checked: granted continues the
        // call, a denial that may be explained asks again for all four permissions, anything else
        // shows a toast and leaves through goBack.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1111:
                //有权限没有通过，请求权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();
                } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1111);
                } else {
                    Toast.makeText(this, "权限被拒绝，无法进行视频通话", Toast.LENGTH_SHORT).show();
                    goBack();
                }
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEvent(VideoEventsBean event) {//开启关闭录屏返回事件
        if (event != null) {
            if ("switch_video".equals(event.getCode())) {
                boolean isopen = event.isLu();
                isNeed = event.isNeed();
                if (isopen) {
                    ZegoApiManager.getInstance().releaseSDK();//释放SDK
                    ZegoApiManager.getInstance().getZegoLiveRoom();
                    ZegoLiveRoom.setVideoCaptureFactory(null);
                    mScreenCaptureFactory = null;
                    ZegoApiManager.getInstance().initSDK();
                    // change SDK video config
                    ZegoApiManager.getInstance().refreshZegoAvConfig(1);

                    ZegoApiManager.getInstance().getZegoLiveRoom();
                    ZegoLiveRoom.setAudioDeviceMode(2);
                    setupCallback();
                    ZegoApiManager.getInstance().getZegoLiveRoom()
                            .loginRoom(sessionId, roomName,
                                    2,
                                    new IZegoLoginCompletionCallback() {
                                        @Override
                                        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                                            if (errorCode == 0) {
                                                Log.e("zlt","登陆房间成功");
                                                vt_btn_show_log2.setText("屏幕分享");
                                                mHasLoginRoom = true;
                                                isOnlyOne = true;
                                                isVideo = true;
                                                isLu = false;
                                                startPreview();

                                                doStopPlayStream(streamList2);
                                                //启动推流
                                                startPublishStream();
                                                stopPlayStreams(zegoStreamInfos);
                                                startPlayStreams(zegoStreamInfos);
                                                EventBus.getDefault().post(new VideoEventsBean().setCode("switch_fresh").setLu(false).setNeed(isNeed));

                                            } else {
                                                Log.e("zlt","登陆房间失败");
                                                Toast.makeText(VideoTalkActivity.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                            );
                }else {
                    StopService();
                }
            }
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEvent(VideoBean event) {//关闭连接事件
        if (event != null) {
            if ("index_activity6".equals(event.getCode())) {
                logoutRoom();
                CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                        "提示",
                        "对方未接听",
                        "关闭", getString(R.string.permission_cancel),
                        (dialog, which) -> {
                            // 普通的返回键
                            super.onBackPressed();
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            // 普通的返回键
                            super.onBackPressed();
                            dialog.dismiss();
                        }, 0.8f);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }else if ("index_activity11".equals(event.getCode())) {
                logoutRoom();
                CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                        "提示",
                        "对方已退出聊天",
                        "关闭", getString(R.string.permission_cancel),
                        (dialog, which) -> {
                            // 普通的返回键
                            if (isCreateRoom && conf != null) {
                                isClick = true;
                                mPresenter.getVideoPay();
                            } else {
                                super.onBackPressed();
                                dialog.dismiss();
                            }
                        }, (dialog, which) -> {
                            // 普通的返回键
                            super.onBackPressed();
                            dialog.dismiss();
                        }, 0.8f);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        }
    }
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEvent(PayEvent2 event) {//支付回调
        if (event != null) {
            if (event.isSuccess()) {
                super.onBackPressed();
            }else {
                if (list2 != null && list2.size()>0 && list2.get(0) != null){
                    // 普通的返回键
                CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                        "提示",
                        list2.get(0).getMassage(),
                        "关闭", getString(R.string.permission_cancel),
                        (dialog, which) -> {
                            // 普通的返回键
                            mPresenter.getVideoPay();
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            // 普通的返回键
                            super.onBackPressed();
                            dialog.dismiss();
                        }, 0.8f);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                }
            }
        }
    }

    /**
     * Lets the permission handler leave without the confirm dialog that onBackPressed shows.
     */
    public void goBack(){
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tasks);
        handler2.removeCallbacks(tasks2);
        ServiceUtils.stopService2(VideoTalkActivity.this,MyService.class.getName(),MyService.class);
        StopService();//关闭悬浮窗服务
        ZGMixStreamDemo.sharedInstance().unInit();
        ZegoApiManager.getInstance().releaseSDK();
        ZegoApiManager.getInstance().getZegoLiveRoom();
        ZegoLiveRoom.setVideoCaptureFactory(null);
        if (mMediaProjection != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                mMediaProjection.stop();
            }
            mMediaProjection = null;
        }
        mScreenCaptureFactory = null;
        ZegoApiManager.getInstance().initSDK();
        if (mPhoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        EventBus.getDefault().unregister(this);
        com.jaldabex.mycommonlibrary.utils.ActivityManager.removeActivity(this);
        unregisterHomeKeyReceiver(this);
    }

    /**
     * Runs 8000 ms after streams are removed. If the grid still has streams, it ends the call only
     * when the first removed stream carried "iscreate"; if the grid is empty it always ends it.
     * Either way it logs out, stops the overlay and shows "对方已退出聊天".
     */
    private class MyTasks implements Runnable {
        /**
         * Separate from the activity's streamList; it holds only the batch from the latest
         * removal.
         */
        ZegoStreamInfo streamList[];

        /**
         * A method named like the class, not a constructor; onStreamUpdated calls it to store the
         * removed batch before posting the task.
         */
        public void MyTasks(ZegoStreamInfo[] zegoStreamList){
            streamList = zegoStreamList;
        }
        @Override
        public void run() {
            List<ZegoStreamInfo> list = videoLiveViewAdapter.getCurrentList();
            if (list != null && list.size() > 0) {
                if (streamList != null && streamList.length>0 && "iscreate".equals(streamList[0].extraInfo)){
                    logoutRoom();
                    StopService();
                    runOnUiThread(() -> {
                        CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                                "提示",
                                "对方已退出聊天",
                                "关闭", getString(R.string.permission_cancel),
                                (dialog, which) -> {
                                    // 普通的返回键
                                    if (isCreateRoom && conf != null) {
                                        isClick = true;
                                        mPresenter.getVideoPay();
                                    } else {
                                        VideoTalkActivity.super.onBackPressed();
                                        dialog.dismiss();
                                    }


                                }, (dialog, which) -> {
                                    // 普通的返回键
                                    if (isCreateRoom && conf != null) {
                                        isClick = true;
                                        mPresenter.getVideoPay();
                                    } else {
                                        VideoTalkActivity.super.onBackPressed();
                                        dialog.dismiss();
                                    }
                                },0.8f);
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                    });
                }
            }else {
                logoutRoom();
                StopService();
                runOnUiThread(() -> {
                    CommonDialog alertDialog = CommonDialog.getAlertDialog(VideoTalkActivity.this, -1,
                            "提示",
                            "对方已退出聊天",
                            "关闭",getString(R.string.permission_cancel),
                            (dialog, which) -> {
                                // 普通的返回键
                                if (isCreateRoom && conf != null) {
                                    isClick = true;
                                    mPresenter.getVideoPay();
                                } else {
                                    VideoTalkActivity.super.onBackPressed();
                                    dialog.dismiss();
                                }

                            }, (dialog, which) -> {
                                // 普通的返回键
                                if (isCreateRoom && conf != null) {
                                    isClick = true;
                                    mPresenter.getVideoPay();
                                } else {
                                    VideoTalkActivity.super.onBackPressed();
                                    dialog.dismiss();
                                }
                            },0.8f);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                });
            }
        }
    }

    private class MyTasks2 implements Runnable {
        /**
         * Hides the status bar and the control panels through the presenter; the hidelayout flag
         * turns repeat runs into no-ops until a tap on rl_contain clears it.
         */
        @Override
        public void run() {
            if (!hidelayout){
                hidelayout  = true;
                hideStausbar(true);
                mPresenter.hideLayout(ll_choise,roomid_copy,rl_id,vt_toolbar_panel,tv_user_name);
            }
        }
    }
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
            switch (v.getId()) {

                //开关摄像头
                case R.id.vt_btn_camera: {
                    // The selected state means "off": the first tap selects the button and
                    // disables the camera, the next re-enables it. The mic and speaker buttons
                    // work the same way.
                    v.setSelected(!v.isSelected());
                    zegoLiveRoom.enableCamera(!v.isSelected());
                }
                break;

                case R.id.vt_btn_front_camera: {//前后摄像头切换
                    // Flips isCamera and passes the new value to setFrontCam; it starts false, so
                    // the first tap passes true.
                    if (isCamera){
                        isCamera = false;
                        zegoLiveRoom.setFrontCam(isCamera);
                    }else {
                        //切换摄像头
                        isCamera = true;
                        zegoLiveRoom.setFrontCam(isCamera);
                    }
                }
                break;
                case R.id.vt_btn_mic: {
                    v.setSelected(!v.isSelected());
                    zegoLiveRoom.enableMic(!v.isSelected());
                }
                break;
                case R.id.vt_btn_speaker: {
                    v.setSelected(!v.isSelected());
                    zegoLiveRoom.enableSpeaker(!v.isSelected());// 开启扬声器
                }
                break;
                case R.id.vt_btn_front_camera3: {//美颜
                    // The first tap sets isBeauty, shows the close icon and passes 0 to
                    // enableBeautifying; the next tap passes 3 again.
                    if (!isBeauty){
                        isBeauty = true;
                        beauty.setImageResource(R.drawable.icon_bean_close);
                        zegoLiveRoom.enableBeautifying(0,0);
                    }else {
                        isBeauty = false;
                        beauty.setImageResource(R.drawable.icon_beatiy_open);
                        zegoLiveRoom.enableBeautifying(3, 0);
                    }
                }
                break;
                case R.id.vt_btn_show_log: {
                    // The label picks the action: "屏幕分享" asks for overlay and capture through
                    // clickPermission2, whose overlay result in onActivityResult leads to
                    // startVideoService2; any other label (such as "视频聊天" while capturing) returns
                    // to camera mode.
                    if ("屏幕分享".equals(vt_btn_show_log2.getText().toString())) {
                        try {
                            mPresenter.clickPermission2(VideoTalkActivity.this);
                        }catch (Exception e){
                            showRemindDia();
                        }
                    }else {
                        ZegoApiManager.getInstance().releaseSDK();
                        ZegoApiManager.getInstance().getZegoLiveRoom();
                        ZegoLiveRoom.setVideoCaptureFactory(null);
                        mScreenCaptureFactory = null;
                        ZegoApiManager.getInstance().initSDK();
                        // change SDK video config
                        ZegoApiManager.getInstance().refreshZegoAvConfig(1);

                        ZegoApiManager.getInstance().getZegoLiveRoom();
                        ZegoLiveRoom.setAudioDeviceMode(2);
                        setupCallback();
                        ZegoApiManager.getInstance().getZegoLiveRoom()
                                .loginRoom(sessionId, roomName,
                                        2,
                                        new IZegoLoginCompletionCallback() {
                                            @Override
                                            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                                                if (errorCode == 0) {
                                                    Log.e("zlt","登陆房间成功");
                                                    vt_btn_show_log2.setText("屏幕分享");
                                                    mHasLoginRoom = true;
                                                    isOnlyOne = true;
                                                    isVideo = true;
                                                    isLu = false;
                                                    startPreview();

                                                    doStopPlayStream(streamList2);
                                                    //启动推流
                                                    startPublishStream();
                                                    stopPlayStreams(zegoStreamInfos);
                                                    startPlayStreams(zegoStreamInfos);

                                                } else {
                                                    Log.e("zlt","登陆房间失败");
                                                    Toast.makeText(VideoTalkActivity.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                );
                    }
                }
                break;
                case R.id.vt_btn_front_camera2: {//悬浮窗
                    // Works once per return to the foreground, since isBack is re-armed only in
                    // onStart.
                    if (isBack){
                        isBack = false;
                        try {
                            mPresenter.clickPermission(VideoTalkActivity.this);
                        }catch (Exception e){
                            showRemindDia();
                        }

                    }
                }
                break;
                case R.id.vt_btn_close:
                    onBackPressed();
                    break;
                // Opens the share dialog with the room ID and the details stored by getConf, which
                // are null until that callback arrives.
                case R.id.roomid_copy:
                    ShareDialog10.Builder mBuilder = new ShareDialog10.Builder(VideoTalkActivity.this);
                    mBuilder.create(sessionId, pic, hos, con_name).show();
                    break;
                case R.id.rl_contain://点击隐藏显示
                    // Tapping the video shows the hidden controls again and restarts the 5000 ms
                    // auto-hide.
                    if (hidelayout) {
                        hidelayout  = false;
                        hideStausbar(false);
                        mPresenter.showLayout(ll_choise,roomid_copy,rl_id,vt_toolbar_panel,tv_user_name);
                        handler2.removeCallbacks(tasks2);
                        handler2.postDelayed(tasks2,5000);
                    }
                    break;

                case R.id.img_invite_dor:
                    mPresenter.clickPermission1(VideoTalkActivity.this);
                    break;

                case R.id.img_invite_door:
                    // Broadcasts "InviteUpDoor" for the peer's IM callback; the toast shows in the
                    // send callback whatever result code it gets.
                    zegoLiveRoom.sendRoomMessage(1, 1, "InviteUpDoor", new IZegoRoomMessageCallback() {
                        @Override
                        public void onSendRoomMessage(int i, String s, long l) {
                            Toast.makeText(VideoTalkActivity.this,"发送邀请成功 , 请提醒用户接收邀请", Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case R.id.iv_change_vip:
                    // Choosing any option dismisses the dialog and calls changeVip with the room
                    // ID; the outcome arrives in getChangeVip.
                    new ChangeLiveTypeDialog.Builder(VideoTalkActivity.this).create((index, name, num, mdialog) -> {
                        mdialog.dismiss();
                        Log.i("qweqwe房间id",""+sessionId);
                        mPresenter.changeVip(sessionId);
                    }).show();
                    break;
            }
        }
    }

    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    result = false;
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }
                    v.layout(left, top, right, bottom);

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    break;

                default:
                    break;

            }
            return result;

        }
    }

    // ---------------------------------------------------------------------------------------------------
    // 所有的回调
    // ---------------------------------------------------------------------------------------------------
    private class ZegoLgoinCompleteCallback implements IZegoLoginCompletionCallback {
        @Override
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
            // The request is finished, so the pending flag is cleared before anything else, even
            // on failure.
            mIsLoginRoom = false;
            AppLogger.getInstance().writeLog("onLoginCompletion, code: %d, has stream ? %s", errorCode,
                    streamList != null && streamList.length > 0);

            // A completion that arrives while the screen closes is only logged.
            if (isFinishing()) {
                return;
            }

            if (errorCode != 0) {
                Toast.makeText(VideoTalkActivity.this, getString(R.string.vt_toast_login_failed, errorCode), Toast.LENGTH_LONG).show();

                return;
            }
            // Success publishes this device's camera, then plays every stream already in the room;
            // the creator also mixes those streams with its own stream ID under mixStreamID.
            mHasLoginRoom = true;

            // 登陆成功，开始推流
            startPublishStream();//发布主播视频流
            startPlayStreams(streamList);//播放房间内的流


            if (isCreateRoom) {
                // 混流
                ZGMixStreamDemo.sharedInstance().setMixStreamCallback(new ZGMixStreamDemo.MixStreamCallback() {
                    @Override
                    public void onMixStreamCallback(int stateCode, String s) {
                        Log.e("zlt--",errorCode + "---混流");

                    }

                    @Override
                    public void onSoundLevelInMixStream(long inMixAverage, long outMixAverage) {
                    }
                });

                // 混流
                if (streamList != null && streamList.length >0) {
                    Log.e("zlt----登录后开始混流",streamList[0].streamID+"---");
                    ZGMixStreamDemo.sharedInstance().handleMixStreamAdded(streamList, mixStreamID, streamId);
                }
            }
        }
    }



    private class ZegoLivePublisherCallback implements IZegoLivePublisherCallback {

        /**
         * 推流状态更新回调
         *
         * @param errorCode 推流状态错误码
         * @param streamID  指定推流的流ID
         */
        @Override
        public void onPublishStateUpdate(int errorCode, String streamID, HashMap<String, Object> streamInfo) {

            Log.e("zlt--",streamInfo.toString() + "--");
            if (errorCode != 0 || isCreateRoom) {
                Log.e("zlt", "pulish fail, err: " + errorCode);
            }

        }

        @Override
        public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
        }

        @Override
        public AuxData onAuxCallback(int i) {
            return null;
        }

        @Override
        public void onPublishQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
            if (streamID != null) {
                videoLiveViewAdapter.onPlayQualityUpdate(streamID, streamQuality);

                // 当前播放设置大窗口播放质量
                if (streamID.equals(mBigVideoLiveView.getStreamID())) {
                    mBigVideoLiveView.setLiveQuality(streamQuality.quality, streamQuality.videoFPS,
                            streamQuality.videoBitrate, streamQuality.rtt, streamQuality.pktLostRate);
                }
            }
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {

        }

        @Override
        public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

        }
    }
    /**
     * 播放流的回调,这里就是通知连接状态，和更新状态。
     */
    private class ZegoLivePlayerCallback implements IZegoLivePlayerCallback {

        @Override
        public void onPlayStateUpdate(int errorCode, String streamID) {

            if (errorCode == 0 && isCreateRoom) {
                bePlayingStream = true;//正在播放流
            }
        }

        @Override
        public void onPlayQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
            videoLiveViewAdapter.onPlayQualityUpdate(streamID, streamQuality);
            // 当前播放设置大窗口播放质量
            if (streamID != null && streamID.equals(mBigVideoLiveView.getStreamID())) {
                mBigVideoLiveView.setLiveQuality(streamQuality.quality, streamQuality.videoFPS,
                        streamQuality.videoBitrate, streamQuality.rtt, streamQuality.pktLostRate);
            }
        }

        @Override
        public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

        }

        @Override
        public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

        }

        @Override
        public void onVideoSizeChangedTo(String s, int i, int i1) {

        }
    }

    /**
     *流信息更新回调
     */
    private class ZegoRoomCallback implements IZegoRoomCallback {
        private java.util.ArrayList<ZegoStreamInfo> data = new ArrayList<>();

        @Override
        public void onKickOut(int reason, String roomId) {

        }

        @Override
        public void onDisconnect(int errorCode, String roomID) {

        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        }

        @Override
        public void onTempBroken(int errorCode, String roomID) {
        }

        @Override
        public void onReconnect(int errorCode, String roomID) {
        }

        @Override
        public void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {

        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                if (type == 2001) {//有流信息添加
                    // Logs the first entry only, so the array is expected to be non-empty.
                    Log.e("zlt----添加", streamList[0].streamID + "---");
                    ServiceUtils.stopService2(VideoTalkActivity.this, MyService.class.getName(), MyService.class);
                        call_wait_bg.setVisibility(View.GONE);
                        ll_choise.setVisibility(View.VISIBLE);
                        if ("-1".equals(getIntent().getStringExtra("choise_type"))){
                            tv_vip_tip.setVisibility(View.VISIBLE);
                            iv_change_vip.setVisibility(View.GONE);
                        }else {
                            tv_vip_tip.setVisibility(View.INVISIBLE);
                            if (isCreateRoom){
                                iv_change_vip.setVisibility(View.GONE);
                            }else {
                                iv_change_vip.setVisibility(View.VISIBLE);
                            }
                        }
                        // A stream that arrives within the 8000 ms after a removal cancels the
                        // pending exit check.
                        handler.removeCallbacks(tasks);
                        VideoTalkActivity.this.streamList = streamList;

                        if (lupingzegoStream != null) {
                            Log.e("zlt----暂停", lupingzegoStream.streamID + "---");
                            doStopPlayStream(lupingzegoStream);//停止录屏流播放
                            if (bePlayingStream){
                                ZegoStreamInfo listStream2[] = {lupingzegoStream};
                                Log.e("zlt----删除录屏混流", lupingzegoStream.streamID + "---");
                                ZGMixStreamDemo.sharedInstance().handleMixStreamDeleted(listStream2, mixStreamID);
                            }

                        }

                        startPlayStreams(streamList);
                    if (isCreateRoom && streamList != null&&streamList.length >0) {
                        Log.e("zlt----开始混流",streamList[0].streamID+"---");
                        ZGMixStreamDemo.sharedInstance().handleMixStreamAdded(streamList, mixStreamID, streamId);
                    }
                    List<ZegoStreamInfo> list = videoLiveViewAdapter.getCurrentList();
                    // Either way the float button becomes visible; a non-empty grid also marks the
                    // call as joined, which stops the unanswered check.
                    if (list.size() > 0) {
                        isJoin = true;
                        scalse.setVisibility(View.VISIBLE);
                    } else {
                        scalse.setVisibility(View.VISIBLE);
                    }

                    // With three or more streams the room-ID copy button hides.
                    if (list != null && list.size()>=3) {
                        roomid_copy.setVisibility(View.GONE);
                    }

                    if (list!=null&&list.size()>=1){
                        handler2.removeCallbacks(tasks2);
                        handler2.postDelayed(tasks2,5000);
                    }
                if (streamList != null&&streamList.length >0) {
                    // A screen-capture stream from another device, while this device is not
                    // capturing, stops the overlay and hides the grid and copy button; any other
                    // first stream shows the grid.
                    if (streamList[0].extraInfo.contains("luping")&&!isFirst2){
                        StopService();
                        if (mVideoLiveViewGrid != null)
                            mVideoLiveViewGrid.setVisibility(View.INVISIBLE);

                       if (roomid_copy !=null)
                            roomid_copy.setVisibility(View.GONE);
                    }else {
                        if (mVideoLiveViewGrid != null)
                            mVideoLiveViewGrid.setVisibility(View.VISIBLE);

                    }
                    // If this device is capturing (isFirst2) and the first new stream has empty or
                    // "iscreate" extra info, it leaves capture mode, logs in again with role value
                    // 2, republishes the camera and posts a sticky "open_video" event.
                    if ((TextUtils.isEmpty(streamList[0].extraInfo)||"iscreate".equals(streamList[0].extraInfo))&&isFirst2){
                        ZegoApiManager.getInstance().releaseSDK();//释放SDK
                        ZegoApiManager.getInstance().getZegoLiveRoom();
                        ZegoLiveRoom.setVideoCaptureFactory(null);
                        mScreenCaptureFactory = null;
                        ZegoApiManager.getInstance().initSDK();
                        // change SDK video config
                        ZegoApiManager.getInstance().refreshZegoAvConfig(1);
                        ZegoApiManager.getInstance().getZegoLiveRoom();

                        ZegoLiveRoom.setAudioDeviceMode(2);
                        setupCallback();
                        ZegoApiManager.getInstance().getZegoLiveRoom()
                                .loginRoom(sessionId, roomName,
                                        2,
                                        new IZegoLoginCompletionCallback() {
                                            @Override
                                            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                                                if (errorCode == 0) {
                                                    Log.e("zlt","登陆房间成功");
                                                    vt_btn_show_log2.setText("屏幕分享");
                                                    mHasLoginRoom = true;
                                                    isOnlyOne = true;
                                                    isVideo = true;
                                                    isFirst3 = false;
                                                    isFirst2 = false;
                                                    isLu = false;
                                                    startPreview();

                                                    doStopPlayStream(streamList2);
                                                    //启动推流
                                                    startPublishStream();
                                                    if (mVideoLiveViewGrid != null)
                                                        mVideoLiveViewGrid.setVisibility(View.VISIBLE);

                                                    stopPlayStreams(zegoStreamInfos);
                                                    startPlayStreams(zegoStreamInfos);
                                                    EventBus.getDefault().postSticky(new VideoEventsBean().setCode("open_video"));
                                                } else {
                                                    isFirst3 = true;
                                                    isFirst2 = false;
                                                    Log.e("zlt","登陆房间失败");
                                                    Toast.makeText(VideoTalkActivity.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                );
                    }
                }
            } else if (type == 2002) {
                // Type 2002 (streams removed) stops them, updates the copy button and name label,
                // removes them from the mix when playing, then schedules MyTasks for 8000 ms with
                // this batch.
                Log.e("zlt----移除", streamList[0].streamID + "---");


                stopPlayStreams(streamList);

                List<ZegoStreamInfo> list = videoLiveViewAdapter.getCurrentList();
                if (list != null && list.size() >= 3) {
                    roomid_copy.setVisibility(View.GONE);
                }

                if (list != null && list.size() > 0) {
                    tv_user_name.setVisibility(View.VISIBLE);
                }else {
                    tv_user_name.setVisibility(View.GONE);
                }
                if (bePlayingStream)
                    ZGMixStreamDemo.sharedInstance().handleMixStreamDeleted(streamList, mixStreamID);
                // 8秒后检查对方是否已退出
                tasks.MyTasks(streamList);
                handler.removeCallbacks(tasks);
                handler.postDelayed(tasks,8000);
            } else {
                Toast.makeText(VideoTalkActivity.this, "Unknown stream update type " + type, Toast.LENGTH_LONG).show();
            }
        }

        }

    // ---------------------------------------------------------------------------------------------------
    // 所有的回调 end
    // ---------------------------------------------------------------------------------------------------


    public class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Keys and values of the "reason" extra that the system puts on
         * ACTION_CLOSE_SYSTEM_DIALOGS; only the Home-key value leads to any action.
         */
        private static final String LOG_TAG = " TAG HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

                if (reason == null) {
                } else if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {//Home键
                        if (isBack){
                            isBack = false;
                            try{
                                mPresenter.clickPermission(VideoTalkActivity.this);
                            }catch (Exception e){
                                showRemindDia();
                            }

                        }

                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {//最近任务

                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {//锁屏

                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {//长按主页

                }
            }
        }
    }
    /**
     * Registered in onCreate on the given context and unregistered in onDestroy through
     * unregisterHomeKeyReceiver.
     */
    private void registerHomeKeyReceiver(Context context) {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        // Skips unregistering when no receiver was ever registered.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }
    private HomeWatcherReceiver mHomeKeyReceiver = null;

}
