/*
 * Runs the viewer side of a live video room on the ZegoLiveRoom SDK: it plays the room's streams
 * without publishing the microphone, shows one stream in a large view and others in a one-column
 * grid, and closes the page when the room ends or fails. onCreate sets up the window, the
 * orientation and the capture resolution, then builds the views in initCtrls and starts the
 * presenter check. onPermissionGranted installs the SDK callbacks and then logs in; the login
 * completion and later stream updates feed startPlayStreams and stopPlayStreams. The big view's
 * tag (the stream shown there), the grid adapter's list and mPosition are shared state that every
 * swap must keep in step. All exits go through logoutRoom, and onDestroy releases what onCreate
 * acquired.
 */
package com.renraro.unitedstatesmedicine.jigou.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.home.bean.HospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoReturn;
import com.renraro.unitedstatesmedicine.jigou.adapter.VideoLiveViewAdapter;
import com.renraro.unitedstatesmedicine.jigou.base.ZegoApiManager;
import com.renraro.unitedstatesmedicine.jigou.presenter.VideoTalkPresenter;
import com.renraro.unitedstatesmedicine.jigou.utils.SystemUtil;
import com.renraro.unitedstatesmedicine.jigou.utils.ZGMixStreamDemo;
import com.renraro.unitedstatesmedicine.jigou.view.IVideoTalkView;
import com.renraro.unitedstatesmedicine.jigou.widgets.VideoLiveView;
import com.renraro.unitedstatesmedicine.online.bean.CheckBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 观众端 视频直播页面
 */
public class VideoWatchActivity extends AppCompatActivity implements IVideoTalkView {

    /**
     * Its tag holds the ZegoStreamInfo shown in the big window; exchangeViewToFullScreen,
     * startPlayStreams and doStopPlayStream read and rewrite it.
     */
    private VideoLiveView mBigVideoLiveView;
    private RecyclerView mVideoLiveViewGrid;
    /**
     * True between a loginRoom call the SDK accepted and its completion callback; logoutRoom uses
     * it with mHasLoginRoom to decide whether to log out of the SDK room.
     */
    private boolean mIsLoginRoom;

    /**
     * Grid index whose stream was last swapped into the big view; doStopPlayStream uses it to
     * bring that stream back when the big view's stream goes away.
     */
    private int mPosition;

    /**
     * Set only when login completes with errorCode 0 and a non-empty stream list.
     */
    private boolean mHasLoginRoom;
    private ImageView img_close;
    private VideoLiveViewAdapter videoLiveViewAdapter;
    private VideoTalkPresenter mPresenter;
    /**
     * Filled from SettingDao.getAccount() in loginRoom and passed as the second loginRoom
     * argument.
     */
    String roomName;
    /**
     * Taken from the "sessionId" intent extra; it serves as the SDK room id, the id sent to the
     * presenter on join and leave, and the filter for incoming room messages.
     */
    String sessionId;


    protected PhoneStateListener mPhoneStateListener = null;
    /**
     * Set on ringing so that the return to idle resumes playback only after a pause this listener
     * made itself.
     */
    protected boolean mHostHasBeenCalled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, content is laid out behind a half-transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        }
        setContentView(R.layout.activity_video_watch);
        ActivityManager.addActivity(this);
        // Passing false clears FLAG_FULLSCREEN, so the status bar stays visible over the layout.
        hideStausbar(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The SDK must be initialized before getZegoAvConfig and getZegoLiveRoom are used below
        // and in initCtrls.
        ZegoApiManager.getInstance().initSDK();
        // Defaults to ROTATION_0 when the extra is absent. ROTATION_90 maps to fixed landscape,
        // ROTATION_270 to sensor landscape, ROTATION_0 to fixed portrait and ROTATION_180 to
        // sensor portrait.
        int rotation = getIntent().getIntExtra("orientation", Surface.ROTATION_0);
        sessionId = getIntent().getStringExtra("sessionId");
        getResources().getDisplayMetrics();
        if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) {
            this.setRequestedOrientation(rotation == Surface.ROTATION_90 ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(rotation == Surface.ROTATION_0 ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // 让采集/编码分辨率的宽高方向与屏幕方向一致
        boolean isLandscape = SystemUtil.getResolutionProportion(this);
        ZegoAvConfig zegoAvConfig = ZegoApiManager.getInstance().getZegoAvConfig();
        // The two sides are swapped only when isLandscape is true and width < height, or isLandscape is
        // false and width > height. For example, 360x640 becomes 640x360. Encode resolution is set
        // from the capture values, so both end up with the same swapped size. setAVConfig runs
        // only when a swap happened.
        if ((isLandscape && zegoAvConfig.getVideoCaptureResolutionWidth() < zegoAvConfig.getVideoCaptureResolutionHeight())
                || (!isLandscape && zegoAvConfig.getVideoCaptureResolutionWidth() > zegoAvConfig.getVideoCaptureResolutionHeight())) {
            int width = zegoAvConfig.getVideoCaptureResolutionWidth();
            int height = zegoAvConfig.getVideoCaptureResolutionHeight();
            zegoAvConfig.setVideoEncodeResolution(height, width);
            zegoAvConfig.setVideoCaptureResolution(height, width);
            ZegoApiManager.getInstance().getZegoLiveRoom().setAVConfig(zegoAvConfig);
        }
        // Views and the adapter must exist before any SDK callback can play a stream into them.
        initCtrls();

        // The presenter is created before any callback or click can reach loginRoom or logoutRoom,
        // both of which call it.
        mPresenter = new VideoTalkPresenter(this, this);
        mPresenter.doChecking(this);
        // The listener registered here is removed in onDestroy with LISTEN_NONE.
        initPhoneCallingListener();
    }


    /**
     * Only FLAG_FULLSCREEN changes: true ORs it in, false masks it out, and all other window flags
     * keep their values.
     */
    private void hideStausbar(boolean hide) {
        if (hide) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags = attrs.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    /**
     * Toggles only FLAG_TRANSLUCENT_STATUS; the other flags are read back and kept.
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Pauses SDK module 12 while the phone rings and resumes it 2 seconds after the call ends.
     */
    protected void initPhoneCallingListener() {

        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                // 来电时暂停模块 12，挂断 2 秒后恢复
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // OFFHOOK does nothing, so an answered call keeps the module paused until
                        // the state returns to idle.
                        if (mHostHasBeenCalled) {
                            mHostHasBeenCalled = false;
                            // Posted on the decor view, so the resume runs on the main thread 2000
                            // ms later.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ZegoApiManager.getInstance().getZegoLiveRoom().resumeModule(12);
                                }
                            }, 2 * 1000);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        mHostHasBeenCalled = true;
                        ZegoApiManager.getInstance().getZegoLiveRoom().pauseModule(12);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        break;
                    default:

                        break;
                }
            }
        };

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    @Override
    public void onBackPressed() {
        logoutRoom();
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }
    }


    /**
     * Sets up audio for watching only: the mic is off, the built-in speaker is off, aux and play
     * volume are at 100, and echo cancellation is on when a headset is found. It also binds the
     * big view, the grid and the header.
     */
    private void initCtrls() {
        ButtonClickListener buttonClickListener = new ButtonClickListener();

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.enableMic(false);

        zegoLiveRoom.setBuiltInSpeakerOn(false);

        zegoLiveRoom.setAuxVolume(100);
        zegoLiveRoom.setPlayVolume(100);
        ZegoLiveRoom.setAudioDeviceMode(1);
        zegoLiveRoom.enableAECWhenHeadsetDetected(true);


        mBigVideoLiveView = (VideoLiveView) findViewById(R.id.vt_big_video_window);
        mVideoLiveViewGrid = (RecyclerView) findViewById(R.id.vt_normal_video_window_set);


        videoLiveViewAdapter = new VideoLiveViewAdapter(VideoWatchActivity.this);
        // Change animations are turned off and given zero duration, so a notifyItemChanged redraws
        // the cell in place with no cross-fade.
        mVideoLiveViewGrid.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator)mVideoLiveViewGrid.getItemAnimator()).setSupportsChangeAnimations(false);
        mVideoLiveViewGrid.getItemAnimator().setChangeDuration(0);
        videoLiveViewAdapter.setHasStableIds(true);
        mVideoLiveViewGrid.setAdapter(videoLiveViewAdapter);
        // 点击列表项不做处理
        videoLiveViewAdapter.setOnItemClickListener(new VideoLiveViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        img_close = (ImageView) findViewById(R.id.img_close);
        // The close button shares the back path, so both exits do the same teardown.
        img_close.setOnClickListener(v ->
                logoutRoom()
        );

        // One column: grid cells stack vertically.
        mVideoLiveViewGrid.setLayoutManager(new GridLayoutManager(this, 1));

        ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
        // The header shows the image from the "pic" extra and the text of the "hos_id" extra.
        GlideImageLoader.loadImage(getIntent().getStringExtra("pic"), -1, -1, iv_head);
        TextView tv_hos_name = (TextView) findViewById(R.id.tv_hos_name);
        tv_hos_name.setText(getIntent().getStringExtra("hos_id"));
    }


    /**
     * 切换视频到大窗口播放
     */
    private void exchangeViewToFullScreen(int position) {

        ZegoStreamInfo streamInfo = videoLiveViewAdapter.getItem(position);
        // A stream without an id cannot be routed, so nothing changes.
        if (TextUtils.isEmpty(streamInfo.streamID)) {
            return;
        }

        // 交换大小View的流ID
        ZegoStreamInfo oldStreamInfo = (ZegoStreamInfo) mBigVideoLiveView.getTag();
        if (oldStreamInfo != null) {
            // Both streams are detached from their views first, so neither renders into its old
            // target while the roles are swapped.
            ZegoApiManager.getInstance().getZegoLiveRoom().updatePlayView(oldStreamInfo.streamID, null);
            ZegoApiManager.getInstance().getZegoLiveRoom().updatePlayView(streamInfo.streamID, null);

            ZegoApiManager.getInstance().getZegoLiveRoom().setPreviewView(null);

            mPosition = position;
            videoLiveViewAdapter.replace(oldStreamInfo, position);
            mBigVideoLiveView.setTag(streamInfo);
            mBigVideoLiveView.setStreamID(streamInfo.streamID);
        }
        changeViewLocation(streamInfo);
    }

    /**
     * A null stream leaves the big view as it is.
     */
    private void changeViewLocation(ZegoStreamInfo streamInfo) {

        if (streamInfo == null) {
            return;
        }
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        // 自己的流显示为预览，其他人的流在大窗口播放
        if (TextUtils.isEmpty(streamInfo.userID) || TextUtils.equals(streamInfo.userID, SettingDao.getUserId())) {
            zegoLiveRoom.setPreviewView(mBigVideoLiveView.getTextureView());
            zegoLiveRoom.setPreviewViewMode(1);
        } else {
            zegoLiveRoom.updatePlayView(streamInfo.streamID, mBigVideoLiveView.getTextureView());
            zegoLiveRoom.setViewMode(1, streamInfo.streamID);
        }
    }

    /**
     * Runs before loginRoom, so the callbacks are in place when the login completes and stream
     * updates start.
     */
    private void setupCallback() {

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        //初始化观众播放视频回调
        zegoLiveRoom.setZegoLivePlayerCallback(new ZegoLivePlayerCallback());
        //初始化房间流更新回调
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallback());
        //初始化房间消息回调
        zegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {

            }

            @Override
            public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] zegoRoomMessages) {
                // Each message in this session's room whose content contains "ChangeVip" shows a
                // toast and closes the page 1500 ms later; messages for other room ids are
                // ignored.
                for (int i = 0; i < zegoRoomMessages.length; i++) {
                    if (roomId.equals(sessionId)) {
                        if (zegoRoomMessages[i].content.contains("ChangeVip")) {
                            Toast.makeText(VideoWatchActivity.this, "他们在说悄悄话", Toast.LENGTH_LONG).show();
                            handler.postDelayed(() -> {
                                logoutRoom();
                            }, 1500);
                        }
                    }
                }
            }

            @Override
            public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessages) {

            }

            @Override
            public void onUpdateOnlineCount(String roomId, int count) {

            }

            @Override
            public void onRecvConversationMessage(String fromUserId, String fromUserName, ZegoConversationMessage message) {
            }
        });

    }


    /**
     * A true return only means the request was accepted; the result arrives in
     * ZegoLgoinCompleteCallback, and the presenter is told of the join at once.
     */
    private void loginRoom() {

        roomName = SettingDao.getAccount();

        if (ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(sessionId, roomName, 2, new ZegoLgoinCompleteCallback())) {
            mIsLoginRoom = true;
            mPresenter.getGuessLiveJoin(sessionId, true);
        }

    }

    private class ZegoLgoinCompleteCallback implements IZegoLoginCompletionCallback {
        @Override
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
            // The login is no longer pending, whatever the result.
            mIsLoginRoom = false;

            // This is checked before errorCode, so an empty stream list is reported as an ended
            // live even when the login also failed.
            if (isFinishing() || streamList.length <= 0) {
                Toast.makeText(VideoWatchActivity.this, "直播已结束", Toast.LENGTH_LONG).show();

                handler.postDelayed(() -> {
                    logoutRoom();
                }, 1500);
                return;
            }

            if (errorCode != 0) {
                Toast.makeText(VideoWatchActivity.this, getString(R.string.vt_toast_login_failed, errorCode), Toast.LENGTH_LONG).show();

                handler.postDelayed(() -> {
                    logoutRoom();
                }, 1500);
            } else {
                // Only this success path marks the room as joined and starts playback.
                mHasLoginRoom = true;

                startPlayStreams(streamList);
            }
        }
    }

    /**
     * Streams whose extraInfo is "iscreate" go to the grid through doPlayStream; any other stream
     * is played straight into the big view and becomes its tag, so with several such streams the
     * last one in the list ends up there. A null list skips the loop, but the grid pass at the end
     * still runs.
     */
    private void startPlayStreams(ZegoStreamInfo[] streamList) {
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        for (int i = 0; null != streamList && i < streamList.length; ++i) {
            ZegoStreamInfo streamInfo = streamList[i];

            zegoLiveRoom.activateVedioPlayStream(streamInfo.streamID, true, -1);

            if (streamInfo.extraInfo.equals("iscreate")) {
                doPlayStream(streamInfo);
            } else {
                // The preview is cleared so the big texture is free for the remote stream.
                mBigVideoLiveView.setTag(streamInfo);
                ZegoApiManager.getInstance().getZegoLiveRoom().setPreviewView(null);
                mBigVideoLiveView.setTag(streamInfo);
                mBigVideoLiveView.setPlayView(true);
                mBigVideoLiveView.setStreamID(streamInfo.streamID);
                // 改变View位置
                zegoLiveRoom.updatePlayView(streamInfo.streamID, mBigVideoLiveView.getTextureView());

                zegoLiveRoom.startPlayingStream(streamInfo.streamID, mBigVideoLiveView.getTextureView());
                zegoLiveRoom.setViewMode(1, streamInfo.streamID);
            }

        }
        // After the new streams are placed, the grid is checked for streams that belong in the big
        // view.
        exchangeOthersViewToFullScreen();
    }

    /**
     * Any grid item whose extraInfo is not "iscreate" is swapped into the big view by index; each
     * swap puts the stream that was in the big view into that slot.
     */
    public void exchangeOthersViewToFullScreen() {
        List<ZegoStreamInfo> list = videoLiveViewAdapter.getCurrentList();
        for (int i = 0; i < list.size(); i++) {
            ZegoStreamInfo zegoStreamInfo = list.get(i);
            if (!zegoStreamInfo.extraInfo.equals("iscreate")) {
                exchangeViewToFullScreen(i);
            }
        }
    }

    /**
     * Starts the stream with no view here and hands it to the grid adapter, then activates its
     * video again after it has been added.
     */
    private void doPlayStream(ZegoStreamInfo streamInfo) {

        String streamID = streamInfo.streamID;
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.startPlayingStream(streamID, null);
        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter();
        adapter.addStream(streamInfo);

        zegoLiveRoom.activateVedioPlayStream(streamID, true, -1);
    }

    /**
     * A null list does nothing; each entry is stopped in order.
     */
    private void stopPlayStreams(ZegoStreamInfo[] streamList) {
        for (int i = 0; null != streamList && i < streamList.length; ++i) {
            ZegoStreamInfo streamInfo = streamList[i];

            doStopPlayStream(streamInfo);
        }
    }

    /**
     * Stops one stream and removes it from the grid. If it is the big view's stream, the grid
     * stream at mPosition comes back to the big view first. Example: B is big, A sits in slot 2
     * after a swap, and B is removed: slot 2 becomes B, the big view gets A, and then B is removed
     * from the grid.
     */
    private void doStopPlayStream(ZegoStreamInfo streamInfo) {
        String streamID = streamInfo.streamID;
        if (streamID == null) {
            return;
        }

        ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(streamID);

        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter();

        ZegoStreamInfo videoLiveInfo = (ZegoStreamInfo) mBigVideoLiveView.getTag();
        if (videoLiveInfo != null && videoLiveInfo.streamID.equals(streamInfo.streamID)) {
            // If mPosition no longer holds a stream, replacedStreamInfo is null, the tag stays,
            // and changeViewLocation returns without changes.
            ZegoStreamInfo replacedStreamInfo = adapter.getStream(mPosition);
            if (videoLiveInfo != null && replacedStreamInfo != null) {
                adapter.replace(videoLiveInfo, mPosition);

                mBigVideoLiveView.setTag(replacedStreamInfo);
                mBigVideoLiveView.setStreamID(replacedStreamInfo.streamID);
            }


            // 改变View位置
            changeViewLocation(replacedStreamInfo);
        }

        adapter.removeStream(streamID);
    }

    /**
     * Closes the page first, then tells the presenter the user left, stops every grid stream, logs
     * out of the SDK room if a login was pending or done, and detaches the publisher, player and
     * room callbacks.
     */
    private void logoutRoom() {
        // Calls the superclass directly, because this activity's own onBackPressed calls
        // logoutRoom and would loop.
        super.onBackPressed();
        // This flag is cleared after the check below, so a pending login also sends logoutRoom.
        mPresenter.getGuessLiveJoin(sessionId, false);

        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        List<ZegoStreamInfo> currentStreamList = ((VideoLiveViewAdapter) mVideoLiveViewGrid.getAdapter()).getCurrentList();

        for (ZegoStreamInfo streamInfo : currentStreamList) {
            zegoLiveRoom.stopPlayingStream(streamInfo.streamID);
        }

        if (mIsLoginRoom || mHasLoginRoom) {
            zegoLiveRoom.logoutRoom();
        }
        mIsLoginRoom = false;

        zegoLiveRoom.setZegoLivePublisherCallback(null);
        zegoLiveRoom.setZegoLivePlayerCallback(null);
        zegoLiveRoom.setZegoRoomCallback(null);
    }


    /**
     * Of the player events, only quality updates are used.
     */
    private class ZegoLivePlayerCallback implements IZegoLivePlayerCallback {

        @Override
        public void onPlayStateUpdate(int i, String s) {

        }

        @Override
        public void onPlayQualityUpdate(String streamId, ZegoStreamQuality streamQuality) {
            // The grid adapter gets every update; the big view's figures change only when the id
            // matches the stream it shows, and a null id skips that.
            videoLiveViewAdapter.onPlayQualityUpdate(streamId, streamQuality);

            // and for full screen view
            String currentStreamId = mBigVideoLiveView.getStreamID();
            if (streamId != null && streamId.equals(currentStreamId)) {

                mBigVideoLiveView.setLiveQuality(streamQuality.quality, streamQuality.videoFPS,
                        streamQuality.videoBitrate, streamQuality.rtt, streamQuality.pktLostRate);
            }
        }

        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

        }

        @Override
        public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {
        }
    }

    /**
     * Checked after stream changes: if the grid list is null or empty, the page leaves the room.
     */
    private class MyTasks implements Runnable {
        ZegoStreamInfo[] streamList;

        public void MyTasks(ZegoStreamInfo[] streamList) {
            this.streamList = streamList;
        }

        @Override
        public void run() {
            // 没有可播放的流时退出房间
            List<ZegoStreamInfo> currentStreamList = videoLiveViewAdapter.getCurrentList();
            if (currentStreamList == null || currentStreamList.size() <= 0) {
                logoutRoom();
            }

        }
    }

    /**
     * Bound to the main looper, so the delayed logouts and the stream check run on the UI thread;
     * onDestroy clears them all.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks(tasks) can cancel an earlier check before a new one is
     * posted.
     */
    private MyTasks tasks = new MyTasks();


    private class ZegoRoomCallback implements IZegoRoomCallback {

        private ArrayList<ZegoStreamInfo> data = new ArrayList<ZegoStreamInfo>();

        @Override
        public void onKickOut(int reason, String roomID) {

        }

        @Override
        public void onDisconnect(int errorCode, String roomID) {

        }

        @Override
        public void onReconnect(int errorCode, String roomID) {

        }

        @Override
        public void onTempBroken(int errorCode, String roomID) {

        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {

            // Each update cancels the pending check and posts a new one 5000 ms later, so only the
            // latest change is judged. Adding streams does this only when the grid is non-empty;
            // removing streams always does. Example: the last grid stream is removed, nothing
            // arrives within 5 s, and the check finds an empty list and logs out.
            if (type == 2001) {
                //添加流
                startPlayStreams(streamList);
                List<ZegoStreamInfo> currentStreamList = videoLiveViewAdapter.getCurrentList();
                if (currentStreamList != null && currentStreamList.size() >= 1) {
                    handler.removeCallbacks(tasks);
                    handler.postDelayed(tasks, 5000);
                }

            } else if (type == 2002) {
                //删除流
                stopPlayStreams(streamList);
                videoLiveViewAdapter.getCurrentList();

                tasks.MyTasks(streamList);
                handler.removeCallbacks(tasks);
                handler.postDelayed(tasks, 5000);

            } else {
                Toast.makeText(VideoWatchActivity.this, "Unknown stream update type " + type, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {

        }

        @Override
        public void onRecvCustomCommand(String fromUserId, String fromUserName, String command, String roomId) {
        }
    }

    /**
     * Callbacks first, then login; logging in first could let the completion or early stream
     * updates arrive with no listeners set.
     */
    public void onPermissionGranted() {
        setupCallback();
        loginRoom();
    }

    @Override
    public void getChangeVip(boolean success, String msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the first permission, decides. On denial the same request code
        // asks again while the system can still show the dialog; otherwise the page closes.
        if (requestCode == 1111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else if (grantResults.length == 0 || !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                finish();
            } else {
                // The same four permissions are asked again under code 1111, so the answer returns
                // to this method.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1111);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending posts are dropped first, so no delayed logoutRoom or stream check runs against
        // the SDK released below.
        handler.removeCallbacksAndMessages(null);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        ZGMixStreamDemo.sharedInstance().unInit();
        ZegoApiManager.getInstance().releaseSDK();
        ZegoApiManager.getInstance().getZegoLiveRoom();
        ZegoLiveRoom.setVideoCaptureFactory(null);
        ZegoApiManager.getInstance().initSDK();
        EventBus.getDefault().unregister(this);
        ActivityManager.removeActivity(this);
    }


    @Override
    public void getConf(String name, String pic, String hos) {

    }

    @Override
    public void creatRoomSucc(boolean success) {

    }

    /**
     * A failed server-side entry shows a toast and closes the page after 1500 ms.
     */
    @Override
    public void enterRoomSucc(boolean success) {
        if (success) {
            Toast.makeText(VideoWatchActivity.this, "进入房间成功!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(VideoWatchActivity.this, "进入房间失败!", Toast.LENGTH_SHORT).show();
            handler.postDelayed(() -> {
                logoutRoom();
            }, 1500);
        }
    }

    @Override
    public void dismissRoomSucc(boolean success) {
        // The presenter is rebuilt only when the field is null.
        if (mPresenter == null) {
            mPresenter = new VideoTalkPresenter(VideoWatchActivity.this, VideoWatchActivity.this);
        }
    }

    /**
     * Guards getTokenError so the login page opens at most once for each instance of this
     * activity.
     */
    private boolean isFirst;

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(VideoWatchActivity.this, true);
        }
    }

    @Override
    public void getQuestError(String s) {
        // An empty or null message is ignored; any other text closes the page after 1500 ms.
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(VideoWatchActivity.this, "进入房间失败", Toast.LENGTH_LONG).show();
            handler.postDelayed(() -> {
                logoutRoom();
            }, 1500);
        }
    }

    @Override
    public void getData(String room_id, String distance, ConsultBean consultant, HospitalBean hospital) {

    }

    @Override
    public void getMsg(CheckBean checkBean) {

    }

    @Override
    public void getPay_parms(VideoReturn videoReturn) {

    }

    @Override
    public void getPay_parm(RechargerQuestBean questBean) {

    }
}
