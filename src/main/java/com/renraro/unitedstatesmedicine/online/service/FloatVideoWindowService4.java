/*
 * A bindable service with no behaviour of its own; every bind returns a new plain Binder that
 * exposes nothing.
 */
package com.renraro.unitedstatesmedicine.online.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 悬浮窗的伴随服务，随 FloatVideoWindowService3 关闭而停止
 */
public class FloatVideoWindowService4 extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
