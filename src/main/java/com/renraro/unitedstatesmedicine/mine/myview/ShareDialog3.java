/*
 * Bottom share sheet that shares one Bitmap as a small-program card. Only ll_wxhy shares, through
 * ShareUtils.shareSmallProgress5 to SHARE_MEDIA.WEIXIN. ll_pyq and the cancel text just close the
 * sheet, and ll_qqhy and ll_qqkj get no listener. The window is made full width at the bottom
 * before the layout is inflated and set.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;

public class ShareDialog3 extends Dialog {

    /**
     * Kept so the ll_wxhy handler can cast it to Activity when the user taps.
     */
    private Context context;

    /**
     * thumb is the Bitmap passed straight to shareSmallProgress5. The context must
     * be an Activity for the cast in the click handler.
     */
    public ShareDialog3(Context context, final Bitmap thumb, final String title, final String title2) {
        // The style, together with the attribute edits below, places the sheet along the bottom
        // edge. Clearing the decor padding lets MATCH_PARENT span the whole width.
        super(context, R.style.BottomDialogStyle2);
        this.context = context;

        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mWindow.setAttributes(lp);
        View layout = getLayoutInflater().inflate(R.layout.popup_share_layout3, null);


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
        // This row shares nothing; tapping it only closes the sheet, like cancel.
        ll_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share call runs before dismiss, using the final constructor arguments
                // captured by this listener.
                ShareUtils.shareSmallProgress5((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                dismiss();

            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(layout);
        super.setContentView(layout);
    }

    /**
     * Plain themed dialog with no window setup, no layout and no listeners.
     */
    public ShareDialog3(Context context, int theme) {
        super(context, theme);
    }
}
