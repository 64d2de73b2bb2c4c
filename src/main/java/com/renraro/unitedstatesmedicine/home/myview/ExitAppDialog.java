/*
 * Builds a full-width dialog pinned to the bottom of the screen from the dialog_exit_app layout,
 * and routes clicks on both of its buttons to one listener supplied by the caller.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renraro.unitedstatesmedicine.R;

/**
 * 退出登录确认框, tv_cancel 取消, tv_sure 确定, 点击交给调用者处理.
 */
public class ExitAppDialog extends Dialog {

    public ExitAppDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExitAppDialog create(View.OnClickListener listener) {
            ExitAppDialog dialog = new ExitAppDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_exit_app, null);
            // The same listener serves both buttons, so it must tell them apart by view id.
            // Nothing here dismisses the dialog, so the listener has to.
            layout.findViewById(R.id.tv_cancel).setOnClickListener(listener);
            layout.findViewById(R.id.tv_sure).setOnClickListener(listener);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
