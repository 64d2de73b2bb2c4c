/*
 * Scrolls the list continuously by reposting one Runnable every 16 ms while running is true,
 * moving 2 px on each axis each time. stop clears the flag and removes the pending post.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 首页自动滚动的列表: start 后每 16ms 向前滚动几个像素, stop 停止.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long DELAY = 16;
    /** 是否正在自动滚动 */
    public boolean running;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // RecyclerView drops the component on any axis its layout manager cannot scroll.
                // At 2 px per 16 ms, the speed is about 125 px per second.
                scrollBy(2, 2);
                postDelayed(this, DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            stop();
        }
        running = true;
        postDelayed(task, DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(task);
    }
}
