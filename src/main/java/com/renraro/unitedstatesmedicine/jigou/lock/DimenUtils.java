/*
 * Converts dp to whole pixels by screen density, rounding to nearest; e.g. 10dp at density 2.75
 * gives 27.5 + 0.5 = 28.
 */
package com.renraro.unitedstatesmedicine.jigou.lock;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
