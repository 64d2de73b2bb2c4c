/*
 * Keeps a looping audio track playing for as long as the service lives, and moves the service to
 * the foreground once a client binds. onCreate starts playback. onBind builds a notification,
 * through NotificationUtils on Android O and later and through a plain Notification.Builder
 * otherwise, and returns a binder that exposes the service instance. onDestroy stops the player
 * and then releases it. A separate helper prepares a 1x1 overlay view through the window manager.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.myview.NotificationUtils;

/**
 * 绑定后转为前台服务，并在后台循环播放音乐的服务
 */

public class FloatVideoWindowService2 extends Service {




    public Gson gson=new Gson();
    private LayoutInflater inflater;
    private View mFloatingLayout;
    // 创建浮动窗口设置布局参数的对象
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private Handler handler = new Handler();


    /**
     * Created on the first call to startPlayMusic and reused on later calls; onDestroy releases
     * it.
     */
    private MediaPlayer mMediaPlayer;

    private FrameLayout smallSizePreviewLayout;
    private NotificationUtils mNotificationUtils;


    private static final String TAG = FloatVideoWindowService2.class.getName();

    public FloatVideoWindowService2() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // The foreground notification id is always 1, so a later bind updates the same
        // notification instead of adding another.
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(this);
            Notification.Builder builder = mNotificationUtils.getAndroidChannelNotification("干活", "正在运行");
            notification = builder.build();
        } else {
            //创建通知栏实例,PendingIntent
            Notification.Builder builder = new Notification.Builder(this);
            PendingIntent kbPandingIntent = PendingIntent.getActivity(this, 0, new Intent(this, FloatVideoWindowService2.class), 0);
            //设置里面的类容
            builder.setContentIntent(kbPandingIntent).setContentTitle(getString(R.string.app_name)).setSmallIcon(R.drawable.icon_logo).setContentText("正在运行").setWhen(System.currentTimeMillis());
            //获取Notifacion
            notification = builder.build();
        }
        //将服务设置为前台服务
        startForeground(1, notification);
        // A local binder: callers cast the IBinder to MyBinder and call getService to get this
        // object directly. This only works inside the same process.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public FloatVideoWindowService2 getService() {
            return FloatVideoWindowService2.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Playback starts when the service is created, before any bind, so the music runs even if
        // no client ever binds.
        startPlayMusic();
    }

    private void startPlayMusic() {
        // A player left over from an earlier call is restarted instead of rebuilt. Otherwise a new
        // one is loaded from the raw resource and set to loop, so it plays until it is stopped.
        if (null != mMediaPlayer) {
            Log.e(TAG, "启动后台播放音乐");

            mMediaPlayer.start();

        } else {
            Log.e(TAG, "启动后台播放音乐2");
            mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no_kill);//重新加载音乐文件
            mMediaPlayer.setLooping(true);//音乐循环
            mMediaPlayer.start();
        }
    }

    private void stopPlayMusic() {
        // Stops only while the player is playing, so the call does nothing if playback has already
        // ended.
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            Log.e(TAG, "关闭后台播放音乐");
            mMediaPlayer.stop();
        }
    }

    /**
     * Must run after stopPlayMusic, as onDestroy does. Once released, the MediaPlayer object can
     * no longer be used.
     */
    private void releasePlayMusic() {
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping comes before releasing, so playback ends before the player's native resources
        // are freed.
        stopPlayMusic();
        releasePlayMusic();
    }

    /**
     * 初始化windowManager
     */
    private void initWindow() {//Application context
        // Uses the application context, so the added view is not tied to any activity's lifetime.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = getParams_2();
        // Anchors the view at the top-right corner; x and y of 0 are offsets from that corner.
        wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
        wmParams.x = 0;
        wmParams.y = 0;
        //获取浮动窗口视图所在布局
        inflater = LayoutInflater.from(getApplicationContext());
        mFloatingLayout = inflater.inflate(R.layout.activity_test_layout, null);
        //添加mFloatingLayout
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    /**
     * Assigns the new params to the wmParams field and also returns them, so the assignment in
     * initWindow stores the same object.
     */
    private WindowManager.LayoutParams getParams_2() {
        wmParams = new WindowManager.LayoutParams();
        //设置window flags
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //不能获得焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        //悬浮窗口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        //设置宽高
        wmParams.width = 1;
        // A 1x1 pixel window means the overlay exists but covers almost nothing on screen.
        wmParams.height = 1;

        return wmParams;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
