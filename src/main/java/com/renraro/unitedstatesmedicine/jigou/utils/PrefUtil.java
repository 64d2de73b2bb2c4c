/*
 * Singleton wrapper over one private SharedPreferences file that stores the video module's user id
 * and name and reads the layered-coding mode. The file is looked up through the application
 * instance on every call.
 */
package com.renraro.unitedstatesmedicine.jigou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renraro.unitedstatesmedicine.base.app.MyApplication;

/**
 * 视频模块的本地配置（用户id、用户名、分层编码模式），保存在 SharedPreferences 中
 */
public class PrefUtil {
    private static final String PREF_NAME = "zego_live_pref";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_LAYERED_CODING = "layered_coding";

    private static PrefUtil sInstance;

    private PrefUtil() {
    }

    private SharedPreferences pref() {
        // Looked up again on each call, not cached, so MyApplication._instance must be set before
        // any getter or setter here runs.
        return MyApplication._instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PrefUtil();
        }
        return sInstance;
    }

    public void setUserId(String userId) {
        // apply writes to disk in the background; a read right after still sees the new value from
        // the in-memory copy.
        pref().edit().putString(KEY_USER_ID, userId).apply();
    }

    public void setUserName(String userName) {
        pref().edit().putString(KEY_USER_NAME, userName).apply();
    }

    public String getUserId() {
        // Empty string when no id has been stored yet.
        return pref().getString(KEY_USER_ID, "");
    }

    public String getUserName() {
        return pref().getString(KEY_USER_NAME, "");
    }

    /**
     * 分层编码模式：0 普通编码，1 分层编码
     */
    public int getLayeredCoding() {
        // Defaults to 0 (plain coding) while the key is absent.
        return pref().getInt(KEY_LAYERED_CODING, 0);
    }
}
