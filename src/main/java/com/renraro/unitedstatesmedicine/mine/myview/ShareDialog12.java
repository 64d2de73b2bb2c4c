/*
 * Bottom share sheet built through the nested Builder, which inflates popup_share_layout12, wires
 * the four share rows to one caller-supplied listener and returns the dialog without showing it.
 * The one-argument constructor stretches the window to full width along the bottom edge, while the
 * two-argument constructor leaves the window as the theme sets it. Because every row shares one
 * listener, the caller must tell the rows apart by the clicked view's id.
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

public class ShareDialog12 extends Dialog {



    /**
     * Window attributes are edited and then written back with setAttributes so the change applies.
     * Clearing the decor padding lets the MATCH_PARENT width reach both screen edges instead of
     * stopping at the theme's inset.
     */
    public ShareDialog12(Context context) {
        super(context, R.style.BottomDialogStyle2);
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mWindow.setAttributes(lp);
    }

    public ShareDialog12(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds only the Context, so create can be called more than once, and each call produces an
     * independent dialog with a freshly inflated layout.
     */
    public static class Builder {

        private Context context;

        public TextView tv_photo,tv_cancel,tv_sure;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener's onClick receives the clicked LinearLayout as its View argument. The
         * cancel text is handled here and needs no caller code. The returned dialog still has to
         * be shown by the caller.
         */
        public ShareDialog12  create(View.OnClickListener listener) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme            
            ShareDialog12 dialog = new ShareDialog12(context);
            View layout = inflater.inflate(R.layout.popup_share_layout12, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            LinearLayout ll_wxhy = (LinearLayout)layout.findViewById(R.id.weixinghaoyou);
            LinearLayout ll_pyq =  (LinearLayout)layout.findViewById(R.id.pengyouquan);
            LinearLayout ll_qqhy = (LinearLayout)layout.findViewById(R.id.qqhaoyou);
            LinearLayout ll_qqkj = (LinearLayout)layout.findViewById(R.id.qqkongjian);
            // The cancel row is looked up by share_cancle, spelled as in the layout ids.
            TextView cancle = (TextView) layout.findViewById(R.id.share_cancle);

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ll_wxhy.setOnClickListener(listener);
            ll_pyq.setOnClickListener(listener);
            ll_qqhy.setOnClickListener(listener);
            ll_qqkj.setOnClickListener(listener);

            // Touching outside the sheet cancels it, in addition to the cancel text.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
