/*
 * Builds a centered loading dialog that touching outside cannot close. Builder.create inflates the
 * loading layout, sets it as the content and returns the dialog without showing it. The caller
 * shows and dismisses it.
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
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.BottomDialogStyle_Toast);


        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is changed to wrap content; the height keeps the window's existing value.
        // Clearing the decor padding lets the layout reach the window edges.
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        public TextView text;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LoadingDialog dialog = new LoadingDialog(context);
            View layout = inflater.inflate(R.layout.global_loading_dialog, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT));
            // Outside touches are ignored, so the dialog stays until code dismisses it. The back
            // key can still cancel it, since cancelable is left at its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
