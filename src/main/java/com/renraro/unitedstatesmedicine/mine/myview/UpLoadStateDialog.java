/*
 * Shows an upload progress ring in a full-width centered dialog. Builder.create makes the dialog
 * and keeps references to its views, so that later setTv_upload calls on the same Builder move the
 * ring.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

public class UpLoadStateDialog extends Dialog {

    public UpLoadStateDialog(Context context) {
        super(context, R.style.BottomDialogStyle);

        Window window = this.getWindow() ;
        // 去掉Dialog顶部的空白
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes() ;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT ;
        lp.gravity = Gravity.CENTER ; //居中
        window.setAttributes(lp) ;
    }

    /**
     * Each create call builds a new dialog and rebinds text and progressBar, so setTv_upload
     * updates only the most recently created dialog.
     */
    public static class Builder {
        private Context context ;
        public TextView text;
        private RoundProgressBar progressBar;

        public Builder( Context context ){
            this.context = context ;
        }

        /**
         * Does nothing until create has bound the views. The text must be a number, or
         * Integer.valueOf throws. Values of 90 or more show as full: "95" sets 100, and "89" sets
         * 89.
         */
        public void setTv_upload(final String progress) {
            if (progress==null||text ==null|| progressBar == null)
                return;
            int value=Integer.valueOf(progress);
            if (value>=90)
                progressBar.setProgress(100);
            else
                progressBar.setProgress(value);
        }

        public UpLoadStateDialog create (String progress) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ;
            // instantiate the dialog with the custom Theme
            final UpLoadStateDialog dialog = new UpLoadStateDialog(context);
            View layout = inflater.inflate(R.layout.global_upload_dialog, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT));
            text = (TextView) layout.findViewById(R.id.text);
            progressBar = (RoundProgressBar) layout.findViewById(R.id.roundProgressBar2);
            // An empty or null progress leaves the ring at its layout default. A non-numeric value
            // throws here.
            if (!TextUtils.isEmpty(progress)){
                progressBar.setProgress(Integer.valueOf(progress));
            }
            dialog.setCanceledOnTouchOutside( true ) ;
            dialog.setContentView(layout);
            return dialog ;
        }

    }

}
