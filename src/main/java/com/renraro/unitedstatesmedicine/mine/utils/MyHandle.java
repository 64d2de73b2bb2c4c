/*
 * Handler that forwards each message to a callback together with its Activity, holding the
 * Activity only weakly.
 */
package com.renraro.unitedstatesmedicine.mine.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MyHandle extends Handler {
    /**
     * A weak reference lets the Activity be collected while messages are still queued.
     */
    WeakReference<Activity> mActivityReference;
    private MyHandleCallBack myHandleCallBack;

    public MyHandle(Activity activity,MyHandleCallBack myHandleCallBack) {
        mActivityReference = new WeakReference<Activity>(activity);
        this.myHandleCallBack=myHandleCallBack;
    }

    @Override
    public void handleMessage(Message msg) {
        final Activity activity = mActivityReference.get();
        // Messages that arrive after the Activity is gone, or when no callback was given, are
        // silently dropped.
        if (activity != null && myHandleCallBack!=null) {
            myHandleCallBack.doHandleMessage(activity, msg);
        }
    }

    public interface MyHandleCallBack {
        void doHandleMessage(Activity activity, Message msg);
    }
}
