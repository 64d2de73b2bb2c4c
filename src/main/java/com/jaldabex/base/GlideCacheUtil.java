/*
 * Clears Glide's image caches through one shared, eagerly created instance. On the main thread it
 * clears the memory cache there and starts a background thread for the disk cache. On any other
 * thread it clears only the disk cache, in place.
 */
package com.jaldabex.base;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide 图片缓存清理
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 清除内存缓存（须在主线程）和磁盘缓存（须在子线程）
     */
    public void clearImageAllCache(final Context context) {
        // Only the application context reaches Glide and the background thread, not the caller's
        // context.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }
}
