/*
 * ContextWrapper that builds notifications for one fixed channel. Its constructor obtains the
 * NotificationManager and, on API 26 and above, registers the channel, which is why the instance
 * must exist before getAndroidChannelNotification is called.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.renraro.unitedstatesmedicine.R;

/**
 * 前台服务的通知（8.0以上先建通知渠道）
 */
public class NotificationUtils extends ContextWrapper {
    /**
     * Channel id used both when creating the channel and by the API 26+ builder, so the two must
     * stay equal.
     */
    public static final String ANDROID_CHANNEL_ID = "com.renraro.unitedstatesmedicine.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";
    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Low importance makes notifications on this channel arrive without sound. Creating a
            // channel with an existing id does not add a second channel.
            NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            mManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns the builder rather than a Notification, so callers can add more settings before
     * build(). Auto-cancel removes the notification when the user taps it.
     */
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                : new Notification.Builder(getApplicationContext());
        return builder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }
}
