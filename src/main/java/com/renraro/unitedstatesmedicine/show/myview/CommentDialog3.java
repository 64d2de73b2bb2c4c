/*
 * Shows a full-width centred card with BottomDialogStyle2 that displays a given string, or a fixed
 * string resource when none is given. The close image and a tap outside both dismiss it.
 * Builder.create inflates the layout, chooses the text, wires the close button and returns the
 * dialog unshown.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

public class CommentDialog3 extends Dialog {
    public CommentDialog3(Context context) {
        super(context, R.style.BottomDialogStyle2);
        Window window = this.getWindow();
        //去掉window默认的padding，是dialog宽度填满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //window具有属性：gravity、x/y、宽、高等等
        WindowManager.LayoutParams lp = window.getAttributes();

        // MATCH_PARENT together with the zeroed decor padding stretches the card across the screen
        // width.
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private CommentDialog3 dialog;

        private TextView tv_copy;
        private ImageView tv_delete;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Each call replaces the builder's dialog field with a new dialog.
         */
        public CommentDialog3 create(String s) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CommentDialog3(context);
            View view = inflater.inflate(R.layout.dialog_comment_layout3, null);

            tv_copy = view.findViewById(R.id.tv_copy);
            tv_delete = view.findViewById(R.id.iv_deleter);
            this.view = view.findViewById(R.id.view);

            // isEmpty covers both null and "", so either one leads to the fallback string.
            if(!TextUtils.isEmpty(s)){
                tv_copy.setText(s);
            }else{
                // The fallback is loaded from the builder's context resources, so it follows that
                // context's locale.
                tv_copy.setText(context.getResources().getString(R.string.renling_remind12));
            }


            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This dismisses whichever dialog the builder's field held most recently.
                    dialog.dismiss();
                }
            });


            dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            return dialog;
        }
    }


}
