/*
 * Holds a partial CPU wake lock from its first start until it is destroyed. The CPU keeps running
 * with the screen off.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * 保活服务：持有 cpu 唤醒锁，息屏后仍能收到来电推送
 */
public class SecondService extends Service {
    private PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start requests reuse the one lock instead of acquiring more.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
                // Acquired without a timeout, so only onDestroy releases it.
                wakeLock.acquire();
            }
        }
        // STICKY: the system recreates the service after a kill and calls this again with a null
        // intent, which is harmless here because the intent is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isHeld is checked because releasing a lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
