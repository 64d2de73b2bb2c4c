/*
 * Bottom share sheet that shares an image by its URL. ll_wxhy and ll_qqhy both pass the
 * constructor's url to ShareUtils.shareImageNet, targeting SHARE_MEDIA.WEIXIN and
 * SHARE_MEDIA.WEIXIN_CIRCLE respectively, then dismiss. Cancel only dismisses, and the window is
 * set to full width at the bottom before popup_share_layout5 is set as content.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;

public class ShareDialog6 extends Dialog {

    /**
     * Cast to Activity inside both share handlers.
     */
    private Context context;

    /**
     * context must be an Activity. url is captured by both share listeners and is the only
     * argument they use.
     */
    public ShareDialog6(final Context context,final String url, String title, String title2) {
        super(context, R.style.BottomDialogStyle2);
        this.context = context;
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mWindow.setAttributes(lp);
        View layout = getLayoutInflater().inflate(R.layout.popup_share_layout5, null);


        LinearLayout ll_wxhy = (LinearLayout) layout.findViewById(R.id.weixinghaoyou);
        LinearLayout ll_pyq = (LinearLayout) layout.findViewById(R.id.pengyouquan);
        LinearLayout ll_qqhy = (LinearLayout) layout.findViewById(R.id.qqhaoyou);
        LinearLayout ll_qqkj = (LinearLayout) layout.findViewById(R.id.qqkongjian);
        TextView cancle = (TextView) layout.findViewById(R.id.share_cancle);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shares to SHARE_MEDIA.WEIXIN_CIRCLE first and then closes the sheet.
        ll_qqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareImageNet((Activity) context,url,SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
            }
        });

        ll_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same call as ll_qqhy but targeting SHARE_MEDIA.WEIXIN.
                ShareUtils.shareImageNet((Activity) context,url,SHARE_MEDIA.WEIXIN);
                dismiss();

            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(layout);
        super.setContentView(layout);
    }

    /**
     * Themed dialog with no window setup or listeners.
     */
    public ShareDialog6(Context context, int theme) {
        super(context, theme);
    }
}
