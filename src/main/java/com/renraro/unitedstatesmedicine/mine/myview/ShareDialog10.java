/*
 * Builds a full-width bottom sheet from popup_share_layout8 that has one share row and a cancel
 * label. Builder.create takes time, netimg, hospital and name. A tap on the row builds a message,
 * passes it with time and netimg to ShareUtils.shareSmallProgress17 for SHARE_MEDIA.WEIXIN, then
 * dismisses. The Builder's Context is cast to Activity at tap time, so it must be an Activity or
 * the tap throws ClassCastException.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;

public class ShareDialog10 extends Dialog {
    public ShareDialog10(Context context) {
        super(context, R.style.BottomDialogStyle2);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Bottom gravity plus full width pins the sheet along the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    /**
     * Applies only the theme, without the window setup done by the other constructor; create does
     * not use it.
     */
    public ShareDialog10(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public TextView tv_cancel;
        public TextView tv_photo;
        public TextView tv_sure;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The parameters are final so the anonymous click listener can capture them. Their values
         * are fixed when create runs.
         */
        public ShareDialog10 create(final String time, final String netimg, final String hospital, final String name) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // instantiate the dialog with the custom Theme
            final ShareDialog10 dialog = new ShareDialog10(context);
            View layout = inflater.inflate(R.layout.popup_share_layout8, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            LinearLayout weixinghaoyou = (LinearLayout) layout.findViewById(R.id.weixinghaoyou);

            TextView share_cancle = (TextView) layout.findViewById(R.id.share_cancle);
            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            weixinghaoyou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is built at click time, so SettingDao.getAccount() is read then,
                    // not at create. Java string concatenation turns a null hospital or name into
                    // the text "null".
                    ShareUtils.shareSmallProgress17((Activity) context,SettingDao.getAccount() + "正在和"+hospital + name +"医美视频面诊咨询，快来陪我!",  time, netimg, SHARE_MEDIA.WEIXIN);
                    // Dismissal comes after the share call returns, so the sheet closes once
                    // sharing has been started.
                    dialog.dismiss();
                }
            });


            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
