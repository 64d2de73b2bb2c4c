/*
 * Times an online session. From onCreate, a main-thread Handler runs a task once a second. The
 * task posts the whole seconds elapsed since creation to the default EventBus as an OnLineBean,
 * then reposts itself. onDestroy removes the task; without that, it would keep reposting itself.
 */
package com.renraro.unitedstatesmedicine.online.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.renraro.unitedstatesmedicine.show.bean.OnLineBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频聊天计时服务：从启动起每秒在主线程发送一次在线时长（秒）
 */
public class MyOnlineService extends Service {
    private Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            // Integer division floors, so the first tick, 1000 ms in, posts 1.
            long time = (SystemClock.elapsedRealtime() - startTime) / 1000;
            EventBus.getDefault().post(new OnLineBean().setTime(time));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(task, 1000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(task);
    }
}
