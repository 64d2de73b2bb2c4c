/*
 * Builds a full-width share sheet pinned to the bottom of the screen, whose buttons pass a title,
 * an id (title2), content text, a picture URL and a bitmap to ShareUtils and then close the
 * dialog. The long constructor inflates the layout, sets visibility and click handlers, then
 * installs the view. The type argument decides which rows are visible and which ShareUtils method
 * the weixinghaoyou row calls. url_share is read only when a button is clicked, so setUr may be
 * called any time before the user taps.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.utils.Defaultcontent;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;

public class ShareDialog7 extends Dialog {

    /**
     * Base link for web shares; while it is null or empty, handlers fall back to
     * Defaultcontent.url instead.
     */
    private  String url_share;
    /**
     * Set only by the long constructor; every click handler casts it to Activity, so that
     * constructor needs an Activity or a click throws ClassCastException.
     */
    private   Context context;
    public void setUr(String url_share){
        this.url_share=url_share;
    }
    /**
     * Applies the theme only: no layout is inflated, no buttons are wired and context stays null.
     */
    public ShareDialog7(Context context, int theme) {
        super(context, theme);
    }
    public ShareDialog7(Context context, final Bitmap bitmap, final String title, final String title2, final int type, final String content,final String pic) {
        super(context, R.style.BottomDialogStyle2);
        this.context=context;
        // Removing the decor padding and setting fill-parent width with bottom gravity makes the
        // sheet span edge to edge along the bottom.
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        win.setAttributes(lp);

        View view = getLayoutInflater().inflate(R.layout.popup_share_layout3, null);


        LinearLayout weixinghaoyou = (LinearLayout) view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) view.findViewById(R.id.pengyouquan);
        LinearLayout qqhaoyou = (LinearLayout) view.findViewById(R.id.qqhaoyou);
        LinearLayout qqkongjian = (LinearLayout) view.findViewById(R.id.qqkongjian);
        TextView share_cancle = (TextView) view.findViewById(R.id.share_cancle);
        // Only type 10 shows qqhaoyou and qqkongjian; for any other type they are GONE, leaving
        // weixinghaoyou and cancel.
        if(type==10){
            qqhaoyou.setVisibility(View.VISIBLE);
            qqkongjian.setVisibility(View.VISIBLE);
        }else {
            qqhaoyou.setVisibility(View.GONE);
            qqkongjian.setVisibility(View.GONE);
        }

        share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(url_share)){
                    ShareUtils.shareWeb2((Activity) context, url_share+"?id="+title2+"&user_id="+ SettingDao.getUserId(), content, title, pic, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);

                }else {
                    ShareUtils.shareWeb2((Activity) context, Defaultcontent.url, content, title, pic, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);

                }
                dismiss();

            }
        });

        qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the picture URL rather than the bitmap.
                ShareUtils.shareSmallProgress16((Activity) context,title,title2,pic, SHARE_MEDIA.WEIXIN);
                dismiss();

            }
        });


        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 to 9 map to shareSmallProgress7 to 15 (method number = type + 6, e.g.
                // type 4 calls 10); type 10 shares the web link to WEIXIN; any other type shares
                // nothing but still dismisses.
                if(type==1){
                    ShareUtils.shareSmallProgress7((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==2){
                    ShareUtils.shareSmallProgress8((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==3){
                    ShareUtils.shareSmallProgress9((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==4){
                    ShareUtils.shareSmallProgress10((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==5){
                    ShareUtils.shareSmallProgress11((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==6){
                    ShareUtils.shareSmallProgress12((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==7){
                    ShareUtils.shareSmallProgress13((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==8){
                    ShareUtils.shareSmallProgress14((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==9){
                    ShareUtils.shareSmallProgress15((Activity) context,title,title2,bitmap, SHARE_MEDIA.WEIXIN);
                }else if(type==10){
                    if(!TextUtils.isEmpty(url_share)){
                        ShareUtils.shareWeb2((Activity) context, url_share+"?id="+title2+"&user_id="+SettingDao.getUserId(), content, title, pic, bitmap, SHARE_MEDIA.WEIXIN);

                    }else {
                        ShareUtils.shareWeb2((Activity) context, Defaultcontent.url, content, title, pic, bitmap, SHARE_MEDIA.WEIXIN);

                    }
                }
                dismiss();
            }
        });

        // A tap outside the sheet dismisses it, as cancel does.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(view);
        super.setContentView(view);


    }


}
