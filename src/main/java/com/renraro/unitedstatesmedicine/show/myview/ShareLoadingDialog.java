/*
 * Centred dialog that shows a waiting message. Builder.create sets the text and makes the dialog
 * non-cancellable.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

/**
 * 生成分享图片时的等待框
 */
public class ShareLoadingDialog extends Dialog {
    public ShareLoadingDialog(Context context) {
        super(context, R.style.BottomDialogStyle2);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only gravity is changed, so the width stays whatever the style gives.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ShareLoadingDialog create(String text) {
            ShareLoadingDialog dialog = new ShareLoadingDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_loading, null);
            ((TextView) view.findViewById(R.id.tv_loading)).setText(text);
            // Back press and outside touches cannot close it, so the code that shows it must call
            // dismiss() when the work finishes.
            dialog.setCancelable(false);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
