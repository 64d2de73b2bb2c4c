/*
 * Keeps a chat connection alive in the background and routes chat messages between the socket and
 * the rest of the app. onCreate registers for EventBus and connectivity broadcasts. Once a mobile
 * or Wi-Fi network is available, initWebSocket sets up the TaskCenter callbacks and connects. Each
 * connect sends a bind_id message and starts a 60-second watchdog. Incoming text goes through
 * handler2 to sendMess, which updates AchaceDatasHelpher records and then posts EventBus events,
 * sends a read receipt or shows a notification. Outgoing sends and read receipts arrive as
 * HosChatBean events handled by onEvent3.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.jpush.TaskCenter;
import com.renraro.unitedstatesmedicine.home.activity.HosChatActivity;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean2;
import com.renraro.unitedstatesmedicine.online.bean.EaseNotifier;
import com.renraro.unitedstatesmedicine.show.bean.HandShakeBean;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.versionupdate.utils.VersionUpdateUtils;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;
import com.renraro.unitedstatesmedicine.base.network.IConstants;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalNetWorkService extends Service {
    /**
     * OkSocket manager, assigned only in initManager; onDestroy checks it for null because nothing
     * may ever have set it.
     */
    private IConnectionManager mManager;
    private OkSocketOptions mOkOptions;
    private ConnectionInfo mInfo;
    private NotificationUtils mNotificationUtils;
    private Notification notification;
    private PowerManager pm;
    private String url;
    private AchaceDatas achaceDatas;
    /**
     * Parses each incoming payload into HosChatBean2 in sendMess.
     */
    private Gson gson = new Gson();
    /**
     * OkSocket event callbacks. Read responses are decoded as UTF-8 and passed to sendMess, the
     * same handling TaskCenter payloads get; the other callbacks only log.
     */
    private SocketActionAdapter adapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            // Every successful connection sends a HandShakeBean before anything else.
            mManager.send(new HandShakeBean());
            Log.e("zlt", "成功");

        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            if (e != null) {
                Log.e("zlt", "异常断开(Disconnected with exception):" + e.getMessage());

            } else {
                Log.e("zlt", "正常断开(Disconnect Manually)");

            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            Log.e("zlt", "连接失败(Connecting Failed)");

        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            String string = new String(data.getBodyBytes(), Charset.forName("utf-8"));
            Log.e("zlt", string + "---1");
            // Empty bodies are dropped here, so sendMess never parses an empty string from this
            // path.
            if (!TextUtils.isEmpty(string)) {
                sendMess(string);
            }
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            String dataString = new String(data.parse(), Charset.forName("utf-8"));
            Log.e("zlt", dataString + "---2");

        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            String dataString = new String(data.parse(), Charset.forName("utf-8"));
            Log.e("zlt", dataString + "---3");

        }
    };

    /**
     * Runs the 60-second watchdog runnable; it is a different handler from the local one created
     * inside initManager.
     */
    private Handler handler = new Handler();
    /**
     * Counts reconnect attempts made by the disconnect callback, reset to 0 on connect. Attempts
     * run while it is 0 through 5, so one outage gets at most six retries.
     */
    private int retryCount = 0;

    private BroadcastReceiver receiver;
    /**
     * Replaced with a new EaseNotifier on each showNotice call.
     */
    private EaseNotifier notifier = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed so onEvent3 receives HosChatBean events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        //网络变化的监听广播
        receiver = new IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // onCreate does not connect by itself; the first initWebSocket call comes from this
        // receiver.
        registerReceiver(receiver, filter);
    }

    /**
     * Builds an OkSocket manager with reconnection turned off, a 10-second connect timeout and a
     * 1024*1024-byte write package size. Callbacks are posted to a Handler bound to the calling
     * thread, so adapter runs on that thread.
     */
    private void initManager() {
        mInfo = new ConnectionInfo("203.0.113.2", 8282);
        final Handler handler = new Handler();
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())//关闭重连机制
                .setConnectTimeoutSecond(10)//设置连接超时时间
                .setWritePackageBytes(1024 * 1024)
                .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {//处理回调结果的线程模式
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build();
        //调用OkSocket,开启这次连接的通道,拿到通道Manager
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        mManager.registerReceiver(adapter);
    }


    /**
     * Sets up TaskCenter for one connection attempt and starts it. The receiver, the watchdog,
     * handler2 and sendReadState can all call this repeatedly, so it clears the old callbacks
     * first to keep handlers from stacking.
     */
    private void initWebSocket() {
        url = "http://203.0.113.1:7000";
        TaskCenter.sharedCenter().removeCallback();
        // At retryCount 0 reconnects at once. At 1 to 5 it first sleeps 5000 ms on the callback's
        // thread. At 6 or more it does nothing until a successful connect resets the count.
        // Example: after six failed attempts the count is 6 and further disconnects trigger no
        // retry from here.
        TaskCenter.sharedCenter().setDisconnectedCallback(error -> {
            if (retryCount <= 5) {
                if (retryCount == 0) {
                    Message msg = Message.obtain();
                    msg.what = 1255;
                    // Reconnection goes through handler2 (what 1255), so initWebSocket runs on
                    // handler2's thread rather than inside the TaskCenter callback.
                    handler2.sendMessage(msg);
                } else {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    msg.what = 1255;
                    handler2.sendMessage(msg);
                }
                // Incremented after the attempt is queued, so values 0..5 produce six attempts.
                retryCount++;

            }
        });
        TaskCenter.sharedCenter().setConnectedCallback(() -> {
            // Removing before posting keeps exactly one pending watchdog, due 60 000 ms after this
            // connect.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000 * 60);


            // Resets the count so the next outage gets the full six retries.
            retryCount = 0;
            JSONObject object = new JSONObject();
            JSONObject content = new JSONObject();
            try {
                content.put("item_type", "text");
                content.put("msg", "我是测试数据");
                // Binds this connection to the current user; both to_client_id and from_id carry
                // SettingDao.getUserId().
                object.put("type", "bind_id");
                object.put("to_client_id", SettingDao.getUserId());
                object.put("content", content);
                object.put("from_id", SettingDao.getUserId());

                TaskCenter.sharedCenter().send(object.toString().getBytes());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        });
        // Payloads are forwarded as what 1254 with a 1000 ms delay. handler2 casts obj to String,
        // so the received object must be a String.
        TaskCenter.sharedCenter().setReceivedCallback(object -> {
            Message msg = Message.obtain();
            msg.obj = object;
            msg.what = 1254;
            handler2.sendMessageDelayed(msg, 1000);

        });
        TaskCenter.sharedCenter().connect(IConstants.UrlAds.CHAT_HOST, IConstants.UrlAds.CHAT_PORT);
    }

    /**
     * Handling depends on whether HosChatActivity is the current activity. In both cases a payload
     * that fails to parse, is null or lacks from_id is ignored. Any exception, for example a null
     * content, drops the message silently.
     */
    private void sendMess(String string) {
        if (ActivityManager.currentActivity() instanceof HosChatActivity) {
            try {
                HosChatBean2 hosChatBean = gson.fromJson(string, HosChatBean2.class);
                if (hosChatBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(hosChatBean.getFrom_id())) {
                    return;
                }
                //查询数据库最新的一条消息
                achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("message_chat14", hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                // A "read" message marks the stored chat with this sender as read and tells the
                // open chat screen through the hos_chat_receiver_data2 event.
                if ("read".equals(hosChatBean.getType())) {
                    AchaceDatasHelpher.update("message_chat", true, hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                    EventBus.getDefault().post(new HosChatBean().setMsg(string).setCode("hos_chat_receiver_data2"));

                } else if ("message".equals(hosChatBean.getType())) {
                    if (achaceDatas != null) {
                        AchaceDatasHelpher.update("message_chat14", hosChatBean.getPic(), hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                    } else {
                        AchaceDatasHelpher.save("message_chat14", hosChatBean.getPic(), hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                    }
                    // The chat screen is open, so a read receipt goes back to the sender at once;
                    // the background branch sends none.
                    sendReadState(hosChatBean.getFrom_id() + "");
                    // Only text, pic, sound and video are stored, as type codes 3, 4, 6 and 9. Any
                    // other item_type skips the save, but the hos_chat_receiver_data event is
                    // still posted.
                    if ("text".equals(hosChatBean.getContent().getItem_type())) {
                        AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 3, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                    } else if ("pic".equals(hosChatBean.getContent().getItem_type())) {
                        AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 4, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                    } else if ("sound".equals(hosChatBean.getContent().getItem_type())) {
                        AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 6, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                    } else if ("video".equals(hosChatBean.getContent().getItem_type())) {
                        AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 9, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                    }
                    EventBus.getDefault().post(new HosChatBean().setMsg(string).setCode("hos_chat_receiver_data"));
                }

            } catch (Exception e) {
                return;
            }

        } else {
            // Background path. With a network, hos_chat_receiver_data_mine is posted first for
            // every parsed message. A "read" then updates message_chat, and a "message" wakes the
            // screen, stores the message and shows a notification. Without a network, a "message"
            // is saved with type code 1 and the flag false, and no notification is shown.
            if (!TextUtils.isEmpty(string)) {
                try {
                    HosChatBean2 hosChatBean = gson.fromJson(string, HosChatBean2.class);
                    if (hosChatBean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(hosChatBean.getFrom_id())) {
                        return;
                    }
                    if (NetworkUtils.isAvailable(GlobalNetWorkService.this)) {
                        EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_receiver_data_mine"));
                        if ("read".equals(hosChatBean.getType())) {
                            AchaceDatasHelpher.update("message_chat", true, hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                        } else if ("message".equals(hosChatBean.getType())) {
                            pm = (PowerManager) getSystemService(getApplicationContext().POWER_SERVICE);
                            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired;
                            // the lock is released right afterwards.
                            PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
                            // 点亮屏幕
                            mWakelock.acquire();
                            // 释放
                            mWakelock.release();
                            achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("message_chat14", hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                            //先查询数据库最新的一条消息
                            if (achaceDatas != null) {
                                AchaceDatasHelpher.update("message_chat14", hosChatBean.getPic(), hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                            } else {
                                AchaceDatasHelpher.save("message_chat14", hosChatBean.getPic(), hosChatBean.getFrom_id() + "", SettingDao.getUserId());
                            }
                            //按消息类型保存到数据库
                            if ("text".equals(hosChatBean.getContent().getItem_type())) {
                                AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 3, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                            } else if ("pic".equals(hosChatBean.getContent().getItem_type())) {
                                AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 4, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                            } else if ("sound".equals(hosChatBean.getContent().getItem_type())) {
                                AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 6, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                            } else if ("video".equals(hosChatBean.getContent().getItem_type())) {
                                AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 9, System.currentTimeMillis() + "", true, hosChatBean.getLength(), false);
                            }
                            //发送通知
                            showNotice(hosChatBean);
                        }
                    } else if ("message".equals(hosChatBean.getType())) {
                        AchaceDatasHelpher.save("message_chat", hosChatBean.getFrom_id(), hosChatBean.getContent().getMsg(), hosChatBean.getFrom_id(), SettingDao.getUserId(), 1, System.currentTimeMillis() + "", false, hosChatBean.getLength(), false);
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Builds a new EaseNotifier for each message and hands it the parsed bean.
     */
    private void showNotice(HosChatBean2 hosChatBean2) {
        notifier = new EaseNotifier(GlobalNetWorkService.this);
        notifier.notify(hosChatBean2);
    }

    /**
     * Message 1254 carries a String payload for sendMess. Message 1255 asks for a reconnect, and
     * any exception from initWebSocket is ignored. onDestroy clears every pending message.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1254:
                    String string = (String) msg.obj;
                    if (!TextUtils.isEmpty(string)) {
                        sendMess(string);
                    }
                    break;
                case 1255:
                    try {
                        initWebSocket();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * TaskCenter callbacks are removed before disconnecting, so the disconnect callback cannot
     * queue a retry. The watchdog and handler2 messages are cleared too, so nothing reconnects
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mManager != null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);
        }
        EventBus.getDefault().unregister(this);

        stopForeground(true);
        handler.removeCallbacks(runnable);
        handler2.removeCallbacksAndMessages(null);
        TaskCenter.sharedCenter().removeCallback();
        TaskCenter.sharedCenter().disconnect();
        unregisterReceiver(receiver);
    }


    /**
     * Every 60 seconds, reconnects unless TaskCenter reports a connection whose socket input and
     * output are both open. An exception from the check or the reconnect is printed, and the
     * runnable always reschedules itself.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (TaskCenter.sharedCenter().isConnected() && !TaskCenter.sharedCenter().socket.isOutputShutdown() && !TaskCenter.sharedCenter().socket.isInputShutdown()) {
                } else {
                    initWebSocket();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000 * 60);
        }
    };

    /**
     * Runs on the main thread. Only the codes hos_chat_data_send and hos_chat_data_read act;
     * events this service posts itself use other codes and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(HosChatBean hosChatBean) {
        if (hosChatBean != null && "hos_chat_data_send".equals(hosChatBean.getCode())) {
            JSONObject object = new JSONObject();
            JSONObject content = new JSONObject();
            try {
                content.put("item_type", hosChatBean.getItem_type());
                content.put("msg", hosChatBean.getContent());
                object.put("length", hosChatBean.getLength());
                object.put("type", "message");
                object.put("to_client_id", hosChatBean.getClient_id());
                object.put("content", content);
                object.put("from_id", hosChatBean.getFrom_id());
                object.put("user_name", hosChatBean.getUser_name());
                object.put("pic", hosChatBean.getPic());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Sent without checking the connection state, unlike in sendReadState.
            TaskCenter.sharedCenter().send(object.toString().getBytes());
        } else if (hosChatBean != null && "hos_chat_data_read".equals(hosChatBean.getCode())) {
            // client_id names the partner whose messages were read; the receipt is addressed to
            // it.
            String s = hosChatBean.getClient_id();
            sendReadState(s);
        }

    }


    /**
     * Builds a "read" message from the current user to s. If there is no socket or it is not
     * connected, initWebSocket is called instead and this receipt is not sent.
     */
    public void sendReadState(String s) {
        JSONObject object = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            content.put("item_type", "text");
            content.put("msg", "我是测试数据");
            object.put("type", "read");
            object.put("to_client_id", s);
            object.put("content", content);
            object.put("from_id", SettingDao.getUserId());
            if (TaskCenter.sharedCenter().socket != null && TaskCenter.sharedCenter().isConnected()) {
                TaskCenter.sharedCenter().send(object.toString().getBytes());
            } else {
                initWebSocket();
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 监听网络变化
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        /**
         * Looked up again on each broadcast; only used inside onReceive.
         */
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) GlobalNetWorkService.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                //判断是否有网络连接
                if (netInfo != null && netInfo.isAvailable()) {
                    // An available network is not enough; only mobile or Wi-Fi connections start a
                    // reconnect.
                    if (VersionUpdateUtils.isMobileConnected(context) ||
                            VersionUpdateUtils.isWifiConnected(context)) {
                        // Every qualifying connectivity broadcast starts a new TaskCenter connect.
                        initWebSocket();
                    }
                }
            }

        }
    }


}
