/*
 * Shows a text card centred horizontally near the top of the screen, displaying a given string,
 * and closes it when the iv_deleter image is tapped or when the user taps outside. The constructor
 * fixes the window size and position. Builder.create inflates the layout, fills the text, wires
 * the close button and returns the dialog unshown.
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
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;

public class CommentDialog2 extends Dialog {
    public CommentDialog2(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = this.getWindow();
        //去掉window默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        //window具有属性：gravity、x/y、宽、高等等
        WindowManager.LayoutParams lp = window.getAttributes();

        // Width is UIUtil.dip2px of 250, computed with the application instance, which must
        // already exist.
        lp.width =  UIUtil.dip2px(MyApplication._instance,250);

        // With TOP gravity, lp.y below pushes the window down from the top edge.
        lp.gravity = Gravity.CENTER_HORIZONTAL| Gravity.TOP;
        // Offset is UIUtil.dip2px of 167, the same value CommentDialog uses for its width.
        lp.y= UIUtil.dip2px(MyApplication._instance,167);
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private CommentDialog2 dialog;

        private TextView tv_copy;
        private ImageView tv_delete;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Each call creates a new dialog and stores it in the dialog field, replacing any earlier
         * one.
         */
        public CommentDialog2 create(String s) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CommentDialog2(context);
            View view = inflater.inflate(R.layout.dialog_comment_layout, null);

            tv_copy = view.findViewById(R.id.tv_copy);
            tv_delete = view.findViewById(R.id.iv_deleter);
            this.view = view.findViewById(R.id.view);

            // TextUtils.isEmpty is true for both null and "", so in those cases the text stays as
            // the layout defines it.
            if(!TextUtils.isEmpty(s)){
                tv_copy.setText(s);
            }


            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reads the builder's dialog field, which holds the dialog from the most
                    // recent create call.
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
