/*
 * Builds and posts system notifications for incoming messages, always under NOTIFY_ID, so each new
 * one replaces the one already shown. The constructor creates the notification channel on Android
 * O and later, picks a count-message format from the default locale, and fetches the audio and
 * vibrator services. notify(String) posts a text notification whose tap opens the app's launch
 * activity. notify(HosChatBean2) goes through handleMessage, which points the tap at
 * HosChatActivity for the sender instead. Both start from generateBaseBuilder, and reset clears
 * the count state and removes the posted notification.
 */
package com.renraro.unitedstatesmedicine.online.bean;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.HosChatActivity;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean2;

import java.util.HashSet;
import java.util.Locale;

public class EaseNotifier {
    private final static String TAG = "EaseNotifier";
    /**
     * Format strings with two placeholders, for the sender count and the message count; the
     * constructor stores one of them in msg.
     */
    protected static final String MSG_ENG = "%s contacts sent %s messages";
    protected static final String MSG_CH = "%s个联系人发来%s条消息";
    /**
     * Shared by the channel created in the constructor and by every builder from
     * generateBaseBuilder; on Android O and later, a notification must name an existing channel to
     * be shown.
     */
    protected static final String CHANNEL_ID = "hyphenate_ym_notification";

    protected String msg = null;

    protected long lastNotifyTime;

    protected AudioManager audioManager = null;
    protected Vibrator vibrator = null;

    protected NotificationManager notificationManager = null;
    protected HashSet<String> fromUsers = new HashSet<String>();
    protected int notificationNum = 0;
    protected String packageName = null;

    /**
     * Channel vibration pattern in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120.
     */
    protected static final long[] VIBRATION_PATTERN = new long[]{0, 180, 80, 120};
    protected Ringtone ringtone = null;

    protected Context appContext;

    public EaseNotifier(Context context) {
        // Stores the application context, so this object does not hold a reference to the caller's
        // context, such as an activity.
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists does not make a
        // duplicate.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "hyphenate ym message default channel.",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setVibrationPattern(VIBRATION_PATTERN);
            notificationManager.createNotificationChannel(channel);
        }
        // generateBaseBuilder uses this later to look up the app's launch intent.
        packageName = appContext.getApplicationInfo().packageName;


        // Picks the Chinese format when the default language code is zh, and the English one
        // otherwise.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            msg = MSG_CH;
        } else {
            msg = MSG_ENG;
        }

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Used as the notification id and the PendingIntent request code by every post and by
     * cancelNotification, so only one notification from this class is visible at a time.
     */
    protected static int NOTIFY_ID = 2731;

    /**
     * 最新消息
     *
     * @param lastMsg
     */
    public synchronized void notify(String lastMsg) {
        // Any failure while building or posting is printed and swallowed, so callers never receive
        // an exception.
        try {
            NotificationCompat.Builder builder = generateBaseBuilder(lastMsg);
            // From API 21, adds the default notification sound on the system stream and a pattern
            // of a 100 ms wait then a 200 ms vibration; from API 26 the channel's settings govern
            // sound and vibration instead.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_SYSTEM);
                long[] vibrate = new long[]{100, 200};
                builder.setVibrate(vibrate);
            }
            Notification notification = builder.build();
            notificationManager.notify(NOTIFY_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this function can be override
     */
    public void reset() {
        // Clears the count state first, then removes the posted notification.
        resetNotificationCount();
        cancelNotification();
    }

    void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    void cancelNotification() {
        if (notificationManager != null)
            notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * Synchronized on the same object as notify(String), so posts from different threads do not
     * interleave.
     */
    public synchronized void notify(HosChatBean2 bean) {
        handleMessage(bean);
    }

    protected void handleMessage(HosChatBean2 bean) {
        try {
            // The base text is the fixed phrase "You received a message"; below, the title is
            // replaced by the sender name when that name is non-null.
            NotificationCompat.Builder builder = generateBaseBuilder("您收到一条消息");
            String contentTitle = bean.getFrom_name();
            if (contentTitle != null) {
                builder.setContentTitle(contentTitle);
            }
            String contentText = "您收到一条消息";
            if (contentText != null) {
                builder.setTicker(contentText);
            }
            // set pending intent
            Intent intent = new Intent(appContext, HosChatActivity.class);
            // Extras for HosChatActivity under the keys channelCode, channelCode2 and
            // channelCode6: the sender id, false, and the sender name.
            intent.putExtra("channelCode", bean.getFrom_id());
            intent.putExtra("channelCode2", false);
            intent.putExtra("channelCode6", bean.getFrom_name());

            if (intent != null) {
                // FLAG_UPDATE_CURRENT with the shared request code replaces the extras of an
                // existing matching PendingIntent, so a tap carries the latest sender's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
            }
            String ticker;
            if (contentText != null) {
                ticker = contentText;
            } else {
                ticker = "您收到一条消息";
            }
            builder.setContentText(ticker);
            // Replaces the app icon set in generateBaseBuilder with the logo drawable.
            builder.setSmallIcon(R.drawable.icon_logo);
            Notification notification = builder.build();

            // Uses the same id as notify(String), so this replaces any earlier notification posted
            // by either method.
            notificationManager.notify(NOTIFY_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The common builder: app label as title, lastMsg as ticker and text, the current time,
     * auto-cancel on tap, and a tap that opens the app's launch activity.
     */
    private NotificationCompat.Builder generateBaseBuilder(String lastMsg) {
        PackageManager packageManager = appContext.getPackageManager();
        String appname = packageManager.getApplicationLabel(appContext.getApplicationInfo()).toString();
        // create and send notification
        Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(appname)
                .setTicker(lastMsg)
                .setContentText(lastMsg)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }
}
