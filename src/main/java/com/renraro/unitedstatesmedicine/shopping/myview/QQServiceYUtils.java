/*
 * Two PackageManager checks. One scans the installed packages for any of three fixed package
 * names. The other tells whether any activity can handle an intent before it is started.
 */
package com.renraro.unitedstatesmedicine.shopping.myview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * QQ客服: whether a QQ client is installed and whether an intent can be opened.
 */
public class QQServiceYUtils {

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // A match on any of the three names returns at once; a null list counts as none installed.
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                String pn = info.packageName;
                if ("com.tencent.mobileqq".equals(pn) || "com.tencent.qqlite".equals(pn) || "com.tencent.tim".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断 Uri是否有效
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities declaring the default category, which an
        // implicit startActivity call requires.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
