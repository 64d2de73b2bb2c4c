/*
 * Standard player view built on JZVideoPlayer. init looks up the extra views and wires clicks and
 * taps, and the base class state callbacks then drive which of those views are shown. Single taps
 * on the video container go through a GestureDetector that toggles the bottom bar and then
 * notifies the optional TouchCallBack. setUp sets the title and picks the fullscreen icon and back
 * buttons by screen mode. Each onState* method passes a fixed visibility set to
 * setAllControlsVisiblity, keeping the back button as it is, and onProgress mirrors playback
 * percent into the thin bottom bar.
 */
package com.jaldabex.mycommonlibrary.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

/**
 * 标准播放器：封面图、标题、返回键、加载圈、底部控制栏；点击画面显示/隐藏控制栏并回调 TouchCallBack。
 * 布局除基类要求的 id 外还须含 thumb、title、back、loading、bottom_progress、back_tiny、layout_bottom
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public ImageView thumbImageView;
    public ImageView backButton;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public ImageView tinyBackImageView;
    public LinearLayout layout_bottom;
    /**
     * Optional listener run after each confirmed single tap, once the bottom bar has been toggled;
     * null means no callback.
     */
    private TouchCallBack touchCallBack;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // These lookups run after super.init, so the inflated layout must contain every one of
        // these ids, or the setOnClickListener calls below throw NullPointerException.
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        backButton = (ImageView) findViewById(R.id.back);
        titleTextView = (TextView) findViewById(R.id.title);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        tinyBackImageView = (ImageView) findViewById(R.id.back_tiny);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        thumbImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tinyBackImageView.setOnClickListener(this);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                layout_bottom.setVisibility(layout_bottom.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
                if (touchCallBack != null) {
                    touchCallBack.Touch();
                }
                return true;
            }
        });
        textureViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // The title comes from the first extra argument; with no extras, or a null first one, it
        // is set to an empty string.
        titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        // Fullscreen shows the shrink icon and the back button; any other screen shows the enlarge
        // icon and removes the back button.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            fullscreenButton.setImageResource(R.drawable.jz_shrink);
            backButton.setVisibility(VISIBLE);
        } else {
            fullscreenButton.setImageResource(R.drawable.jz_enlarge);
            backButton.setVisibility(GONE);
        }
        // The small back button shows only in tiny-window mode.
        tinyBackImageView.setVisibility(currentScreen == SCREEN_WINDOW_TINY ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The cover image acts as a start button only in the normal state, by replaying the start
        // button's click; in other states this method does nothing more for it.
        if (id == R.id.thumb && currentState == CURRENT_STATE_NORMAL) {
            startButton.performClick();
        } else if (id == R.id.back || id == R.id.back_tiny) {
            backPress();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // thumbImageView is assigned in init, so this skips the visibility update while the views
        // have not yet been looked up.
        if (thumbImageView != null) {
            setAllControlsVisiblity(backButton.getVisibility(), VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Preparing hides the start button and shows the loading spinner over the still-visible
        // cover.
        setAllControlsVisiblity(backButton.getVisibility(), VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The bottom bar keeps its current visibility, so a tap toggle made during playback is not
        // undone; the cover hides and the thin progress bar appears.
        setAllControlsVisiblity(backButton.getVisibility(), layout_bottom.getVisibility(), VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        setAllControlsVisiblity(backButton.getVisibility(), VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        setAllControlsVisiblity(backButton.getVisibility(), VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    protected void onProgress(int position, int duration) {
        super.onProgress(position, duration);
        if (duration > 0) {
            // Multiplying by 100L keeps the product in long range, since 30,000,000 ms times 100
            // would overflow an int. With position 30000 and duration 120000 the bar shows 25. A
            // zero or negative duration leaves the bar unchanged instead of dividing by zero.
            bottomProgressBar.setProgress((int) (position * 100L / duration));
        }
    }

    /**
     * 依次设置：返回键、底部控制栏、开始按钮、加载圈、封面、底部细进度条、标题 的可见性
     */
    public void setAllControlsVisiblity(int back, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int title) {
        backButton.setVisibility(back);
        layout_bottom.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        titleTextView.setVisibility(title);
    }

    public void setTouchCallBack(TouchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    /**
     * 点击画面的回调
     */
    public interface TouchCallBack {
        void Touch();
    }
}
