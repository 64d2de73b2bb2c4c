/*
 * Shows short messages as a RemindStateDialog that closes itself after a delay, plus a plain Toast
 * variant. Each dialog method turns a null context into ActivityManager.currentActivity() and
 * replaces empty text with the app_do_error string. It then closes the dialog held in the static
 * toastAppDialog, creates and shows a new one, and posts its delayed dismissal on the shared
 * static handler. Only one message dialog is tracked at a time through that field, while
 * dlgProgress is a separate slot closed by dismissProgressDialog.
 */
package com.jaldabex.mycommonlibrary.toast;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.view.RemindStateDialog;

public class ToastUtil {

    private static Toast toast;
    public static  Dialog dlgProgress;
    public static RemindStateDialog toastAppDialog;

    public static long finishTime = 1200;

    /**
     * Created when the class loads, so it binds to the Looper of that thread, and every delayed
     * dismissal runs there.
     */
    public static Handler handler = new Handler();

    /**
     * 功    能：弹出土司
     */
    public static void showToast(Context context, String content) {
        if (context == null) {
            context = ActivityManager.currentActivity();
        }

        // With no context given and no current activity, the call returns silently and nothing is
        // shown.
        if (context == null) {
            return;
        }
        // Null or empty text falls back to the generic error string, so the dialog is never blank.
        if (TextUtils.isEmpty(content)) {
            content = context.getResources().getString(R.string.app_do_error);
        }

        // Closing the previous message first keeps two message dialogs from showing at the same
        // time.
        if (toastAppDialog != null && toastAppDialog.isShowing()) {
            try {
                toastAppDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If creating or showing fails, the stack trace is printed and no dismissal timer is
            // posted.
            toastAppDialog = new RemindStateDialog.Builder(context).create(content);
            toastAppDialog.show();
            // The timer closes the dialog created here, not whatever the static field holds when
            // it runs, so a later message keeps its own full display time.
            final RemindStateDialog dialog = toastAppDialog;
            // The message stays up for 1500 ms unless a newer message replaces it sooner.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as showToast but closes the message after 1000 ms instead of 1500 ms.
     */
    public static void showToasts(Context context, String content) {
        if (context == null) {
            context = ActivityManager.currentActivity();
        }

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            content = context.getResources().getString(R.string.app_do_error);
        }

        if (toastAppDialog != null && toastAppDialog.isShowing()) {
            try {
                toastAppDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            toastAppDialog = new RemindStateDialog.Builder(context).create(content);
            toastAppDialog.show();
            final RemindStateDialog dialog = toastAppDialog;
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller chooses the delay in milliseconds. For example, 3000 keeps the message up for
     * three seconds unless a newer one replaces it first, and 0 or less dismisses it as soon as
     * the handler runs.
     */
    public static void showToasts(Context context, String content, long showTime) {
        if (context == null) {
            context = ActivityManager.currentActivity();
        }

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            content = context.getResources().getString(R.string.app_do_error);
        }
        if (toastAppDialog != null && toastAppDialog.isShowing()) {
            try {
                toastAppDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            toastAppDialog = new RemindStateDialog.Builder(context).create(content);
            toastAppDialog.show();
            final RemindStateDialog dialog = toastAppDialog;
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, showTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 取消进度条动画
     */
    public static void dismissProgressDialog() {
        // Only a showing dialog is dismissed, and the field keeps its reference afterwards.
        if (dlgProgress != null && dlgProgress.isShowing()) {
            try {
                dlgProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses no context fallback: a null context or empty text shows nothing.
     */
    public static void showToastOld(Context context, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.global_toast, null);
        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(content);
        // Each call creates a new Toast in the static field without cancelling the earlier one.
        toast = new Toast(context);
        // Centred vertically with zero x and y offsets.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }


}
