/*
 * Pages a horizontal list forward one item every 3 seconds by reposting one Runnable while
 * enableScroll is true. current holds the last target index and is kept across stop and start, so
 * paging resumes where it left off.
 */
package com.renraro.unitedstatesmedicine.home.myview.loop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 首页低价关注的横向列表, 自带横向布局管理器; start 后每 3 秒滚到下一项, 到末尾回到第一项.
 */
public class RExLoopRecyclerView extends RecyclerView {
    private static final long DELAY = 3000;
    /** 是否正在自动翻页 */
    public boolean enableScroll;
    private int current;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (enableScroll && getAdapter() != null && getAdapter().getItemCount() > 0) {
                // The modulo wraps back to the start: with 5 items, index 4 advances to 0. A null
                // or empty adapter ends the loop without reposting until start is called again.
                current = (current + 1) % getAdapter().getItemCount();
                smoothScrollToPosition(current);
                postDelayed(this, DELAY);
            }
        }
    };

    public RExLoopRecyclerView(Context context) {
        this(context, null);
    }

    public RExLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void start() {
        stop();
        enableScroll = true;
        postDelayed(task, DELAY);
    }

    public void stop() {
        enableScroll = false;
        removeCallbacks(task);
    }
}
