/*
 * Starts a call from the activity on top of ActivityManager's stack, so callers pass no context.
 */
package com.jaldabex.mycommonlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话相关
 */
public class PhoneUtils {

    /**
     * 直接拨打电话（需 CALL_PHONE 权限，调用方已申请）
     */
    public static void call(String phoneNumber) {
        Activity activity = ActivityManager.currentActivity();
        if (activity == null) {
            // With an empty stack no call is started and nothing is reported.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }
}
