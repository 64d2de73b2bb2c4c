/*
 * Builds a bottom sheet dialog that shares a video link to WeChat friends or WeChat Moments
 * through ShareUtils, then closes itself. The five-argument constructor does all the work: it
 * stretches the window across the bottom of the screen, inflates the layout and wires the clicks.
 * The link is built at tap time from url_share, so setUr can change it any time before a tap.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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

public class VideoShareDialog extends Dialog {
    /**
     * Set only by the share constructor, and it must be an Activity, because both share clicks
     * cast it to one.
     */
    private Context context;

    public VideoShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private String url_share="https://app.example/index/index/";






    /**
     * Replaces the link prefix. The click handlers read this field when tapped, so a call made
     * after construction still changes the next share.
     */
    public void setUr(String url_share){
        this.url_share=url_share;

    }

    public VideoShareDialog(@NonNull Context context, String title ,String id ,String video,String des) {
        super(context, R.style.BottomDialogStyle2);
        this.context = context;
        //填充
        Window window = this.getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the dialog span the full screen width,
        // anchored to the bottom by the gravity below.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        window.setAttributes(lp);
        View view = getLayoutInflater().inflate(R.layout.popup_share_video_layout_, null);
        LinearLayout weixinghaoyou = view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = view.findViewById(R.id.pengyouquan);
        LinearLayout qqhaoyou = view.findViewById(R.id.qqhaoyou);
        LinearLayout qqkongjian = view.findViewById(R.id.qqkongjian);
        TextView share_cancle = view.findViewById(R.id.share_cancle);
        share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
 dismiss();
            }
        });

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With video 42 and user id 7, the link is url_share followed by
                // video?id=42&parent_id=7. Moments gets the same link as WeChat friends below.
                ShareUtils.shareWeb((Activity) context,url_share+"video?id="+video+"&parent_id="+SettingDao.getUserId(), title,des,id, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
            }
        });
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareUtils.shareWeb((Activity) context,url_share+"video?id="+video+"&parent_id="+SettingDao.getUserId(), title,des,id, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });

        this.setCanceledOnTouchOutside(true);
        setContentView(view);
        super.setContentView(view);
    }
}
