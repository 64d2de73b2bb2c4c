/*
 * Registers a runtime broadcast receiver for screen-on, screen-off and user-present events and
 * forwards each one to a ScreenStateListener. setScreenReceiverListener swaps in the listener and
 * re-registers the receiver. stopScreenReceiverListener unregisters it and must be called before
 * the context goes away.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、息屏和解锁广播
 */
public class ScreenReceiverUtil {
    private Context mContext;
    private ScreenStateListener mStateListener;
    private ScreenBroadcastReceiver mScreenReceiver;

    public ScreenReceiverUtil(Context context) {
        this.mContext = context;
    }

    public void setScreenReceiverListener(ScreenStateListener listener) {
        this.mStateListener = listener;
        // Unregisters any earlier receiver first, so calling this twice does not leave two
        // receivers delivering every event twice.
        stopScreenReceiverListener();
        mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on/off broadcasts reach only receivers registered at runtime, which is why
        // registration happens here in code.
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void stopScreenReceiverListener() {
        if (mScreenReceiver != null) {
            // Clearing the field afterwards makes a second call a no-op instead of unregistering
            // the same receiver twice.
            mContext.unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events that arrive while no listener is set are dropped.
            if (mStateListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
