/*
 * Shows a centered, wrap-content status dialog whose optional message line hides itself when the
 * message is empty. The Builder inflates the layout, keeps its message TextView in a field and
 * returns a dialog that ignores taps outside it. setTv_upload can change the text of the dialog
 * this Builder created most recently.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

/**
 * 登录中、上传中等状态提示框
 */
public class LoginStateDialog extends Dialog {

    public LoginStateDialog(Context context) {
        super(context, R.style.BottomDialogStyle_Toast);
        Window window = getWindow();
        // Clearing the padding that the theme gives the decor view lets the wrap-content width
        // follow the inflated layout alone.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        /**
         * Holds the message view from the latest create() call; it stays null until then, so
         * setTv_upload does nothing before create().
         */
        private TextView tv_upload;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param message 提示文字，为空时只显示进度
         */
        public LoginStateDialog create(String message) {
            LoginStateDialog dialog = new LoginStateDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_login_state_layout, null);
            tv_upload = (TextView) layout.findViewById(R.id.tv_upload);
            // Runs before setContentView, so an empty message is already GONE when the dialog is
            // first laid out.
            setTv_upload(message);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void setTv_upload(String message) {
            if (tv_upload != null) {
                tv_upload.setText(message);
                // A null or empty message hides the line and leaves only the progress part; for
                // example "" gives GONE and "Uploading" gives VISIBLE.
                tv_upload.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
