/*
 * Reads the default display's height in pixels once, in the constructor. getHeight returns that
 * stored value and doesn't follow later rotation.
 */
package com.renraro.unitedstatesmedicine.base.timer;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenInfo {
    private int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
