/*
 * Static page settings: whether the status bar uses dark content, which color resource backs it,
 * and whether it is styled at all.
 */
package com.jaldabex.mycommonlibrary.utils;

import com.jaldabex.comlibrary.R;

/**
 * 页面公共配置：状态栏
 */
public class MvpConfig {

    // 状态栏字体是否用深色（浅色背景）
    public static boolean isStatusBarLight = true;
    // 状态栏背景
    public static int statusDrawable = R.color.white;

    private static boolean isStatusBar = true;

    /**
     * 是否设置状态栏背景
     */
    public static boolean isStatusBar() {
        return isStatusBar;
    }
}
