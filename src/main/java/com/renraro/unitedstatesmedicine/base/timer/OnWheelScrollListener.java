/*
 * The pair of callbacks WheelView fires when a drag starts and when scrolling or a value change
 * ends.
 */
package com.renraro.unitedstatesmedicine.base.timer;

/**
 * 滚轮开始、停止滚动的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
