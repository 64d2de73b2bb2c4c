/*
 * Shows one image, loaded by Glide from a caller-supplied URI, in a full-width centred dialog with
 * a close icon. Callers make a Builder with a Context and call create(uri). The dialog's
 * constructor sets up the window; create then inflates popup_qrcode, wires the close icon and
 * starts the image load. The dialog comes back unshown, so the caller must call show().
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;

public class QrPop extends Dialog {
    public QrPop(Context context) {
        super(context, R.style.BottomDialogStyle2);

        // The window exists once the Dialog superclass constructor returns, so padding, full width
        // and centre gravity can be set before any content is attached.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    public static class Builder {
        private ImageView iv_delete;
        private ImageView iv_qr;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public QrPop create(String qruri) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // instantiate the dialog with the custom Theme
            final QrPop dialog = new QrPop(context);
            View layout = inflater.inflate(R.layout.popup_qrcode, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            // These Builder fields are reassigned on every create call, so after two dialogs are
            // built they point only at the latest dialog's views.
            iv_qr = (ImageView) layout.findViewById(R.id.iv_qr);
            iv_delete = (ImageView) layout.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Glide loads asynchronously and binds the request to this Context, so the image can
            // appear after the dialog is already on screen.
            Glide.with(context).load(qruri).into(iv_qr);
            // A tap outside the dialog dismisses it, just as the close icon does.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
