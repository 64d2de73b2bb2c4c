/*
 * Lazily created singleton that formats a message with the default locale and writes it at info
 * level under one fixed log tag.
 */
package com.renraro.unitedstatesmedicine.jigou.utils;

import android.util.Log;

import java.util.Locale;

/**
 * 视频模块日志
 */
public class AppLogger {
    private static final String TAG = "ZegoLive";
    private static AppLogger sInstance;

    /**
     * Synchronized so two first calls at once cannot both create an instance.
     */
    public static synchronized AppLogger getInstance() {
        if (sInstance == null) {
            sInstance = new AppLogger();
        }
        return sInstance;
    }

    public void writeLog(String format, Object... args) {
        Log.i(TAG, String.format(Locale.getDefault(), format, args));
    }
}
