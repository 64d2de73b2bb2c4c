/*
 * Shows a full-width, centered permission-notice dialog that the user must answer. Both buttons
 * share one listener supplied by the caller. The dialog cannot be closed by the back key or by
 * tapping outside it.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renraro.unitedstatesmedicine.R;

/**
 * 首次启动的权限说明框：取消（tv_cancel）或同意（tv_sure）都交给调用者处理
 */
public class QuanxianDialog extends Dialog {

    public QuanxianDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses MATCH_PARENT, so this dialog spans the screen width, unlike the wrap-content status
        // dialogs.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener must tell the two buttons apart by the clicked view's id. It must also
         * dismiss the dialog itself, because nothing here dismisses it.
         */
        public QuanxianDialog create(View.OnClickListener listener) {
            QuanxianDialog dialog = new QuanxianDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_quanxian_layout, null);
            layout.findViewById(R.id.tv_cancel).setOnClickListener(listener);
            layout.findViewById(R.id.tv_sure).setOnClickListener(listener);
            dialog.setContentView(layout);
            // 必须选择同意或取消
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
