/*
 * A bottom-sheet style save dialog. Builder.create inflates dialog_save_app, sends clicks on both
 * buttons to one caller listener, which tells them apart by view id, and docks the window
 * full-width at the bottom.
 */
package com.jaldabex.mycommonlibrary.imagescale.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jaldabex.comlibrary.R;

/**
 * 底部弹出的"保存图片"对话框，按钮点击交给调用方处理（tv_sure 保存，tv_cancel 取消）
 */
public class SaveAppDialog extends Dialog {

    public SaveAppDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * cancelOutside：点击对话框外部是否关闭
         */
        public SaveAppDialog create(View.OnClickListener onClickListener, boolean cancelOutside) {
            SaveAppDialog dialog = new SaveAppDialog(context, R.style.BottomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_save_app, null);
            // One listener serves both buttons, and nothing here dismisses the dialog, so the
            // listener has to call dismiss itself.
            layout.findViewById(R.id.tv_sure).setOnClickListener(onClickListener);
            layout.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            Window window = dialog.getWindow();
            // getWindow can return null, so gravity and size are set only when a window exists.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Full screen width, with height taken from the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
