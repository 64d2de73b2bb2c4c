/*
 * Adds an overlay window 120dp wide near the top-right corner, holding a video player and a return
 * button, then registers with EventBus to receive the ConsultLiveBean that carries the stream
 * address. The sticky event handler starts playback on the main thread and removes the event so it
 * is not delivered again. The return button brings VideoPlayActivity back to the front. onDestroy
 * releases all players, removes the overlay and unregisters; clients bind through MyBinder to
 * reach the instance.
 */
package com.renraro.unitedstatesmedicine.online.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayer;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播视频悬浮窗：播放 VideoPlayActivity 转入后台时发来的视频地址，点击返回播放页面
 */
public class FloatVideoWindowService5 extends Service {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private View mFloatingLayout;
    private JZVideoPlayerStandard video;
    private TextView tv_return;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public FloatVideoWindowService5 getService() {
            return FloatVideoWindowService5.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The window must exist before registering, because a pending sticky event is delivered
        // during register and uses the video view.
        initWindow();
        // 视频地址以粘性事件发来，注册时即可收到
        EventBus.getDefault().register(this);
    }

    private void initWindow() {
        // The application context's window manager is used, so the overlay is not tied to any
        // activity.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE leaves key input with whatever is behind the overlay, and NOT_TOUCH_MODAL
        // lets touches outside the window pass through.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // TYPE_APPLICATION_OVERLAY is required from Android O on. Both types need the
        // draw-over-other-apps permission, and addView fails without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        wmParams.width = UIUtil.dip2px(MyApplication._instance, 120);
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // x is the screen width minus 133dp, and with a width of 120dp this leaves a 13dp right
        // margin. For example, 1080px at density 3 gives x = 681 and a 360px window ending 39px
        // from the edge.
        wmParams.x = dm.widthPixels - UIUtil.dip2px(MyApplication._instance, 133);
        wmParams.y = UIUtil.dip2px(MyApplication._instance, 71);

        mFloatingLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_float_video_layout5, null);
        video = (JZVideoPlayerStandard) mFloatingLayout.findViewById(R.id.video);
        tv_return = (TextView) mFloatingLayout.findViewById(R.id.tv_return);
        tv_return.setOnClickListener(v -> {
            // 回到后台的播放页面，其 onStart 会关闭本服务
            Intent intent = new Intent(FloatVideoWindowService5.this, VideoPlayActivity.class);
            // NEW_TASK is required to start an activity from a service context, and
            // REORDER_TO_FRONT brings an existing VideoPlayActivity forward instead of creating
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ConsultLiveBean bean) {
        if (bean != null && bean.getVideos() != null) {
            // setUp only loads the address; simulating a click on the start button is what begins
            // playback.
            video.setUp(bean.getVideos(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            video.startButton.performClick();
        }
        // The event is removed even when it carries no video, so a later registration does not
        // replay it.
        EventBus.getDefault().removeStickyEvent(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players are released before the overlay is removed, which stops playback before its view
        // leaves the window.
        JZVideoPlayer.releaseAllVideos();
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
        }
        EventBus.getDefault().unregister(this);
    }
}
