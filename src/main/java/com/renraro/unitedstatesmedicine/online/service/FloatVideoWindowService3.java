/*
 * Shows a small draggable overlay window during a video call and, when a sticky VideoEventsBean
 * event arrives, moves the call's main video view into that overlay. Depending on the event's
 * flags, it also restarts the Zego SDK with a screen-capture factory, logs into the room and
 * publishes the screen. onCreate inflates and adds the overlay, wires the click and drag
 * listeners, then registers with EventBus. onEvent stores the event's views, adapter, position and
 * flags in fields that the stream helpers below read and change. Tapping the overlay or its button
 * reopens VideoTalkActivity, and onDestroy reopens it as well unless a tap already did.
 */
package com.renraro.unitedstatesmedicine.online.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.jigou.adapter.VideoLiveViewAdapter;
import com.renraro.unitedstatesmedicine.jigou.base.ZegoApiManager;
import com.renraro.unitedstatesmedicine.jigou.base.ZegoAppHelper;
import com.renraro.unitedstatesmedicine.jigou.utils.PrefUtil;
import com.renraro.unitedstatesmedicine.jigou.utils.TimeUtil;
import com.renraro.unitedstatesmedicine.jigou.widgets.VideoLiveView;
import com.renraro.unitedstatesmedicine.online.bean.VideoEventsBean;
import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatVideoWindowService3 extends Service {
    /**
     * Taken from the event and handed to the screen capture factory in startCapture.
     */
    private MediaProjection mMediaProjection;
    private static final int REQUEST_CODE = 1001;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private LayoutInflater inflater;
    private View mFloatingLayout;
    private FrameLayout smallSizePreviewLayout;
    private RelativeLayout rl_all_layout;
    private TextView tv_return;
    private VideoLiveView txCloudVideoView;
    private TextView tv_user_name;
    private ImageButton vt_btn_front_camera2;
    private Button vt_btn_show_log;
    private boolean clickflag;
    private boolean isTrue;
    private boolean isNeed;
    /**
     * isLu picks the button label, and isNeed decides whether the button or the video preview is
     * visible; both are copied from each event other than "open_video".
     */
    private boolean isLu;
    private ZegoStreamInfo[] zegoStreamInfol;
    private RecyclerView mVideoLiveViewGrid;
    private VideoLiveViewAdapter videoLiveViewAdapter;
    /**
     * Value returned from the touch listener; true on ACTION_UP keeps the view's own click
     * handling from running, so a drag is not also taken as a tap.
     */
    private boolean isMove;
    /**
     * Raw screen coordinates of the last handled touch; they are reset after every move so each
     * ACTION_MOVE adds only the step since the previous one.
     */
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    /**
     * View-local coordinates at press and release, used only to tell a drag from a tap.
     */
    private int mStartX, mStartY, mStopX, mStopY;
    /**
     * Compared with the main view's stream id in exchangeOthersViewToFullScreen to detect that the
     * main view shows the local stream.
     */
    private String mPublishStreamId;
    private String roomid;
    /**
     * Adapter slot whose stream is swapped with the main view's stream in doStopPlayStream and
     * exchangeViewToFullScreen.
     */
    private int mPosition;
    private ZegoScreenCaptureFactory mScreenCaptureFactory;
    private boolean isLogin;
    private ZegoLiveRoom mZegoLiveRoom;
    //点击悬浮窗打开过界面后，销毁时不再重复跳转
    private boolean is_click;

    /**
     * Both callbacks do nothing; the connection is only passed to unbindService in StopService.
     */
    ServiceConnection mVideoServiceConnection2 = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    };
    volatile Map<String, Integer> zegoMapView = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // 返回一个MyBinder对象
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initWindow must run first because initFloating looks up views inside mFloatingLayout and
        // uses vt_btn_show_log found there; registering last means a sticky event delivered at
        // registration finds every view ready.
        initWindow();
        initFloating();
        EventBus.getDefault().register(this);

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }
   /**
    * unbindService throws if the connection was never bound, so the call is wrapped and its
    * failure ignored; the service stopped afterwards is FloatVideoWindowService4, not this one.
    */
   public void StopService() {
        try {
            if (mVideoServiceConnection2 != null) {
                unbindService(mVideoServiceConnection2);
            }
        } catch (Exception e) {

        }
        stopService(new Intent(this, FloatVideoWindowService4.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingLayout != null) {
            // The overlay was added to the WindowManager directly, so it stays on screen after the
            // service ends unless it is removed here.
            mWindowManager.removeView(mFloatingLayout);
        }
        EventBus.getDefault().unregister(this);

        // is_click is set by either tap handler after it has already opened VideoTalkActivity, so
        // the activity is not started a second time.
        if (!is_click){
            Intent intent = new Intent(this, VideoTalkActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    public class MyBinder extends Binder {
        public FloatVideoWindowService3 getService() {
            // 返回当前服务对象
            return FloatVideoWindowService3.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Sticky so that an event posted before this service registered is still delivered, and on the
     * main thread because the handler adds, removes and relabels views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEventsBean eventsBean) {
        // "switch_video" is the code this service posts from its own button, so ignoring it here
        // keeps the service from reacting to its own event; null and "switch_fresh" events are
        // dropped as well, and the sticky event is not removed.
        if (eventsBean == null || "switch_video".equals(eventsBean.getCode()) || "switch_fresh".equals(eventsBean.getCode())){
            return;
        }
        // "open_video" only relabels the button and leaves every stored field unchanged.
        if ("open_video".equals(eventsBean.getCode())){
            if (vt_btn_show_log!= null){
                vt_btn_show_log.setText("屏幕分享");
            }
        }else {
            zegoStreamInfol = eventsBean.getZegoStreamInfo();
            txCloudVideoView = eventsBean.getVideoLiveView();
            mVideoLiveViewGrid = eventsBean.getmVideoLiveViewGrid();
            videoLiveViewAdapter = eventsBean.getVideoLiveViewAdapter();
            mPosition = eventsBean.getmPosition();
            mPublishStreamId = eventsBean.getmPublishStreamId();
            tv_user_name = eventsBean.getTv_user_name();
            // For every code other than "open_video", "switch_video" and "switch_fresh", the event's code field carries the room id
            // used by loginRoom below.
            roomid = eventsBean.getCode();
            isTrue = eventsBean.isTrue();
            isNeed = eventsBean.isNeed();
            isLu = eventsBean.isLu();
            // With isNeed true, the button shows and the preview hides; with false, only the
            // preview shows.
            if (isNeed){
                vt_btn_show_log.setVisibility(View.VISIBLE);
                smallSizePreviewLayout.setVisibility(View.GONE);
            }else {
                vt_btn_show_log.setVisibility(View.GONE);
                smallSizePreviewLayout.setVisibility(View.VISIBLE);
            }


            // Both branches hide the camera button, so isLu only chooses the label: "视频聊天" when
            // true, "屏幕分享" otherwise.
            if (vt_btn_show_log!= null){
                if (isLu){
                    vt_btn_front_camera2.setVisibility(View.GONE);
                    vt_btn_show_log.setText("视频聊天");
                }else {
                    vt_btn_front_camera2.setVisibility(View.GONE);
                    vt_btn_show_log.setText("屏幕分享");
                }
            }

            //重新初始化SDK并登录房间
            if (eventsBean.isTrue()){
                //1.设置新的View

                if (smallSizePreviewLayout!=null){
                    // A view can have only one parent, and addView throws if it still has one, so
                    // the video view is detached from its old layout first; index 0 puts it
                    // beneath the frame's other children.
                    ViewGroup parent = (ViewGroup) txCloudVideoView.getParent();
                    if (parent != null) {
                        parent.removeView(txCloudVideoView);
                    }
                    //添加View
                    smallSizePreviewLayout.addView(txCloudVideoView, 0);
                }

                // The factory and projection are stored in fields because startCapture reads them
                // after the asynchronous login completes.
                mScreenCaptureFactory = eventsBean.getZegoScreenCaptureFactory();
                mMediaProjection = eventsBean.getmMediaProjection();
                //重新登录 SDK
                mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
                ZegoApiManager.getInstance().releaseSDK();
                // The capture factory is set between releaseSDK and initSDK so that the newly
                // initialised SDK captures through it.
                ZegoLiveRoom.setVideoCaptureFactory(mScreenCaptureFactory);
                ZegoApiManager.getInstance().initSDK(false);

                ZegoApiManager.getInstance().refreshZegoAvConfig(1);
                // The user name gets a "From_" prefix; for a name "u1" the string sent is
                // "From_u1".
                mZegoLiveRoom.loginRoom(roomid, String.format("From_%s", PrefUtil.getInstance().getUserName()),
                        1, new IZegoLoginCompletionCallback() {

                            @Override
                            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                                // On success, publishing starts first; then each stream the room
                                // reported is stopped and played again, so the adapter and main
                                // view are rebuilt from that list. Any nonzero code only logs and
                                // shows a toast, leaving isLogin false.
                                if (errorCode == 0) {
                                    isLogin = true;


                                    Log.e("zlt", "登陆房间成功");
                                    startCapture();
                                    stopPlayStreams(zegoStreamInfos);
                                    startPlayStreams(zegoStreamInfos);
                                } else {
                                    Log.e("zlt", "登陆房间失败");
                                    Toast.makeText(FloatVideoWindowService3.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }else {
                // Without isTrue, only the video view moves into the overlay; the SDK and room
                // login are left as they are.
                if (smallSizePreviewLayout!=null){
                    ViewGroup parent = (ViewGroup) txCloudVideoView.getParent();
                    if (parent != null) {
                        parent.removeView(txCloudVideoView);
                    }
                    //添加View
                    smallSizePreviewLayout.addView(txCloudVideoView, 0);
                }
            }


        }

        //用完后，将该事件移除
        EventBus.getDefault().removeStickyEvent(eventsBean);

    }

    /**
     * 开始发布直播，主播推流
     */
    private void startCapture() {
        // The capture size follows the SDK's encode resolution; with no factory, capture settings
        // are untouched and publishing still starts.
        ZegoAvConfig zegoAvConfig = ZegoApiManager.getInstance().getZegoAvConfig();
        if (mScreenCaptureFactory != null) {
            mScreenCaptureFactory.setMediaProjection(mMediaProjection);
            mScreenCaptureFactory.setCaptureResolution(zegoAvConfig.getVideoEncodeResolutionWidth(), zegoAvConfig.getVideoEncodeResolutionHeight());
            ZegoLiveRoom.setAudioDeviceMode(2);
        }
        mZegoLiveRoom.enableTrafficControl(3, true);

        //推流
        String mPublishStreamID = String.format("s-%s-%s", SettingDao.getUserId() + "123", TimeUtil.getNowTimeStr());
        // The returned success flag is only logged; a failed publish does not change any state
        // here.
        boolean published = mZegoLiveRoom.startPublishing(mPublishStreamID, String.format("%s is comming", SettingDao.getUserId() + "123"), 0,"luping");
        Log.e("zlt---", published+"--");

    }
    /**
     * 停止所有拉流
     *
     * @param streams
     */
    private void stopPlayStreams(ZegoStreamInfo[] streams) {
        // The null check sits in the loop condition, so a null array gives zero iterations; the
        // same pattern is used in startPlayStreams.
        for (int i = 0; (streams != null && i < streams.length); i++) {
            doStopPlayStream(streams[i]);
        }

    }

    /**
     * 停止单一流的拉流
     *
     * @param stream
     */

    private void doStopPlayStream(ZegoStreamInfo stream) {
        // A stream with a null id returns before any SDK or adapter change.
        String streamID = stream.streamID;
        if (streamID == null) {
            return;
        }
        ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(streamID);
        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter();
        ZegoStreamInfo tag = (ZegoStreamInfo) txCloudVideoView.getTag();
        // When the main view is showing the stream being stopped, the stream at mPosition takes
        // its place: the adapter slot receives the old main stream, and the main view gets the
        // slot's stream and restarts preview on it.
        if (tag != null && tag.streamID.equals(stream.streamID)) {
            ZegoStreamInfo item = adapter.getStream(mPosition);
            //交换需要播放的view,并且更新txCloudVideoView上的数据
            if (tag != null && item != null) {
                adapter.replace(tag, mPosition);
                txCloudVideoView.setTag(item);
                txCloudVideoView.setStreamID(item.streamID);
            }
            //更新主屏位置的信息
            changeViewLocation(item);

        }
        // Reached for every stream with a non-null id, whether or not it was on the main view.
        adapter.removeStream(streamID);
    }


    /**
     * 将流加入到播放队列中
     *
     * @param streams
     */
    private void startPlayStreams(ZegoStreamInfo[] streams) {

        for (int i = 0; (streams != null && i < streams.length); i++) {
            doPlayStream(streams[i]);
        }
    }

    /**
     * 如果主屏幕是自己,将第一个观众窗口切换到主屏幕
     */
    public void exchangeOthersViewToFullScreen() {
        // Acts only when the adapter holds at least one stream and the main view currently shows
        // this device's own published stream.
        if (videoLiveViewAdapter.getCurrentList().size() >= 1) {
            if (mPublishStreamId != null && mPublishStreamId.equals(txCloudVideoView.getStreamID())) {
                exchangeViewToFullScreen(0);
            }
        }

    }
    /**
     * 更新播放流信息到主屏幕
     *
     * @param position 流在列表中的位置
     */
    private void exchangeViewToFullScreen(int position) {
        VideoLiveViewAdapter adapter = videoLiveViewAdapter;
        ZegoStreamInfo item = adapter.getItem(position);
        // An item with an empty id leaves the main view, the adapter and mPosition unchanged.
        if (TextUtils.isEmpty(item.streamID)) {
            return;
        }
        tv_user_name.setText("用户名:" + item.userName);
        ZegoStreamInfo tag = (ZegoStreamInfo) txCloudVideoView.getTag();
        if (tag != null) {
            //交换需要播放的view,并且更新txCloudVideoView上的数据
            ZegoApiManager.getInstance().getZegoLiveRoom().updatePlayView(tag.streamID, null);
            ZegoApiManager.getInstance().getZegoLiveRoom().updatePlayView(item.streamID, null);
            //需要把预览view也更换掉
            ZegoApiManager.getInstance().getZegoLiveRoom().setPreviewView(null);
            mPosition = position;
            adapter.replace(tag, position);
            txCloudVideoView.setTag(item);
            txCloudVideoView.setStreamID(item.streamID);
        }
        //更新主屏位置的信息
        changeViewLocation(item);
    }

    /**
     * 将指定流加入播放列表
     *
     * @param stream
     */
    private void doPlayStream(ZegoStreamInfo stream) {
        String streamID = stream.streamID;
        ZegoLiveRoom liveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        // Playing starts with a null view; the adapter entry added next supplies the rendering
        // target.
        liveRoom.startPlayingStream(streamID, null);
        //不用自己提供view了，会自动分配
        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter();
        adapter.addStream(stream);
        liveRoom.activateVedioPlayStream(streamID, true, -1);
    }

    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        //初始化悬浮布局的参数
            wmParams = getParams_2();
            //悬浮窗的开始位置，因为设置的是从左上角开始，所以屏幕左上角是x=0;y=0
            wmParams.gravity = Gravity.TOP | Gravity.LEFT;

            DisplayMetrics dm = new DisplayMetrics();
            //取得窗口属性
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            //窗口的宽度
            int screenWidth = dm.widthPixels;
            // Both offsets pass through the same conversion as the 80 width set in getParams_2, so
            // the window's right edge starts 13 of those units from the screen's right edge, 71
            // units from the top.
            wmParams.x = screenWidth - UIUtil.dip2px(MyApplication._instance,93);

            wmParams.y = UIUtil.dip2px(MyApplication._instance,71);
        inflater = LayoutInflater.from(getApplicationContext());
        // Inflated with a null parent, so the layout's root size attributes are not applied; the
        // window size comes from wmParams.
        mFloatingLayout = inflater.inflate(R.layout.alert_float_video_layout3, null);
        tv_return = mFloatingLayout.findViewById(R.id.tv_return);

        vt_btn_front_camera2 = mFloatingLayout.findViewById(R.id.vt_btn_front_camera2);
        vt_btn_show_log = mFloatingLayout.findViewById(R.id.vt_btn_show_log);
        //添加mFloatingLayout
        mWindowManager.addView(mFloatingLayout, wmParams);
    }
    /**
     * A null info is a no-op; otherwise the main view is tagged with the stream, the preview is
     * bound to its texture view and started, and the stream is activated.
     */
    private void changeViewLocation(final ZegoStreamInfo info) {
        if (info == null) {
            return;
        }

        txCloudVideoView.setTag(info);
        txCloudVideoView.setStreamID(info.streamID);
        ZegoLiveRoom zegoLiveRoom = ZegoAppHelper.getLiveRoom();
        zegoLiveRoom.setPreviewView(txCloudVideoView.getTextureView());
        zegoLiveRoom.setPreviewViewMode(0);
        zegoLiveRoom.startPreview();
        zegoLiveRoom.activateVedioPlayStream(info.streamID, true, -1);
    }
    /**
     * Besides returning the parameters, this method also assigns them to the wmParams field.
     */
    private WindowManager.LayoutParams getParams_2() {
        //设置type.系统提示型窗口，一般都在应用程序窗口之上.
        wmParams = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the small window to other windows.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier
            // versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

            wmParams.width = UIUtil.dip2px(MyApplication._instance,80);
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return wmParams;
    }
    private void initFloating() {
        smallSizePreviewLayout = mFloatingLayout.findViewById(R.id.video_view_0);
        rl_all_layout = mFloatingLayout.findViewById(R.id.rl_all_layout);
        // This runs in onCreate before any event arrives, so isLu still has its default false, and
        // the label starts as "屏幕分享" until onEvent changes it.
        if (isLu){
            vt_btn_show_log.setText("视频聊天");
            smallSizePreviewLayout.setVisibility(View.GONE);
        }else {
            vt_btn_show_log.setText("屏幕分享");
        }
        smallSizePreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_click = true;
                Intent intent = new Intent(FloatVideoWindowService3.this, VideoTalkActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        vt_btn_show_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the preview is visible, a tap posts "switch_video" with the current flags,
                // which this service's own handler ignores. While the preview is hidden, a tap
                // opens the call screen instead.
                if (smallSizePreviewLayout.getVisibility() != View.GONE){

                    EventBus.getDefault().post(new VideoEventsBean().setCode("switch_video").setLu(isLu).setNeed(isNeed));

                }else {
                    //点击进行操作
                    is_click = true;
                    Intent intent = new Intent(FloatVideoWindowService3.this, VideoTalkActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });
        //设置监听浮动窗口的触摸移动
        smallSizePreviewLayout.setOnTouchListener(new FloatingListener());
        rl_all_layout.setOnTouchListener(new FloatingListener());
    }
    private class FloatingListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();

                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Example: a press at raw (500,300) followed by a move to (520,310) shifts the
                    // window by (20,10), then (520,310) becomes the new start point.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getX();
                    mStopY = (int) event.getY();
                    // A difference of one pixel on either axis, in view-local coordinates, is
                    // enough to count the gesture as a drag.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    break;
            }
            // During a press and during moves this returns false, because isMove was reset on
            // ACTION_DOWN; only a release after movement returns true.
            return isMove;
        }
    }

    /**
     * 停止屏幕采集并重新初始化SDK
     */
    private void stopCapture() {
        // Clears the projection and resets the capture size to 360x640 before the SDK restarts;
        // the factory is unset both on the SDK and in the field, so initSDK brings it back with
        // default capture.
        if (mScreenCaptureFactory != null) {
            mScreenCaptureFactory.setMediaProjection(null);
            mScreenCaptureFactory.setCaptureResolution(360, 640);
            ZegoLiveRoom.setAudioDeviceMode(2);
        }
        ZegoApiManager.getInstance().releaseSDK();
        ZegoLiveRoom.setVideoCaptureFactory(null);
        mScreenCaptureFactory = null;
        ZegoApiManager.getInstance().initSDK();
    }

}
