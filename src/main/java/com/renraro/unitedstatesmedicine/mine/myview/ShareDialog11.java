/*
 * Builds a bottom share sheet entirely in its constructor, without a Builder. It inflates
 * popup_share_layout3 and makes the cancel label dismiss the sheet. The one share row calls
 * ShareUtils.shareSmallProgress92 with the constructor's url_share, url_pic, bitmap and ISM for
 * SHARE_MEDIA.WEIXIN, then dismisses. The Context given must be an Activity because the click
 * casts it.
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

public class ShareDialog11 extends Dialog {

    private String url_pic;
    private String url_share;
    private Context context;

    /**
     * Every value the share click needs is captured from these final parameters when the dialog is
     * constructed.
     */
    public ShareDialog11(final Context context, final Bitmap bitmap, final String url_share, final String url_pic, int a, final String ISM) {
        super(context, R.style.BottomDialogStyle2);

        this.context=context;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        // getLayoutInflater() is available here because the superclass constructor has already
        // created the window and its Context.
        View layout = getLayoutInflater().inflate(R.layout.popup_share_layout3, null);
        LinearLayout weixinghaoyou=(LinearLayout) layout.findViewById(R.id.weixinghaoyou);



        LinearLayout pengyouquan=(LinearLayout) layout.findViewById(R.id.pengyouquan);


        LinearLayout qqhaoyou=(LinearLayout) layout.findViewById(R.id.qqhaoyou);


        LinearLayout qqkongjian=(LinearLayout) layout.findViewById(R.id.qqkongjian);

        TextView share_cancle = (TextView) layout.findViewById(R.id.share_cancle);
        share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The parameters url_share and url_pic shadow the fields, so this listener passes the
        // constructor arguments captured at construction.
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareSmallProgress92((Activity) context,url_share,url_pic,bitmap,ISM, SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });


        setCanceledOnTouchOutside(true);
        setContentView(layout);
        super.setContentView(layout);
    }
    /**
     * Writes the argument into the url_share field. The share click reads the captured constructor
     * argument, so calling this after construction does not change what is shared.
     */
    public void setUr(String url_pic){
        this.url_share =url_pic;
    }
    /**
     * Writes url_pic. Like setUr, it does not change the values the share click already captured.
     */
    public void setUrl(String t_picurl){
        this.url_pic =t_picurl;
    }

    /**
     * This constructor only applies the theme, with no layout, listeners or window setup, and it
     * leaves context unset.
     */
    public ShareDialog11(Context context, int themeResId) {
        super(context, themeResId);
    }


}
