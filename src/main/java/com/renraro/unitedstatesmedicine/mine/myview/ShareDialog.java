/*
 * Builds a full-width sheet pinned to the bottom of the screen with four share rows and a cancel
 * label. Builder.create inflates popup_share_layout into a new ShareDialog, makes the cancel label
 * dismiss it and attaches the caller's single listener to all four rows. That listener has to tell
 * the rows apart by v.getId() and choose whether to dismiss. The dialog is returned unshown.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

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

public class ShareDialog extends Dialog {
    public ShareDialog(Context context) {
        super(context, R.style.BottomDialogStyle2);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Bottom gravity with full width makes the window span the screen edge to edge along the
        // bottom.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    /**
     * This constructor only applies the given theme. It skips the padding, width and gravity
     * setup, and create never calls it.
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public TextView tv_cancel;
        public TextView tv_photo;
        public TextView tv_sure;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The same listener object serves all four rows. For example, a tap on qqhaoyou reaches
         * onClick with a view whose id is R.id.qqhaoyou.
         */
        public ShareDialog create(View.OnClickListener onClick) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // instantiate the dialog with the custom Theme
            final ShareDialog dialog = new ShareDialog(context);
            View layout = inflater.inflate(R.layout.popup_share_layout, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            LinearLayout weixinghaoyou=(LinearLayout) layout.findViewById(R.id.weixinghaoyou);



            LinearLayout pengyouquan=(LinearLayout) layout.findViewById(R.id.pengyouquan);


            LinearLayout qqhaoyou=(LinearLayout) layout.findViewById(R.id.qqhaoyou);


            LinearLayout qqkongjian=(LinearLayout) layout.findViewById(R.id.qqkongjian);

            TextView share_cancle = (TextView) layout.findViewById(R.id.share_cancle);
            // Only the cancel label and a tap outside close the dialog from inside this class; the
            // share rows leave dismissal to the caller's listener.
            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The rows are not disabled after a tap, so repeated taps call the listener again each
            // time.
            weixinghaoyou.setOnClickListener(onClick);

            pengyouquan.setOnClickListener(onClick);


            qqhaoyou.setOnClickListener(onClick);

            qqkongjian.setOnClickListener(onClick);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
