/*
 * Converts dp to pixels using the screen density.
 */
package com.jaldabex.mycommonlibrary.banners.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values. Example: 10 dp at density 1.55 is
        // 15.5 + 0.5, which becomes 16.
        return (int) (dpValue * scale + 0.5f);
    }
}
