/*
 * Shows a prompt dialog pinned to the top of the screen, with a title, a message and up to three
 * controls that close it. The constructor stretches the window to full width, wraps its height and
 * places it 46 dp below the top. Builder.create inflates the layout, fills in the texts, wires the
 * controls and returns the dialog without showing it, so the caller must call show. The builder
 * keeps references to the views of the last dialog it created.
 */
package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;

public class GlobalRemindDialog extends Dialog {


    public GlobalRemindDialog(Context context) {
        super(context, R.style.BottomDialogStyle_Toast2);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        // The dp-to-pixel conversion uses MyApplication._instance rather than the dialog's
        // context, so this offset depends on that static instance being set.
        lp.y = UIUtil.dip2px(MyApplication._instance, 46);
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private String remind;
        /**
         * These public views are assigned only inside create. They are null before the first
         * create, and after each call they point at the newest dialog's views.
         */
        public TextView tv_remind;
        public TextView tv_content;
        private TextView tv_sure;
        private TextView tv_sure_cancel;
        private ImageView iv_delete;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * isBtnShow affects only the cancel button. A null or empty remindTitle falls back to the
         * default title 提示.
         */
        public GlobalRemindDialog create(boolean isBtnShow, String content , String remindTitle) {


            if (TextUtils.isEmpty(remindTitle)){
                remind = "提示";
            }else {
                remind = remindTitle;
            }


            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GlobalRemindDialog dialog = new GlobalRemindDialog(context);
            View layout = inflater.inflate(R.layout.global_remind_layout, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT));

            tv_remind = (TextView) layout.findViewById(R.id.tv_remind);
            tv_content = (TextView) layout.findViewById(R.id.tv_content);
            tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
            tv_sure_cancel = (TextView) layout.findViewById(R.id.tv_sure_cancel);
            iv_delete = (ImageView) layout.findViewById(R.id.iv_delete);

            tv_remind.setText(remind);
            tv_content.setText(content);

            // The confirm button, the cancel button and the close icon all just dismiss the
            // dialog; no result is passed back to the caller.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tv_sure_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // GONE rather than INVISIBLE, so a hidden cancel button takes up no space in the
            // layout.
            if (isBtnShow){
                tv_sure_cancel.setVisibility(View.VISIBLE);
            }else {
                tv_sure_cancel.setVisibility(View.GONE);
            }

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Touching outside also dismisses this dialog, unlike LoadingDialog, which blocks
            // that.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
