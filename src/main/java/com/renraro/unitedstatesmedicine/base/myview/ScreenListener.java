/*
 * Stores a context only; it handles no screen events of its own.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.content.Context;

/**
 * 屏幕状态监听（主页只持有引用，亮屏/息屏由 ScreenReceiverUtil 处理）
 */
public class ScreenListener {
    private Context mContext;

    public ScreenListener(Context context) {
        this.mContext = context;
    }
}
