/*
 * Switches a window's status bar to dark icons and text on API 23 and later, and does nothing
 * below that.
 */
package com.jaldabex.mycommonlibrary.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 浅色状态栏：深色字体图标（6.0 及以上）
     */
    public static void setStatusBarLightMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light flag only shows when the window draws its own non-translucent bar
            // background, hence clearing translucency and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // ORs into the existing flags so other system UI settings are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
