/*
 * On each connectivity broadcast, checks NetWorkUtils.isNetworkAvailable and posts a VideoBean on
 * the default EventBus. Only the bean's code tells subscribers which outcome occurred.
 */
package com.renraro.unitedstatesmedicine.base.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.home.bean.VideoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播：有网时通知欢迎页继续（type7），断网时提示检查网络（type6）
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetWorkUtils.isNetworkAvailable(context)) {
            // setCode returns the bean, so the event is built and posted in one expression.
            EventBus.getDefault().post(new VideoBean().setCode("type7"));
        } else {
            EventBus.getDefault().post(new VideoBean().setCode("type6"));
        }
    }
}
