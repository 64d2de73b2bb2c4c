/*
 * Reports whether the current display metrics are wider than tall; a square screen counts as not
 * landscape.
 */
package com.renraro.unitedstatesmedicine.jigou.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 系统相关工具
 */
public class SystemUtil {

    /**
     * 屏幕宽高比例：宽大于高（横屏）时返回 true
     */
    public static boolean getResolutionProportion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels;
    }
}
