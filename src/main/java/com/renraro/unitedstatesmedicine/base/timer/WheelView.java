/*
 * A NumberPicker that turns its scroll-state and value-change events into OnWheelScrollListener
 * calls. With no listener set, the events are dropped.
 */
package com.renraro.unitedstatesmedicine.base.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 数字滚轮：滚动开始和停止时通知 OnWheelScrollListener
 */
public class WheelView extends NumberPicker {
    private OnWheelScrollListener scrollListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the inner text field from taking focus, so values can't be typed and no keyboard
        // opens.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollListener == null) {
                    return;
                }
                // Fling states are ignored, so a touch followed by a fling gives one start and one
                // finish, the finish arriving at idle.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollListener.onScrollingFinished(WheelView.this);
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    scrollListener.onScrollingStarted(WheelView.this);
                }
            }
        });
        // 点击上下箭头换值时也算一次滚动结束
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Fires on each value step, so a drag can report finished several times before it
                // goes idle.
                if (scrollListener != null) {
                    scrollListener.onScrollingFinished(WheelView.this);
                }
            }
        });
    }

    /**
     * Package-private. WheelMain sets it, and chain reads it back.
     */
    void setScrollListener(OnWheelScrollListener listener) {
        this.scrollListener = listener;
    }

    OnWheelScrollListener getScrollListener() {
        return scrollListener;
    }
}
