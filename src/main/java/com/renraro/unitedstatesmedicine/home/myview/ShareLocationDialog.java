/*
 * Shows a full-width bottom sheet with four share rows and a cancel button. Builder.create reveals
 * only the rows whose type codes appear in the given MapBean list. All four rows get the same
 * caller-supplied click listener, so the listener tells the rows apart by the View it receives.
 * The shown code closes the dialog only through cancel or an outside tap, so the listener decides
 * whether a share tap also closes it.
 */
package com.renraro.unitedstatesmedicine.home.myview;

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
import com.renraro.unitedstatesmedicine.home.bean.MapBean;

import java.util.ArrayList;

public class ShareLocationDialog extends Dialog {
    /**
     * This constructor sets the bottom-anchored, full-width window; the two-argument constructor
     * below skips that setup.
     */
    public ShareLocationDialog(Context paramContext) {
        super(paramContext, R.style.BottomDialogStyle2);
        Window localWindow = getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();

        localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        localWindow.setAttributes(localLayoutParams);
    }

    public ShareLocationDialog(Context context, int style) {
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
        public ShareLocationDialog create(View.OnClickListener listener, ArrayList<MapBean> mapBeens) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            final ShareLocationDialog customDialog = new ShareLocationDialog(context);

            // 加载布局文件
            View layout = layoutInflater.inflate(R.layout.popup_share_layout2, null);

            customDialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));

            LinearLayout weixinghaoyou = (LinearLayout) layout.findViewById(R.id.weixinghaoyou);
            LinearLayout pengyouquan = (LinearLayout) layout.findViewById(R.id.pengyouquan);
            LinearLayout qqhaoyou = (LinearLayout) layout.findViewById(R.id.qqhaoyou);
            LinearLayout qqkongjian = (LinearLayout) layout.findViewById(R.id.qqkongjian);
            TextView share_cancle = (TextView) layout.findViewById(R.id.share_cancle);

            // Show only the share targets that are available
            for (MapBean bean : mapBeens) {
                if (bean.type == 0) {
                    weixinghaoyou.setVisibility(View.VISIBLE);
                } else if (bean.type == 1) {
                    pengyouquan.setVisibility(View.VISIBLE);
                } else if (bean.type == 2) {
                    qqhaoyou.setVisibility(View.VISIBLE);
                } else if (bean.type == 3) {
                    qqkongjian.setVisibility(View.VISIBLE);
                }
            }


            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            // Hidden rows still get the listener, but a row with GONE or INVISIBLE visibility
            // cannot be tapped.
            weixinghaoyou.setOnClickListener(listener);
            pengyouquan.setOnClickListener(listener);
            qqhaoyou.setOnClickListener(listener);
            qqkongjian.setOnClickListener(listener);

            // An outside tap closes the sheet the same way the cancel button does.
            customDialog.setCanceledOnTouchOutside(true);
            customDialog.setContentView(layout);
            return customDialog;
        }
    }
}
