/*
 * Receives JPush broadcasts, turns the JSON extra into a MsgModel and routes it by broadcast
 * action and message type. Every broadcast first parses the extra into msgModel, restarts a
 * lock-screen countdown when the keyguard is up, and for type 1 starts MyService if needed and
 * posts an EventBus event. It then appends the model to msgModels. A notification-received
 * broadcast records its id in ids and goes on to processCustomMessage, which picks a route from
 * the current activity. An opened notification is handled in place by clickToActivty2 when the app
 * is in the foreground, or passed to FirstActivity otherwise. msgModels and ids are shared with
 * the dialogs and type handlers, which remove entries as each message is dealt with.
 */
package com.renraro.unitedstatesmedicine.base.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.FirstActivity;
import com.renraro.unitedstatesmedicine.base.activity.NoticeDialogActivity;
import com.renraro.unitedstatesmedicine.base.activity.WelcomeActivity;
import com.renraro.unitedstatesmedicine.base.bean.MsgModel;
import com.renraro.unitedstatesmedicine.base.myview.MyService;
import com.renraro.unitedstatesmedicine.base.myview.ServiceUtils;
import com.renraro.unitedstatesmedicine.home.bean.VideoBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoBean2;
import com.renraro.unitedstatesmedicine.jigou.widgets.MyDialog;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexStateActivity;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Used only by getJsonDataList to map the extra JSON onto MsgModel.
     */
    Gson gson = new Gson();
    private String content;
    /**
     * Pending messages. onReceive appends to it on every broadcast, dialog2 reads and removes from
     * the end, and dialog22 and processCustomMessage remove from the front. It must stay an
     * ArrayList because it is cast to ArrayList when posted in VideoBean2.
     */
    private List<MsgModel> msgModels = new ArrayList<>();
    /**
     * The model from the latest parsed extra. MyTast and processCustomMessage read it after
     * onReceive has set it.
     */
    private MsgModel msgModel;
    /**
     * Assigned in onReceive; MyTast checks it again when its countdown ends.
     */
    private KeyguardManager km;
    /**
     * Notification ids from notification-received broadcasts. Each handler removes the
     * notification of the last id and then drops that id. The field is cast to ArrayList when
     * passed on, so it must stay one.
     */
    private List<Long> ids = new ArrayList<>();

    /**
     * Bound to the main looper, so MyTast ticks run on the UI thread whatever thread calls post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One shared runnable, so removeCallbacks(tast) cancels any countdown already queued before a
     * new one starts.
     */
    private MyTast tast = new MyTast();

    /**
     * Ticks left in the lock-screen countdown, one per 1000 ms repost.
     */
    private int downCount = 40;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getJsonData returns an empty string when there is no usable extra.
        String json = getJsonData(bundle);
        // With an empty extra, msgModel is not reset and keeps whatever value this instance held
        // before, which is null on a fresh instance.
        if (!TextUtils.isEmpty(json)) {
            msgModel = getJsonDataList(json);
        }

        km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // While the screen is locked, any running countdown is cancelled, reset to 40 and started
        // at once. Tracing it: the runs at 0 s through 39 s count 40 down to 0, and the run at 40
        // s does the final lock check.
        if (km.inKeyguardRestrictedInputMode()) {//锁屏
            handler.removeCallbacks(tast);
            downCount = 40;
            handler.post(tast);
        }

        // Type 1 starts MyService only if it is not found among running services, then posts
        // "index_activity8" carrying the model.
        if (msgModel != null && msgModel.getType() == 1) {
            if (!isServiceRunning(context, MyService.class.getName())) {
                Intent i = new Intent(context, MyService.class);
                context.startService(i);
            }
            EventBus.getDefault().post(new VideoBean().setMsgModel(msgModel).setCode("index_activity8"));
        }

        // Runs for every action, including registration and connection-change broadcasts, so
        // msgModels grows with each broadcast.
        msgModels.add(msgModel);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // The id comes from an int extra and is widened to long for removeLocalNotification.
            long notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            ids.add(notificationId);
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The app counts as in the foreground when its process is in the foreground and the
            // top activity's class name starts with this package name, and then the message is
            // handled in place by type. Otherwise
            // FirstActivity is brought up with the model under "type1".
            if (isAppRunning(context)) {
                if (msgModel != null) {
                    clickToActivty2(msgModel, context);
                }

            } else {
                if (msgModel != null) {
                    Intent intent1 = new Intent(context, FirstActivity.class);
                    intent1.putExtra("type1", msgModel);
                    // NEW_TASK is required because the context is a receiver's, not an Activity's.
                    // CLEAR_TOP removes activities stacked above an existing FirstActivity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }

    }

    /**
     * Scans up to 300 running services and compares each class name exactly with ServiceName. It
     * returns false when the ActivityManager lookup throws or the list is empty.
     */
    public boolean isServiceRunning(Context context, String ServiceName) {
        ActivityManager myManager = null;
        try {
            myManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e) {
        }
        if (myManager != null) {
            List<ActivityManager.RunningServiceInfo> runningService = myManager
                    .getRunningServices(300);
            if (runningService.size() <= 0) {
                return false;
            }
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().equals(
                        ServiceName)) {
                    return true;
                }
            }
            return false;
        } else
            return false;
    }

    /**
     * A countdown of one-second ticks. Each run decrements downCount and reposts itself. At zero
     * it resets to 40 and posts "index_activity10" with the current msgModel, but only if the
     * keyguard is still up.
     */
    private class MyTast implements Runnable {

        @Override
        public void run() {
            if (downCount <= 0) {
                // Drops any other queued copy so two countdowns never interleave.
                handler.removeCallbacks(tast);
                downCount = 40;
                if (km != null && km.inKeyguardRestrictedInputMode()) {
                    //最后一次判断锁屏仍然处于锁屏
                    EventBus.getDefault().post(new VideoBean().setMsgModel(msgModel).setCode("index_activity10"));
                }
            } else {
                downCount--;
                handler.postDelayed(this, 1000);
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Writes one "key:…, value:…" line per extra. The notification id is read as an int and
        // the connection flag as a boolean. EXTRA_EXTRA is expanded to one line per JSON key, and
        // every other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and skipped, so it adds no line.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    StringBuilder sb2 = new StringBuilder();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                        sb2.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 判断app是否运行在后台
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        // Reports background when the top activity of the most recent task belongs to another
        // package. An empty task list counts as foreground.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    // 获取 intent extra data jiont
    private static String getJsonData(Bundle bundle) {
        // Only EXTRA_EXTRA contributes. It is parsed and re-serialised as a JSONObject, so an
        // empty or invalid extra yields "", which onReceive treats as no message. For example, an
        // extra of {"type":1} returns {"type":1}.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {

            if (key.equals(JPushInterface.EXTRA_EXTRA)) {

                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    sb.append(json.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            }
        }
        return sb.toString();
    }

    /**
     * Returns null for empty input, or when Gson throws, after printing the stack trace.
     */
    private MsgModel getJsonDataList(String extradata) {
        if (TextUtils.isEmpty(extradata)) {
            return null;
        }
        MsgModel model = null;
        try {
            model = gson.fromJson(extradata, MsgModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    /**
     * Offers the newest pending message (the last entry of msgModels) in a confirm dialog. Confirm
     * removes the newest recorded notification, opens NoticeDialogActivity through clickToActivty
     * and drops that message, then opens another dialog2 for the next-newest if any remain. Refuse
     * only clears the notification and posts "index_activity5", leaving msgModels unchanged.
     */
    protected void dialog2(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would replace an earlier one.
        View view = LayoutInflater.from(activity).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);

        TextView sureTv = (TextView) view.findViewById(R.id.pop_check_sure);
        TextView cancleTv = (TextView) view.findViewById(R.id.pop_check_cancel);
        cancleTv.setText("拒绝");
        TextView tab_title = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        // msgModels must be non-empty here, or get(size - 1) throws.
        tab_title.setText(msgModels.get(msgModels.size() - 1).getMassage());
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ids != null && ids.size() > 0) {

                    JPushInterface.removeLocalNotification(activity, ids.get(ids.size() - 1));
                    ids.remove(ids.size() - 1);
                }
                clickToActivty(msgModels.get(msgModels.size() - 1), activity);
                // Removed only after clickToActivty has read it, and before the size check that
                // decides whether to chain another dialog.
                msgModels.remove(msgModels.size() - 1);
                if (msgModels.size() > 0) {
                    dialog2(activity);
                }
                dialog.dismiss();
            }
        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ids != null && ids.size() > 0) {
                    JPushInterface.removeLocalNotification(activity, ids.get(ids.size() - 1));
                    ids.remove(ids.size() - 1);
                }
                EventBus.getDefault().post(new VideoBean().setCode("index_activity5"));
                dialog.dismiss();

            }
        });
    }

    /**
     * Shows the message text, or a fixed title when getMassage is empty. Both buttons drop the
     * first entry of msgModels. The "查看" button also finishes any open YmdindexStateActivity and
     * starts a new one with channelCode=true.
     */
    protected void dialog22(Context activity, MsgModel model) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        View view = LayoutInflater.from(activity).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);

        TextView sureTv = (TextView) view.findViewById(R.id.pop_check_sure);
        sureTv.setText("查看");
        TextView cancleTv = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView tab_title = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        if (!TextUtils.isEmpty(model.getMassage())) {
            tab_title.setText(model.getMassage());

        } else {
            tab_title.setText("伊美授信申请成功");

        }
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgModels != null && msgModels.size() > 0) {
                    msgModels.remove(0);
                }


                // Finishing the existing instance first leaves only the newly started
                // YmdindexStateActivity.
                com.jaldabex.mycommonlibrary.utils.ActivityManager.finishActivity(YmdindexStateActivity.class);
                Intent intent = new Intent(activity, YmdindexStateActivity.class);
                // NEW_TASK allows starting from a non-Activity context, and NO_USER_ACTION
                // suppresses the user-leave hint on the activity being left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("channelCode", true);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgModels != null && msgModels.size() > 0) {
                    msgModels.remove(0);
                }
                dialog.dismiss();

            }
        });
    }

    //前台或后台点击推送消息事件
    private void clickToActivty( MsgModel msgModel2, Context context) {
        // Opens NoticeDialogActivity with the model and ignores a null model.
        com.jaldabex.mycommonlibrary.utils.ActivityManager.currentActivity();
        if (msgModel2 != null) {
            NoticeDialogActivity.actionStart(context, msgModel2);
        }
    }


    //按消息类型处理推送消息
    private void clickToActivty2(MsgModel msgModel2, Context context) {
        // Dispatches on getType(). Type 1 opens NoticeDialogActivity with ids. Types 2, 3 and 5
        // clear all notifications and post "index_activity7", "index_activity6" or
        // "index_activity11". Type 4 also posts "index_activity9", closes NoticeDialogActivity and
        // stops MyService. Type 6 shows dialog22 and type 7 showRemindDialog3 on the current
        // activity. Each of these branches then removes the newest recorded notification and its
        // id, and any other type does nothing.
        Activity currentActivity = com.jaldabex.mycommonlibrary.utils.ActivityManager.currentActivity();
        if (msgModel2 != null) {
            if (msgModel2.getType() == 1) {//视频咨询


                // ids is passed before its newest entry is removed below.
                NoticeDialogActivity.actionStart2(context, msgModel2, (ArrayList<Long>) ids);
                if (ids != null && ids.size() > 0) {

                    JPushInterface.removeLocalNotification(context, ids.get(ids.size() - 1));

                    ids.remove(ids.size() - 1);
                }

            } else if (msgModel2.getType() == 2) {//视频通话广播
                JPushInterface.clearAllNotifications(context);
                if (ids != null && ids.size() > 0) {
                    JPushInterface.removeLocalNotification(context, ids.get(ids.size() - 1));

                    ids.remove(ids.size() - 1);
                }
                EventBus.getDefault().post(new VideoBean().setCode("index_activity7"));
            } else if (msgModel2.getType() == 3) {//通话结束广播
                JPushInterface.clearAllNotifications(context);
                if (ids != null && ids.size() > 0) {
                    JPushInterface.removeLocalNotification(context, ids.get(ids.size() - 1));

                    ids.remove(ids.size() - 1);
                }

                EventBus.getDefault().post(new VideoBean().setCode("index_activity6"));

            } else if (msgModel2.getType() == 4) {//服务关闭
                JPushInterface.clearAllNotifications(context);
                if (ids != null && ids.size() > 0) {
                    JPushInterface.removeLocalNotification(context, ids.get(ids.size() - 1));

                    ids.remove(ids.size() - 1);
                }

                EventBus.getDefault().post(new VideoBean().setCode("index_activity9"));
                com.jaldabex.mycommonlibrary.utils.ActivityManager.finishActivity(NoticeDialogActivity.class);
                ServiceUtils.stopService2(context, MyService.class.getName(), MyService.class);

            } else if (msgModel2.getType() == 5) {
                JPushInterface.clearAllNotifications(context);
                if (ids != null && ids.size() > 0) {
                    JPushInterface.removeLocalNotification(context, ids.get(ids.size() - 1));

                    ids.remove(ids.size() - 1);
                }

                EventBus.getDefault().post(new VideoBean().setCode("index_activity11"));
            } else if (msgModel2.getType() == 6) {
                if (ids != null && ids.size() > 0) {
                    JPushInterface.removeLocalNotification(context, ids.get(ids.size() - 1));

                    ids.remove(ids.size() - 1);
                }
                // If showing the dialog throws, the fallback does what its confirm button would
                // and opens YmdindexStateActivity directly.
                try {
                    dialog22(currentActivity, msgModel2);
                } catch (Exception e) {
                    com.jaldabex.mycommonlibrary.utils.ActivityManager.finishActivity(YmdindexStateActivity.class);
                    Intent intent = new Intent(context, YmdindexStateActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                    intent.putExtra("channelCode", true);
                    context.startActivity(intent);
                }

            } else if (msgModel2.getType() == 7) {

                if (ids != null && ids.size() > 0) {
                    JPushInterface.removeLocalNotification(context, ids.get(ids.size() - 1));

                    ids.remove(ids.size() - 1);
                }
                try {
                    // An exception here is swallowed, so no dialog appears and nothing else
                    // happens.
                    showRemindDialog3(currentActivity, msgModel2);
                } catch (Exception exception) {

                }

            }
        }
    }

    /**
     * Fills the dialog with "本次通话时长:" plus getTimes formatted by DateUtils, and getRemaining_count
     * with a "次" suffix. The close button dismisses it. The ll_live_type section shows only when
     * getState() is -1.
     */
    public void showRemindDialog3(Context context, MsgModel msgModel2) {
        MyDialog dialog = new MyDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        View view = LayoutInflater.from(context).inflate(R.layout.consultant_video_dialog_layout, null);
        dialog.setContentView(view);

        ((TextView) view.findViewById(R.id.tv_length)).setText("本次通话时长:" + DateUtils.getMTimeMMDDhhmmss5(msgModel2.getTimes()));

        ((TextView) view.findViewById(R.id.tv_left_count)).setText(msgModel2.getRemaining_count() + "次");

        view.findViewById(R.id.tv_close).setOnClickListener(v -> dialog.dismiss());

        View videoLayout = view.findViewById(R.id.ll_live_type);
        videoLayout.setVisibility(msgModel2.getState() == -1 ? View.VISIBLE : View.GONE);

    }

    // 发送消息到app
    private void processCustomMessage(Context context, Bundle bundle) {

        // On WelcomeActivity, both pending lists are posted together in a VideoBean2. On
        // FirstActivity, that activity is started again with msgModel under "type1". Otherwise the
        // oldest pending message (index 0) goes through clickToActivty2 and is removed.
        Activity currentActivity = com.jaldabex.mycommonlibrary.utils.ActivityManager.currentActivity();
        if (currentActivity instanceof WelcomeActivity) {
            EventBus.getDefault().post(new VideoBean2().setMsgModels((ArrayList<MsgModel>) msgModels).setIds((ArrayList<Long>) ids));
        } else if (currentActivity instanceof FirstActivity) {
            Intent intent = new Intent(context, FirstActivity.class);
            intent.putExtra("type1", msgModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (msgModels != null && msgModels.size() > 0) {
                clickToActivty2(msgModels.get(0), context);
                msgModels.remove(0);
            }
        }
    }


    /**
     * 判断当前应用程序处于前台还是后台
     */
    private boolean isAppRunning(Context context) {

        // True only when the process is in the foreground, both names are known and the top
        // activity's class name starts with the package name, so activities in sub-packages also
        // count.
        String packageName = context.getPackageName();
        String topActivityClassName = getTopActivityName(context);

        if (isProcessInForeground(context) && packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds this process by pid. Only IMPORTANCE_FOREGROUND counts, so a visible but not
     * foreground process returns false, as do a null list and no match.
     */
    private boolean isProcessInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    //获取栈顶Activity全类名
    public String getTopActivityName(Context context) {
        // Returns the class name of the most recent task's top activity, or null when the list is
        // null or empty.
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }
}
