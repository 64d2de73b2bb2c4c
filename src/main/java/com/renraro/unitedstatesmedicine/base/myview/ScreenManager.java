/*
 * App-wide singleton that opens and closes a 1×1-pixel activity. startActivity launches
 * SinglePixelActivity in a new task. That activity's onCreate registers itself back here through a
 * weak reference, and finishActivity finishes it and forgets it. finishActivity has an effect only
 * after onCreate has run.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 息屏时打开一个 1 像素的页面让进程保持前台，亮屏时关闭它
 */
public class ScreenManager {
    private static ScreenManager mScreenManager;
    private Context mContext;
    /**
     * The weak reference keeps the manager from holding the activity in memory after the system
     * destroys it.
     */
    private WeakReference<Activity> mActivityRef;

    private ScreenManager(Context context) {
        // The application context is kept, so the long-lived singleton does not hold on to a
        // caller's activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Lazy initialization without locking. The context from the first call is the one used, and
     * later arguments are ignored.
     */
    public static ScreenManager getScreenManagerInstance(Context context) {
        if (mScreenManager == null) {
            mScreenManager = new ScreenManager(context);
        }
        return mScreenManager;
    }

    private void setSingleActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void startActivity() {
        Intent intent = new Intent(mContext, SinglePixelActivity.class);
        // NEW_TASK is required because the stored context is the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishActivity() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
            // The reference is cleared even if the activity was already collected, so a repeat
            // call does nothing.
            mActivityRef = null;
        }
    }

    /**
     * 1 像素透明页面
     */
    public static class SinglePixelActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            // Shrinks the window to 1×1 px at the top-left corner, set through the gravity and
            // zero offsets above.
            params.width = 1;
            params.height = 1;
            window.setAttributes(params);
            // Registers this instance so finishActivity can close it later.
            getScreenManagerInstance(this).setSingleActivity(this);
        }
    }
}
