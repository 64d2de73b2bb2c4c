/*
 * Bottom share sheet that sends a Bitmap card to SHARE_MEDIA.WEIXIN through
 * ShareUtils.shareSmallProgress6. It uses the same popup_share_layout3 and window setup as the
 * other bitmap sheets. Only ll_wxhy shares; ll_pyq and cancel just dismiss, and ll_qqhy and
 * ll_qqkj stay without listeners.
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

public class ShareDialog4 extends Dialog {

    /**
     * Needed at click time for the Activity cast in the ll_wxhy handler.
     */
    private Context context;

    /**
     * thumb is the shared Bitmap. The context must be an Activity because the share call
     * casts it.
     */
    public ShareDialog4(Context context, final Bitmap thumb, final String title, final String title2) {
        // The window is edited before inflating, so the full-width bottom placement is in place
        // when the layout is set.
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
        // Tapping ll_pyq closes the sheet without sharing.
        ll_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only share here. shareSmallProgress6 receives title, title2 and
                // thumb exactly as passed to the constructor, and the sheet closes afterwards.
                ShareUtils.shareSmallProgress6((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                dismiss();

            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(layout);
        super.setContentView(layout);
    }

    /**
     * Themed dialog only; it does no window, layout or listener setup.
     */
    public ShareDialog4(Context context, int theme) {
        super(context, theme);
    }
}
