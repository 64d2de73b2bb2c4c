/*
 * Shows one image, loaded by Glide from a URI string, in a dialog that fills the screen width and
 * sits centred, with a close icon. A Builder keeps the Context. Its create method builds the
 * dialog, whose constructor configures the window, then inflates popup_qrcode, hooks up dismissal
 * and starts the load. The result is not shown; the caller calls show() on it.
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

public class QrPop2 extends Dialog {
    public QrPop2(Context context) {
        super(context, R.style.BottomDialogStyle2);


        // getWindow() is already usable here because the superclass constructor created the window
        // with the BottomDialogStyle2 theme.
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

        /**
         * Each call inflates a new layout and makes a new dialog, so one Builder can produce
         * several independent dialogs from different URIs.
         */
        public QrPop2 create(String qruri) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // instantiate the dialog with the custom Theme
            final QrPop2 dialog = new QrPop2(context);
            View layout = inflater.inflate(R.layout.popup_qrcode, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            iv_qr = (ImageView) layout.findViewById(R.id.iv_qr);
            iv_delete = (ImageView) layout.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The request is asynchronous, and Glide ties it to this Context, so the image fills
            // in after loading finishes.
            Glide.with(context).load(qruri).into(iv_qr);
            // Touching outside the window cancels the dialog, which gives a second way to close it
            // besides iv_delete.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
