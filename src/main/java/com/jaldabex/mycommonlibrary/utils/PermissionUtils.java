/*
 * Checks external storage by comparing the state string from Environment against MEDIA_MOUNTED.
 */
package com.jaldabex.mycommonlibrary.utils;

import android.os.Environment;

/**
 * 权限与存储检查
 */
public class PermissionUtils {

    /**
     * 是否有 SD 卡（外部存储已挂载）
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
