/*
 * Builds a centered, wrap-content guide dialog with two controls. The confirm button dismisses the
 * dialog and then runs the caller's XezEvent. The close icon only dismisses it. Taps outside the
 * dialog are ignored.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renraro.unitedstatesmedicine.R;

/**
 * 首次进入（或升级后）主页弹出的引导框：“去看看”交给 XezEvent.click()，关闭按钮直接关掉
 */
public class LoginStateDialog2 extends Dialog {

    public LoginStateDialog2(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The event may be null; the confirm button then behaves like the close icon.
         */
        public LoginStateDialog2 create(final XezEvent event) {
            final LoginStateDialog2 dialog = new LoginStateDialog2(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_login_state_layout2, null);
            layout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so it is already closed by
                    // the time the callback does its work.
                    dialog.dismiss();
                    if (event != null) {
                        event.click();
                    }
                }
            });
            layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            // Only outside taps are blocked; setCancelable is left at the Dialog default, so the
            // back key still cancels.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
