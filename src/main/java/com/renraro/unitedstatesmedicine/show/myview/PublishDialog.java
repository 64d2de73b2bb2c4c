/*
 * Bottom-sheet dialog holding a text field, a close button and a publish button. Builder.create
 * constructs it and passes it to setUp, which inflates the layout and wires the buttons. Publish
 * dismisses the dialog and passes the trimmed text to the supplied ICommentView2.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.renraro.unitedstatesmedicine.R;

/**
 * 发布秀场：填写说说后发布图片或视频，点发布把文字交给ICommentView2.publish
 */
public class PublishDialog extends Dialog {
    public PublishDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = this.getWindow();
        //去掉window默认的padding，是dialog宽度填满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The attributes are changed and then written back with setAttributes, so the full width
        // and bottom gravity take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The dialog is already fully set up when returned. The caller only needs to call show().
         */
        public PublishDialog create(final ICommentView2 iCommentView) {
            return setUp(new PublishDialog(context), iCommentView);
        }
    }

    /**
     * 填好发布弹框的内容：关闭、发布按钮
     */
    static <D extends Dialog> D setUp(final D dialog, final ICommentView2 iCommentView) {
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_publish_layout, null);
        final EditText et_content = view.findViewById(R.id.et_content);
        view.findViewById(R.id.iv_deleter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the text with surrounding spaces removed.
                // Whitespace-only input arrives as an empty string.
                dialog.dismiss();
                iCommentView.publish(et_content.getText().toString().trim());
            }
        });
        // A touch outside also closes the dialog without calling publish.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }
}
