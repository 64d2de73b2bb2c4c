/*
 * Wraps one MediaPlayer, created in onCreate and shared by every client that binds and fetches the
 * service through LocalBinder. play(url) resets the player and prepares it asynchronously, and
 * playback starts in the prepared listener. Each state change (PREPARE, PLAYING, PAUSE, ERROR) is
 * broadcast to the registered callbacks, while the end of a track goes to onComplete. isPaused
 * decides whether play() resumes the current track or restarts the last url. After releasePlayer
 * the player is null, so play, seek and the queries return false or 0 from then on.
 */
package com.renraro.unitedstatesmedicine.mine.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 助眠音乐的后台播放服务：绑定后通过LocalBinder取得，播放状态回调给注册的Callback
 */
public class PlaySleepBackService extends Service implements IPlayback, MediaPlayer.OnCompletionListener {

    private final IBinder mBinder = new LocalBinder();
    /**
     * Callbacks are notified in registration order, and registerCallback skips duplicates.
     */
    private final List<Callback> mCallbacks = new ArrayList<>();
    private MediaPlayer mPlayer;
    private String mSong;
    /**
     * True only between a successful pause and the next start, reset or completion.
     */
    private boolean isPaused;

    public class LocalBinder extends Binder {
        public PlaySleepBackService getService() {
            return PlaySleepBackService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts here because prepareAsync returns before the media is ready.
                mp.start();
                isPaused = false;
                notifyPlayStatusChanged(PlayState.PLAYING);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyPlayStatusChanged(PlayState.ERROR);
                // Returning false makes MediaPlayer also invoke onCompletion, so callbacks receive
                // ERROR followed by onComplete.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /** 当前的音乐地址 */
    public String getSong() {
        return mSong;
    }

    @Override
    public void registerCallback(Callback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void removeCallbacks() {
        mCallbacks.clear();
    }

    /** 继续播放暂停的音乐 */
    @Override
    public boolean play() {
        // A paused track resumes from its position. Otherwise the last url restarts from the
        // beginning, and with no url ever played this returns false.
        if (isPaused && mPlayer != null) {
            mPlayer.start();
            isPaused = false;
            notifyPlayStatusChanged(PlayState.PLAYING);
            return true;
        }
        return mSong != null && play(mSong);
    }

    /** 从头播放url */
    @Override
    public boolean play(String url) {
        if (mPlayer == null) return false;
        try {
            // reset is needed before setDataSource can be called on a player that was used before.
            // PREPARE is sent before setDataSource, so if that call throws, listeners see PREPARE
            // and then ERROR.
            mPlayer.reset();
            mSong = url;
            notifyPlayStatusChanged(PlayState.PREPARE);
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
            // True means preparation started, not that sound is playing; PLAYING arrives later
            // from the prepared listener.
            isPaused = false;
            return true;
        } catch (Exception e) {
            notifyPlayStatusChanged(PlayState.ERROR);
            return false;
        }
    }

    @Override
    public boolean pause() {
        // Pausing only works while playing, so a call during preparation returns false and sends
        // no PAUSE.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            notifyPlayStatusChanged(PlayState.PAUSE);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean seekTo(int msec) {
        if (mPlayer == null || mSong == null) return false;
        mPlayer.seekTo(msec);
        // Iterating a copy lets a callback unregister itself during notification without a
        // ConcurrentModificationException; the same pattern is used in every notify loop.
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPosition(msec);
        }
        return true;
    }

    @Override
    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Clearing the song makes getDuration and getProgress return 0 and makes play() without an
        // argument return false.
        mSong = null;
        isPaused = false;
    }

    @Override
    public int getDuration() {
        // Returns 0 when nothing is loaded, so callers need no null checks before showing a time.
        return mPlayer != null && mSong != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getProgress() {
        return mPlayer != null && mSong != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isPaused = false;
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onComplete(PlayState.COMPLETE);
        }
    }

    private void notifyPlayStatusChanged(PlayState state) {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayStatusChanged(state);
        }
    }
}
