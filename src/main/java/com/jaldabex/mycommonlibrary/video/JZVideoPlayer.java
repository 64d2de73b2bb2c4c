/*
 * Abstract video player view: a subclass supplies the layout, and this class wires its start,
 * fullscreen and seek controls to the shared JZMediaManager player. One instance plays at a time:
 * static currentJzvd points to it, and startVideo resets any other before preparing its own URL
 * into a fresh TextureView. State moves through CURRENT_STATE_* values set by the onState*
 * methods, driven by clicks and by JZMediaManager callbacks, and a Handler polls the position
 * every 300 ms while playing or paused. Fullscreen adds a new player of the same class over the
 * activity content; backPress removes it and resumes the original at the saved position.
 */
package com.jaldabex.mycommonlibrary.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

import java.util.Locale;

/**
 * 视频播放器基类：开始/暂停按钮、进度条、当前/总时长、全屏按钮，通过 JZMediaManager 播放。
 * 布局（getLayoutId）须含 surface_container、start、fullscreen、current、total、bottom_seek_progress
 */
public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Display modes passed to setUp; this class itself only compares currentScreen with
     * SCREEN_WINDOW_FULLSCREEN.
     */
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    // 正在播放的播放器，和全屏时打开的播放器
    private static JZVideoPlayer currentJzvd;
    private static JZVideoPlayer fullscreenJzvd;
    // 打开全屏前的播放器，全屏关闭后回到它继续播放
    private static JZVideoPlayer fullscreenOrigin;

    /**
     * Starts at -1, which matches none of the states, so the start button does nothing until setUp
     * has run onStateNormal.
     */
    public int currentState = -1;
    public int currentScreen = -1;
    public String url;
    /**
     * Extra setUp arguments, handed unchanged to the fullscreen copy.
     */
    public Object[] objects;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public SeekBar progressBar;
    public FrameLayout textureViewContainer;

    // 全屏播放器返回时继续播放的位置
    private int seekToInAdvance;
    /**
     * Bound to the main looper so progress updates change views on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 300 ms while playing or paused; any other state ends the loop, and
     * onStatePlaying starts it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                int position = JZMediaManager.instance().jzMediaInterface.getCurrentPosition();
                int duration = JZMediaManager.instance().jzMediaInterface.getDuration();
                onProgress(position, duration);
                mHandler.postDelayed(this, 300);
            }
        }
    };

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        // Inflates into this view; getLayoutId runs from the constructor, before a subclass's own
        // fields are initialised, so it must not rely on them.
        View.inflate(context, getLayoutId(), this);
        // A missing id gives null, and the setOnClickListener calls below then throw
        // NullPointerException.
        startButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        progressBar = (SeekBar) findViewById(R.id.bottom_seek_progress);
        textureViewContainer = (FrameLayout) findViewById(R.id.surface_container);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 设置播放地址和显示方式（SCREEN_WINDOW_*），objects[0] 为标题
     */
    public void setUp(String url, int screen, Object... objects) {
        // Repeating the same url and screen keeps the current state; any change resets the view to
        // normal.
        if (url != null && url.equals(this.url) && currentScreen == screen) {
            return;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            // Without a URL the start button does nothing.
            if (url == null || url.isEmpty()) {
                return;
            }
            // The start button cycles: normal, error or completed start from scratch, playing
            // pauses, paused resumes, and preparing is ignored.
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                    || currentState == CURRENT_STATE_AUTO_COMPLETE) {
                startVideo();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                JZMediaManager.instance().jzMediaInterface.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JZMediaManager.instance().jzMediaInterface.start();
                onStatePlaying();
            }
        } else if (id == R.id.fullscreen) {
            // The same button closes fullscreen when this player is the fullscreen one.
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                startWindowFullscreen();
            }
        }
    }

    public void startVideo() {
        // A different player that held playback is reset to normal, which also removes its
        // TextureView, before this one takes the shared MediaPlayer.
        if (currentJzvd != null && currentJzvd != this) {
            currentJzvd.onStateNormal();
        }
        currentJzvd = this;
        // The new TextureView is added before prepare so its surface callback can hand
        // JZMediaManager a Surface.
        addTextureView();
        JZMediaManager.instance().prepare(this, url);
        onStatePreparing();
    }

    private void addTextureView() {
        // Any old TextureView is dropped first so the container holds only one.
        textureViewContainer.removeAllViews();
        TextureView textureView = new TextureView(getContext());
        // The shared manager, not this view, receives the surface callbacks, so the Surface
        // follows whichever player added a view last.
        textureView.setSurfaceTextureListener(JZMediaManager.instance());
        textureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
    }

    public void onPrepared() {
        // Applies a position handed over on entering or leaving fullscreen, then clears it so a
        // later start begins at 0.
        if (seekToInAdvance > 0) {
            JZMediaManager.instance().jzMediaInterface.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        onStatePlaying();
    }

    public void onAutoCompletion() {
        onStateAutoComplete();
    }

    public void onError() {
        onStateError();
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        mHandler.removeCallbacks(progressTask);
        if (textureViewContainer != null) {
            textureViewContainer.removeAllViews();
        }
        updateStartImage();
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        updateStartImage();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        // Removing before posting keeps a single polling loop when playing is entered repeatedly,
        // e.g. pause then resume.
        mHandler.removeCallbacks(progressTask);
        mHandler.post(progressTask);
        updateStartImage();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        // The polling loop keeps running while paused, so the time labels follow a seek made
        // during the pause.
        updateStartImage();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        mHandler.removeCallbacks(progressTask);
        // Completion fills the bar; progress is handled as a percentage from 0 to 100 throughout.
        progressBar.setProgress(100);
        updateStartImage();
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        mHandler.removeCallbacks(progressTask);
        updateStartImage();
    }

    public void updateStartImage() {
        // Every state but playing shows the play icon.
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    protected void onProgress(int position, int duration) {
        // The bar is skipped while the duration is 0 or negative to avoid dividing by zero; the
        // long multiply keeps large times from overflowing int. E.g. 45,000 of 180,000 ms gives
        // 25.
        if (duration > 0) {
            progressBar.setProgress((int) (position * 100L / duration));
        }
        currentTimeTextView.setText(stringForTime(position));
        totalTimeTextView.setText(stringForTime(duration));
    }

    /**
     * 毫秒转 mm:ss
     */
    public static String stringForTime(int timeMs) {
        // Negative times show as 00:00; e.g. 125,000 ms is 125 s, shown as 02:05. Minutes are not
        // folded into hours, so 3,725,000 ms shows 62:05.
        int totalSeconds = Math.max(0, timeMs) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only while media is loaded; e.g. the bar at 40 on a 200,000 ms video seeks to
        // 80,000 ms, computed in long to avoid overflow.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            int duration = JZMediaManager.instance().jzMediaInterface.getDuration();
            JZMediaManager.instance().jzMediaInterface.seekTo((int) ((long) seekBar.getProgress() * duration / 100));
        }
    }

    /**
     * 在当前页面上层打开全屏播放器，从当前位置继续播放
     */
    public void startWindowFullscreen() {
        // The position is read from the shared MediaPlayer before the copy's startVideo resets it.
        int position = 0;
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            position = JZMediaManager.instance().jzMediaInterface.getCurrentPosition();
        }
        // getClass keeps the subclass, so the copy uses the same layout; that class needs a public
        // constructor taking only a Context.
        JZVideoPlayer player = openFullscreen(getContext(), getClass(), url, objects);
        if (player != null) {
            // Remembered so backPress can hand playback back to this player.
            fullscreenOrigin = this;
            player.seekToInAdvance = position;
            // startVideo on the copy resets this player to normal and makes the copy currentJzvd.
            player.startVideo();
        }
    }

    /**
     * 从全屏返回后在本播放器继续播放
     */
    public void playOnThisJzvd() {
        startVideo();
    }

    private static JZVideoPlayer openFullscreen(Context context, Class<? extends JZVideoPlayer> cls, String url, Object... objects) {
        // Unwraps ContextWrapper layers to find the hosting activity; if none is found, fullscreen
        // does not open and null is returned.
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return null;
        }
        try {
            JZVideoPlayer player = cls.getConstructor(Context.class).newInstance(activity);
            // The player is laid over the activity's content root and fills it, rather than
            // opening a new window or activity.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            player.setBackgroundColor(0xFF000000);
            player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
            fullscreenJzvd = player;
            return player;
        } catch (Exception e) {
            // Reflection and view errors are not rethrown; callers only see null.
            return null;
        }
    }

    /**
     * 直接全屏播放 url
     */
    public static void startFullscreen(Context context, Class<? extends JZVideoPlayer> cls, String url, Object... objects) {
        JZVideoPlayer player = openFullscreen(context, cls, url, objects);
        if (player != null) {
            // No origin, so backPress only closes the fullscreen player.
            fullscreenOrigin = null;
            player.startVideo();
        }
    }

    /**
     * 返回键：有全屏播放器时关闭它（原播放器继续播放）并返回 true
     */
    public static boolean backPress() {
        if (fullscreenJzvd == null) {
            return false;
        }
        JZVideoPlayer full = fullscreenJzvd;
        fullscreenJzvd = null;
        // The position must be read before onStateNormal and release reset the shared player.
        int position = full.currentState == CURRENT_STATE_PLAYING || full.currentState == CURRENT_STATE_PAUSE
                ? JZMediaManager.instance().jzMediaInterface.getCurrentPosition() : 0;
        JZVideoPlayer origin = fullscreenOrigin;
        fullscreenOrigin = null;
        full.onStateNormal();
        ((ViewGroup) full.getParent()).removeView(full);
        // Resetting the MediaPlayer gives the origin's startVideo a clean player to prepare.
        JZMediaManager.instance().release();
        // Cleared so the origin's startVideo finds no other player to reset.
        currentJzvd = null;
        if (origin != null) {
            origin.seekToInAdvance = position;
            // The origin prepares its URL again and seeks to the saved position in onPrepared.
            origin.playOnThisJzvd();
        }
        return true;
    }

    /**
     * 释放所有播放器
     */
    public static void releaseAllVideos() {
        // Closes fullscreen first, then the inline player, then resets the MediaPlayer; the
        // getParent check allows a player already detached.
        if (fullscreenJzvd != null) {
            fullscreenJzvd.onStateNormal();
            if (fullscreenJzvd.getParent() != null) {
                ((ViewGroup) fullscreenJzvd.getParent()).removeView(fullscreenJzvd);
            }
            fullscreenJzvd = null;
        }
        fullscreenOrigin = null;
        if (currentJzvd != null) {
            currentJzvd.onStateNormal();
            currentJzvd = null;
        }
        JZMediaManager.instance().release();
    }

    /**
     * 页面暂停时暂停正在播放的视频
     */
    public static void goOnPlayOnPause() {
        // Only a playing video is paused; any other state is left as is.
        if (currentJzvd != null && currentJzvd.currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.instance().jzMediaInterface.pause();
            currentJzvd.onStatePause();
        }
    }

    /**
     * 页面恢复时继续播放
     */
    public static void goOnPlayOnResume() {
        // Resumes any paused current player, including one the user paused before the page was
        // left.
        if (currentJzvd != null && currentJzvd.currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.instance().jzMediaInterface.start();
            currentJzvd.onStatePlaying();
        }
    }

    private static Activity scanForActivity(Context context) {
        // Recursion ends at an Activity or at a context that is not a wrapper, which yields null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
