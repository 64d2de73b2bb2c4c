/*
 * Shows a full-width bottom share sheet with one share row and a cancel button. Builder.create
 * inflates the layout and wires both controls. The share row sends the title, URL and bitmap given
 * to create to ShareUtils.shareSmallProgress18 with the WEIXIN target, then closes the dialog.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;

/**
 * This constructor applies the bottom-anchored, full-width window settings; the two-argument
 * constructor below leaves the window as the style defines it.
 */
public class ScoreShareDialog extends Dialog {
    public ScoreShareDialog(Context paramContext) {
        super(paramContext, R.style.BottomDialogStyle2);
        Window localWindow = getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();

        localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * The window padding, width and gravity are not changed here, so only the style supplied by
     * the caller shapes the dialog.
     */
    public ScoreShareDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        public TextView tv_cancel;
        public TextView tv_photo;
        public TextView tv_sure;
        private Context context;

        public Builder(Context paramContext) {
            this.context = paramContext;
        }

        @SuppressWarnings("deprecation")
        public ScoreShareDialog create(final String sTitle, final String sUrl, final Bitmap file) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            final ScoreShareDialog customDialog = new ScoreShareDialog(context);

            // 加载布局文件
            View layout = layoutInflater.inflate(R.layout.popup_share_layout8, null);

            customDialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));

            LinearLayout weixinghaoyou = (LinearLayout) layout.findViewById(R.id.weixinghaoyou);
            TextView share_cancle = (TextView) layout.findViewById(R.id.share_cancle);
            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            weixinghaoyou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Context is cast to Activity only at tap time, so a non-Activity Context
                    // fails on the click rather than when the dialog is built.
                    ShareUtils.shareSmallProgress18((Activity) context, sTitle, sUrl, file, SHARE_MEDIA.WEIXIN);
                    customDialog.dismiss();
                }
            });

            // Tapping outside the sheet or pressing cancel closes it without sharing anything.
            customDialog.setCanceledOnTouchOutside(true);
            customDialog.setContentView(layout);
            return customDialog;
        }
    }
}
