/*
 * Builds a themed alert dialog from an inflated layout and returns it without showing it. The
 * static factory sets the icon, title, message and button texts. It wires each button to its
 * listener, or to a plain dismiss when the listener is null. With no negative text it hides the
 * negative button and its divider. Last, it sizes the window width as a fraction of the screen
 * width.
 */
package com.jaldabex.mycommonlibrary.comdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

/**
 * 通用提示对话框：图标、标题、内容、确定/取消按钮
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * iconRes 为 -1 时不显示图标；negative 为空时只有确定按钮；widthScale 为对话框宽度占屏幕宽度的比例
     */
    public static CommonDialog getAlertDialog(Context context, int iconRes, String title, String message,
                                              String positive, String negative,
                                              final DialogInterface.OnClickListener positiveListener,
                                              final DialogInterface.OnClickListener negativeListener,
                                              float widthScale) {
        // The caller must call show() on the returned dialog.
        final CommonDialog dialog = new CommonDialog(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_alert, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
        // Only -1 hides the icon; any other value is passed to setImageResource as a resource id.
        if (iconRes == -1) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setImageResource(iconRes);
        }
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvPositive.setText(positive);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given, the dialog is not dismissed here, so the listener must
                // dismiss it if it should close.
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        // Null or empty text hides both the button and its divider line, which leaves a single
        // positive button.
        if (TextUtils.isEmpty(negative)) {
            tvNegative.setVisibility(View.GONE);
            view.findViewById(R.id.v_button_line).setVisibility(View.GONE);
        } else {
            tvNegative.setText(negative);
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Sizing is skipped when the dialog has no window.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: widthScale 0.8 on a screen 1080 pixels wide gives 864 pixels; the result is
            // truncated to int.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
            window.setAttributes(lp);
        }
        return dialog;
    }
}
