/*
 * Loops a bundled raw audio clip at zero volume from the first start request until the service is
 * destroyed. onDestroy stops and releases the player.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.renraro.unitedstatesmedicine.R;

/**
 * 保活服务：循环播放无声音频，防止进程在后台被回收
 */
public class firstService extends Service {
    private MediaPlayer mMediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mMediaPlayer == null) {
            // MediaPlayer.create returns null on failure. The service then keeps running with no
            // player, and a later start tries again.
            mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no_kill);
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(0f, 0f);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            }
        }
        // STICKY: the system recreates the service after a kill, and onStartCommand starts
        // playback again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
