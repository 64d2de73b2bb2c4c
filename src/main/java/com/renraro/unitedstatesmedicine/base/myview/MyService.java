/*
 * Plays the default ringtone in a loop on the ring stream and vibrates repeatedly while the
 * service runs, and stops both in onDestroy. Each start request calls startRing. An existing
 * player makes the call return early, so repeated starts do not add a second ringtone.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;

/**
 * 视频咨询来电时响铃和震动，接听、拒绝或通话结束时停止
 */
public class MyService extends Service {
    private MediaPlayer mMediaPlayer;
    private Vibrator vibrator;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRing();
        // NOT_STICKY: if the process is killed, the system does not recreate the service, so the
        // ringing does not start again on its own.
        return START_NOT_STICKY;
    }

    private void startRing() {
        // Guards against a second start request layering another player and another vibration over
        // the current ones.
        if (mMediaPlayer != null) {
            return;
        }
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A player that failed partway through setup is released and set to null, so a later
            // start can try again. The vibration below still starts.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Pattern: wait 500 ms, vibrate 1000 ms, then repeat from index 0 until cancel() is
            // called in onDestroy.
            vibrator.vibrate(new long[]{500, 1000}, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
