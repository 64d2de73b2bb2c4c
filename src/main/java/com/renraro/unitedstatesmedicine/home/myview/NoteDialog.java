/*
 * Shows a centered dialog 300 dp wide for a note on a MensesDetailBean. The note is either
 * editable with a confirm button or read-only with the existing text. Builder.create sets the mode
 * from type, wires confirm and close, and returns the dialog without showing it. Confirmed text
 * goes to INoteView.click together with the caller's position and bean.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;
import com.renraro.unitedstatesmedicine.home.view.INoteView;

import java.util.ArrayList;

/**
 * 备注弹窗
 */
public class NoteDialog extends Dialog {

    /**
     * Sized in density-independent units through UIUtil.dip2px, centered, with the decor padding
     * cleared.
     */
    public NoteDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtil.dip2px(MyApplication._instance, 300);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder implements IAdapter {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private ArrayList<String> urls = new ArrayList<>();

        private ImageView iv_delete;
        public TextView text;
        public TextView tv_sure;
        private EditText tv_address3;
        private INoteView event;
        private String msg;
        private int type;//1代表备注可点击  2代表备注无法点击

        /**
         * msg is displayed only in read-only mode; in editable mode the field starts with whatever
         * the layout holds. position and bean are captured for the callback and passed through
         * unchanged.
         */
        public NoteDialog create(final INoteView event, String msg, int type, final int position, final MensesDetailBean bean) {
            this.event = event;
            this.msg = msg;
            this.type = type;
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            final NoteDialog dialog = new NoteDialog(context);
            View layout = inflater.inflate(R.layout.global_question_dialog, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv_sure = layout.findViewById(R.id.tv_sure);
            iv_delete = layout.findViewById(R.id.iv_delete);
            tv_address3 = layout.findViewById(R.id.tv_address3);

            // type 1 enables editing and shows confirm. type 2 disables the field, fills it with
            // msg and hides confirm. Any other value skips both branches, leaving the layout's own
            // visibility and enabled state.
            if (type == 1) {
                tv_sure.setVisibility(View.VISIBLE);
                tv_address3.setEnabled(true);
            } else if (type == 2) {
                tv_address3.setEnabled(false);
                tv_address3.setText(msg);
                tv_sure.setVisibility(View.GONE);
            }

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows a toast and keeps the dialog open; only non-empty text
                    // reaches event.click and closes it. isEmpty checks only the length, so a note
                    // made only of spaces passes.
                    if (!TextUtils.isEmpty(tv_address3.getText().toString())) {
                        event.click(tv_address3.getText().toString(), position, bean);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, "备注不能为空!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Closing through the delete icon drops any typed text without calling the callback.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // Outside taps are ignored, so a stray touch outside cannot dismiss a half-written
            // note.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        @Override
        public void onItemClickListener(Object o) {

        }

        @Override
        public void onItemDeleteClickListener(Object o, int position, RecyclerView.ViewHolder holder) {

        }

        @Override
        public void onItemCheckClickListener(Object o, int position) {

        }
    }

}
