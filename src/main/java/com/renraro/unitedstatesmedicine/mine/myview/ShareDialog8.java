/*
 * Shows a full-width share sheet pinned to the bottom with three share rows and a cancel row, all
 * visible. qqhaoyou and qqkongjian share the same web link, built from url2, title2, title3 and
 * the current user id, to WEIXIN_CIRCLE and WEIXIN respectively, titled with title plus "火爆预约" and
 * described by des. weixinghaoyou hands the same pieces plus the bitmap to shareSmallProgress17.
 * Each share handler dismisses after calling ShareUtils, and each casts the stored context to
 * Activity.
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
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;

public class ShareDialog8 extends Dialog {

    private   Context context;

    private  String url_share;
    /**
     * Base for shared links; handlers append the "appodetail" path and query parameters.
     */
    private String url2 ="https://share.example/index/index/";
    public void setUr(String url_share){
        this.url_share=url_share;
    }
    /**
     * Applies the theme only, with no layout, handlers or context.
     */
    public ShareDialog8(Context context, int theme) {
        super(context, theme);
    }
    public ShareDialog8(Context context, final Bitmap bitmap, final String title, final String title2, final String title3, int type, final String pic, final String des) {
        super(context, R.style.BottomDialogStyle2);
        this.context=context;

        // Zero padding plus fill-parent width and bottom gravity lay the sheet across the bottom
        // edge.
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        win.setAttributes(lp);

        View view = getLayoutInflater().inflate(R.layout.popup_share_layout7, null);

        LinearLayout weixinghaoyou = (LinearLayout) view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) view.findViewById(R.id.pengyouquan);
        LinearLayout qqhaoyou = (LinearLayout) view.findViewById(R.id.qqhaoyou);
        LinearLayout qqkongjian = (LinearLayout) view.findViewById(R.id.qqkongjian);
        TextView share_cancle = (TextView) view.findViewById(R.id.share_cancle);

        share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With title2 "42", title3 "9" and user id "7", the link is url2 +
                // "appodetail?id=42&loyerid=9&parent_id=7"; the app logo drawable is passed as the
                // image.
                ShareUtils.shareWeb((Activity) context, url2+"appodetail?id="+title2+"&loyerid="+title3+"&parent_id="+ SettingDao.getUserId(),title+"火爆预约",des, pic, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN_CIRCLE);

                dismiss();
            }
        });

        qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareWeb((Activity) context, url2+"appodetail?id="+title2+"&loyerid="+title3+"&parent_id="+ SettingDao.getUserId(),title+"火爆预约",des, pic, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN);

                dismiss();
            }
        });


        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the web shares, this passes the bitmap, with title3 as a separate
                // argument.
                ShareUtils.shareSmallProgress17((Activity) context, title+"火爆预约",des, title2, bitmap, title3, SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });

        // Tapping outside the sheet dismisses it.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(view);
        super.setContentView(view);


    }



}
