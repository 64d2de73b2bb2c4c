/*
 * Reports whether the display has a cutout by reading the decor view's root window insets.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏判断
 */
public class DisplayCutoutUtil {

    /**
     * 当前屏幕是否有刘海（需要给布局让出顶部）
     */
    public static boolean needAdaptNotch(Activity activity) {
        // Below API 28 the result is false. It is also false while the decor view is not attached
        // and its insets are null, so call this only after the window is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                return cutout != null && cutout.getBoundingRects() != null && !cutout.getBoundingRects().isEmpty();
            }
        }
        return false;
    }
}
