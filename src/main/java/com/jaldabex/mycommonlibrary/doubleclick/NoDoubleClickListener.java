/*
 * Wraps a click callback and forwards a click only when more than MIN_CLICK_DELAY_TIME
 * milliseconds have passed since the last forwarded click.
 */
package com.jaldabex.mycommonlibrary.doubleclick;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：两次点击间隔小于 MIN_CLICK_DELAY_TIME 时忽略后一次
 */
public class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private final OnCheckDoubleClick checkDoubleClick;

    public NoDoubleClickListener(OnCheckDoubleClick checkDoubleClick) {
        this.checkDoubleClick = checkDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        // Uptime does not jump with wall-clock changes. Dropped clicks do not reset the timer:
        // clicks 600 ms and then 1100 ms after a forwarded one are dropped and forwarded, in that
        // order.
        if (lastClickTime == 0 || currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            checkDoubleClick.onCheckDoubleClick(v);
        }
    }
}
