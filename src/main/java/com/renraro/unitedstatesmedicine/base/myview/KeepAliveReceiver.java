/*
 * Schedules a repeating wake-up alarm that broadcasts to this receiver every 5 seconds, and
 * briefly takes a partial wake lock on each broadcast. setKeepAliveAlarm schedules the alarm.
 * canalAlarm cancels it by rebuilding a matching PendingIntent. onReceive runs each time the alarm
 * fires.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

public class KeepAliveReceiver extends BroadcastReceiver {

    //需要<uses-permission android:name="android.permission.WAKE_LOCK"/>权限
    private PowerManager pm;

    public final String TAG = KeepAliveReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        // The lock is acquired and released at once, so the CPU is held only while the receiver
        // itself runs. Any failure is printed and swallowed.
        try {            Log.e("zlt---", "广播");
            pm=(PowerManager)context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"bright_1");
            wakeLock.acquire();
            wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置定时
    public static void setKeepAliveAlarm(Context context, boolean isFirst) {
        // Below API 19 a call with isFirst true returns without scheduling, while a call with
        // isFirst false still schedules.
        if (Build.VERSION.SDK_INT < 19 && isFirst) return;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, KeepAliveReceiver.class);

        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // The fixed request code 999 and FLAG_UPDATE_CURRENT make repeated calls reuse one
        // PendingIntent, so setRepeating replaces the earlier alarm instead of adding a second
        // one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 999, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long nowTime = SystemClock.elapsedRealtime();//从开机到现在的毫秒数（手机睡眠(sleep)的时间也包括在内）
        long interval = 5 * 1000;//5秒

        // Example: with nowTime 100000 and isFirst true, the first trigger is at 105000 and then
        // every 5000 ms after that. With isFirst false, the first trigger is due immediately.
        long triggerTime = isFirst ? (nowTime + interval) : nowTime;
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, interval, pi);
    }


    //关闭定时
    public static void canalAlarm(Context context, String name) {
        // AlarmManager cancels only alarms whose intent matches this one built for
        // KeepAliveReceiver with code 999.
        Intent intentAlarm = new Intent(context, KeepAliveReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 999, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(broadcast);
    }

}
