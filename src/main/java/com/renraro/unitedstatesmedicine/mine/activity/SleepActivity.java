/*
 * Plays sleep music chosen from a list loaded by the presenter, through a bound
 * PlaySleepBackService. initView binds the service, and on connection this activity registers as
 * its playback callback. The list's first item, or a tapped item, becomes the current song. The
 * play button or a tap runs runnable2 after 500 ms to pause, resume or switch songs. While
 * playing, a one-second Timer posts runnable to the UI thread to move the seek bar and the time
 * text, and dragging the bar seeks the service. onDestroy removes callbacks and timers before
 * unbinding and stopping the service.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivitySleep;
import com.renraro.unitedstatesmedicine.mine.adapter.SleepAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.MineSleepBean;
import com.renraro.unitedstatesmedicine.mine.myview.TimeUtils;
import com.renraro.unitedstatesmedicine.mine.player.IPlayback;
import com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService;
import com.renraro.unitedstatesmedicine.mine.player.PlayState;
import com.renraro.unitedstatesmedicine.mine.presenter.SleepPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ISleepView;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SleepActivity extends BaseRecyclerViewActivitySleep<SleepPresenter> implements ISleepView,
        View.OnClickListener, IPlayback.Callback {

    /**
     * Stops a second login redirect after repeated token errors.
     */
    private boolean isFirst;
    /**
     * Empty list handed to a newly built adapter; list data arrives later through setNewData.
     */
    private ArrayList<MineSleepBean> data = new ArrayList<>();
    /**
     * Set on connection and cleared on disconnect and in onDestroy; most uses below need it to be
     * non-null.
     */
    private PlaySleepBackService mPlaybackService;
    /**
     * Music of the current selection; null until the list loads or an item is tapped, and
     * runnable2 does nothing while it is null.
     */
    private String song;

    @Override
    protected SleepPresenter createPresenter() {
        return new SleepPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SleepActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so the base class sees them.
        this.isFull = true;
        this.isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        // Binding starts here; mPlaybackService stays null until onServiceConnected runs.
        bindPlaybackService();
    }

    @Override
    public void onPosition(int position) {

    }

    public void bindPlaybackService() {
        Intent intent = new Intent(this, PlaySleepBackService.class);
        this.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // A new SleepAdapter is made only when the base initAdapter left mAdapter null.
        if (this.mAdapter == null) {
            this.mAdapter = new SleepAdapter(this, this, data);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_left.setOnClickListener(this);
        button_play_toggle.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The timer is stopped while dragging so periodic updates do not move the thumb
                // under the finger; it is restarted after the seek.
                cancelTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Bar progress is converted to a playback position by getSeekDuration before
                // seeking.
                mPlaybackService.seekTo(getSeekDuration(bar.getProgress()));
                playTimer();
            }
        });
    }

    private int getSeekDuration(int progress) {
        int duration = getCurrentSongDuration();
        // Scales progress by the song length: progress 50 on a max of 100 with a duration of
        // 200000 gives 100000. With no service the duration is 0, and so is the result.
        return (int) (duration * ((float) progress / (float) seekBar.getMax()));
    }

    private int getCurrentSongDuration() {
        return mPlaybackService != null ? mPlaybackService.getDuration() : 0;
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getUserSleep();
    }

    @Override
    public void getQuestError(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.showToasts(this, message);
        }

        this.resetSwipe();
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            this.goToLoginActivity(this);
        }
    }

    @Override
    public void getUserTeam(ArrayList<MineSleepBean> list) {
        if (list != null && list.size() > 0) {
            // The first item becomes the current song and fills in the name and cover, preferring
            // pic2 over pic when pic2 is not empty.
            song = list.get(0).getMusic();
            tv_song_name.setText(list.get(0).getName());
            if (!TextUtils.isEmpty(list.get(0).getPic2())) {
                GlideImageLoader.loadImage(list.get(0).getPic2(), -1, -1, iv_id22);
            } else {
                GlideImageLoader.loadImage(list.get(0).getPic(), -1, -1, iv_id22);
            }
            setVisibilityRefeshNoShow();
            mAdapter.setNewData(list);
        } else {
            // An empty or null list shows the no-data state; the swipe refresh is reset either
            // way.
            setVisibilityRefeshingHasNoData();

        }
        resetSwipe();
    }

    /**
     * Links the activity to the service: the binder yields the service, and then callbacks are
     * registered on it.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            mPlaybackService = ((PlaySleepBackService.LocalBinder) service).getService();
            register();
        }

        // Callbacks are removed while the reference is still set, and only then is it dropped.
        public void onServiceDisconnected(ComponentName className) {
            unRegister();
            mPlaybackService = null;
        }
    };

    private void register() {
        mPlaybackService.registerCallback(this);
    }

    private void unRegister() {
        if (mPlaybackService != null) {
            mPlaybackService.unregisterCallback(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.button_play_toggle:
                // The toggle runs runnable2 after 500 ms rather than at once.
                handler.postDelayed(runnable2, 500);
                break;
        }
    }

    /**
     * At most one progress timer exists at a time; playTimer replaces it and cancelTimer clears
     * it.
     */
    Timer timer = null;
    // Syncs the seek bar and progress text with the current playback position
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mPlaybackService == null || !mPlaybackService.isPlaying()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            // Example: position 30000 of 120000 on a bar max of 100 gives 25. The time text is
            // updated even when the bar is not.
            float ratio = (float) mPlaybackService.getProgress() / (float) mPlaybackService.getDuration();
            int progress = (int) (seekBar.getMax() * ratio);
            updateProgressTextWithProgress(mPlaybackService.getProgress());
            // Out-of-range values are skipped. One case is a zero duration with a positive
            // position, whose infinite ratio casts to Integer.MAX_VALUE.
            if (progress >= 0 && progress <= seekBar.getMax()) {
                // The animated setProgress overload exists only from API 24 (N).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekBar.setProgress(progress, true);
                } else {
                    seekBar.setProgress(progress);
                }
            }
        }
    };

    @Override
    public void onComplete(PlayState state) {
        cancelTimer();
        button_play_toggle.setImageResource(R.drawable.ic_play);
        seekBar.setProgress(0);
    }

    @Override
    public void onPlayStatusChanged(PlayState state) {
        // PLAYING refreshes the duration text and starts the timer. PAUSE and COMPLETE stop it,
        // and COMPLETE also rewinds the bar, matching onComplete.
        switch (state) {
            case PLAYING:
                updateDuration();
                playTimer();
                button_play_toggle.setImageResource(R.drawable.ic_pause);
                break;
            case PAUSE:
                cancelTimer();
                button_play_toggle.setImageResource(R.drawable.ic_play);
                break;
            case COMPLETE:
                cancelTimer();
                button_play_toggle.setImageResource(R.drawable.ic_play);
                seekBar.setProgress(0);
                break;
        }
    }

    private void playTimer() {
        // Cancelling first keeps a single timer even when PLAYING is reported twice.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PlaySleepBackService service = mPlaybackService;
                if (service == null) {
                    return;
                }
                if (!service.isPlaying()) {
                    return;
                }
                // The timer thread does not touch views; it posts runnable to handleProgress once
                // per second, starting at once.
                handleProgress.post(runnable);
            }

        }, 0, 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }


    /**
     * Created with the activity on the main thread, so runnables posted to it run there and may
     * update views.
     */
    Handler handleProgress = new Handler();

    private void updateProgressTextWithProgress(int progress) {
        text_view_progress.setText(TimeUtils.formatDuration(progress));
    }

    private void updateDuration() {
        text_view_duration.setText(TimeUtils.formatDuration(mPlaybackService.getDuration()));
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        MineSleepBean bean = (MineSleepBean) item;
        if (bean != null) {
            song = bean.getMusic();
            tv_song_name.setText(bean.getName());
            if (!TextUtils.isEmpty(bean.getPic2())) {
                GlideImageLoader.loadImage(bean.getPic2(), -1, -1, iv_id22);
            } else {
                GlideImageLoader.loadImage(bean.getPic(), -1, -1, iv_id22);
            }
        }

        ((SleepAdapter) mAdapter).setPosition(position);
        // Any current playback is paused before runnable2 runs 500 ms later with the newly chosen
        // song.
        if (mPlaybackService.isPlaying()) {
            mPlaybackService.pause();
        }
        handler.postDelayed(runnable2, 500);
    }

    private Handler handler = new Handler();
    // Toggles playback of the selected song, or switches to it
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Nothing happens before the service connects or a song is chosen.
            if (mPlaybackService==null||song==null){
              return;
            }
            // Four cases: playing this song pauses it, and playing another switches to this one.
            // When not playing, this song resumes with play(), and another song is played fresh.
            // The icon shows pause in every case but the first.
            if (mPlaybackService.isPlaying()) {
                if (song.equals(mPlaybackService.getSong())) {
                    mPlaybackService.pause();
                    button_play_toggle.setImageResource(R.drawable.ic_play);
                } else {
                    mPlaybackService.play(song);
                    button_play_toggle.setImageResource(R.drawable.ic_pause);
                }
            } else {
                if (song.equals(mPlaybackService.getSong())) {
                    mPlaybackService.play();
                } else {
                    mPlaybackService.play(song);
                }
                button_play_toggle.setImageResource(R.drawable.ic_pause);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Callbacks and the timer go first, and pending posts are removed so nothing touches views
        // after destroy. The reference is then nulled before unbinding, and the service is asked
        // to stop.
        unRegister();
        cancelTimer();
        handleProgress.removeCallbacks(runnable);
        handler.removeCallbacks(runnable2);
        super.onDestroy();
        mPlaybackService = null;
        unbindService(mConnection);
        stopService(new Intent(SleepActivity.this, PlaySleepBackService.class));
    }

}
