/*
 * Builds a bottom share sheet from popup_share_layout3 with two sharing rows: ll_wxhy targets
 * SHARE_MEDIA.WEIXIN and ll_qqhy targets SHARE_MEDIA.WEIXIN_CIRCLE. Both build links the same way:
 * url_share plus id=title2 and the stored user id when url_share is non-empty, otherwise
 * Defaultcontent.url. The handlers read url_share and url_pic at click time, so setUr and setUrl
 * can be called any time before a tap. Cancel only dismisses, and ll_pyq and ll_qqkj get no
 * listener.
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

/**
 * Bitmap share sheet. shareType picks the ll_wxhy share variant, and the setters supply the link
 * base and picture URL read at click time.
 */
public class ShareDialog5 extends Dialog {

    /**
     * Set by setUr. When it is null or empty, both link shares fall back to Defaultcontent.url.
     */
    private String url_share;
    private Context context;
    private String url_pic;


    /**
     * The context must be an Activity. thumb is a Bitmap and may be null; ll_qqhy then falls back
     * to shareWeb with url_pic and the app icon.
     */
    public ShareDialog5(final Context context, final Bitmap thumb,final String title, final String title2, final int shareType) {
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
        // Here thumb picks the share call: shareWeb2 with the Bitmap, or shareWeb with url_pic and
        // R.drawable.icon_logo. For example, base B and title2 "7" give B?id=7&user_id=<stored
        // id>.
        ll_qqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thumb != null) {
                    if (!TextUtils.isEmpty(url_share)){
                        // title fills both the title and description positions, with an empty
                        // string before the thumb.
                        ShareUtils.shareWeb2((Activity) context, url_share + "?id=" + title2 + "&user_id=" + SettingDao.getUserId(), title, title, "", thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }else {
                        ShareUtils.shareWeb2((Activity) context, Defaultcontent.url, title, title, "", thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }else {
                    if (!TextUtils.isEmpty(url_share)) {
                        ShareUtils.shareWeb((Activity) context, url_share + "?id=" + title2 + "&user_id=" + SettingDao.getUserId(), title, title, url_pic, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }else {
                        ShareUtils.shareWeb((Activity) context, Defaultcontent.url, title, title, url_pic, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }

                // Dismiss runs after the share call on every path.
                dismiss();
            }
        });

        // thumb is passed as given to every branch here. Only shareType 10 reads url_share, using
        // the same fallback as ll_qqhy.
        ll_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // shareType 1 through 9 map to shareSmallProgress7 through 15 (shareType + 6, e.g.
                // 4 goes to shareSmallProgress10). 11 uses shareSmallProgress92 with url_pic, and 10
                // shares a web link. Any other value shares nothing but still dismisses.
                if (shareType == 1) {
                    ShareUtils.shareSmallProgress7((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 2){
                    ShareUtils.shareSmallProgress8((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 3){
                    ShareUtils.shareSmallProgress9((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 4){
                    ShareUtils.shareSmallProgress10((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 5){
                    ShareUtils.shareSmallProgress11((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 6){
                    ShareUtils.shareSmallProgress12((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 7){
                    ShareUtils.shareSmallProgress13((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 8){
                    ShareUtils.shareSmallProgress14((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 9){
                    ShareUtils.shareSmallProgress15((Activity) context, title, title2, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 11){
                    ShareUtils.shareSmallProgress92((Activity) context, title, title2, thumb, url_pic,SHARE_MEDIA.WEIXIN);
                }else if (shareType == 10){
                    if (!TextUtils.isEmpty(url_share)) {
                        ShareUtils.shareWeb2((Activity) context, url_share + "?id=" + title2 + "&user_id=" + SettingDao.getUserId(), title, title, "", thumb, SHARE_MEDIA.WEIXIN);
                    }else {
                        ShareUtils.shareWeb2((Activity) context, Defaultcontent.url, title, title, "", thumb, SHARE_MEDIA.WEIXIN);
                    }
                }

                dismiss();

            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(layout);
        super.setContentView(layout);
    }


    /**
     * Checked with TextUtils.isEmpty at click time, so setting it to "" later brings back
     * Defaultcontent.url.
     */
    public void setUr(String url_share){
        this.url_share = url_share;
    }

    /**
     * Picture URL used by shareWeb when the bitmap is null, and by the shareType == 11 share.
     */
    public void setUrl(String url_pic){
        this.url_pic = url_pic;
    }

    /**
     * Themed dialog with no layout or share rows.
     */
    public ShareDialog5(Context context, int theme) {
        super(context, theme);
    }
}
