/*
 * Stops a service only when the ActivityManager lists it as running.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 服务工具
 */
public class ServiceUtils {

    /**
     * 服务在运行时才停止它
     */
    public static void stopService2(Context context, String className, Class<?> cls) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        // Looks at no more than 300 running services. On newer Android versions this call reports
        // only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(300);
        if (services == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // className must be the full class name, such as cls.getName(). The match uses
            // className but the stop uses cls, so both must refer to the same service.
            if (info.service.getClassName().equals(className)) {
                context.stopService(new Intent(context, cls));
                return;
            }
        }
    }
}
