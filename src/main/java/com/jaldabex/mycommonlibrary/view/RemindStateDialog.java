/*
 * Dialog showing one line of text in the middle of the screen, created through its Builder.
 */
package com.jaldabex.mycommonlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

/**
 * 居中显示一句提示的对话框（由 ToastUtil 定时关闭）
 */
public class RemindStateDialog extends Dialog {

    public RemindStateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RemindStateDialog create(String content) {
            RemindStateDialog dialog = new RemindStateDialog(context, R.style.loading_dialog);
            // Inflated without a parent, so any layout params on the root of global_toast are
            // ignored.
            View layout = LayoutInflater.from(context).inflate(R.layout.global_toast, null);
            ((TextView) layout.findViewById(R.id.text)).setText(content);
            dialog.setContentView(layout);
            // Touching outside the dialog cancels it.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                // A dim amount of 0 leaves the screen behind undimmed.
                window.setDimAmount(0f);
            }
            return dialog;
        }
    }
}
