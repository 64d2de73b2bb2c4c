/*
 * Share sheet for a show item, whose row visibility is fixed once from the constructor arguments.
 * types decides whether ll_pyq appears, and the is flag or an empty show_id hides ll_qqhy and
 * ll_qqkj. ll_wxhy shares a small-program card built from the titiles and urls fields, which
 * setData can replace because the handler reads them only at click time. ll_qqhy and ll_qqkj share
 * a web link built from Urls, show_id and the stored user id. ll_pyq passes control to the
 * IDeleteShow callback.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;

public class ShareDialog2  extends Dialog {

    /**
     * This is the base for the links that ll_qqhy and ll_qqkj build. The query appends id=show_id
     * and user_id from SettingDao, giving Urls?id=42&user_id=<stored id> for show_id "42".
     */
    private static final String Urls = "https://share.example/index/index/show.html";
    /**
     * Read by the ll_wxhy handler at click time, so a later setData call changes what is shared.
     */
    private String urls;
    private String titiles;
    private String titiles2;
    private Context context;
    private IDeleteShow event;


    /**
     * context must be an Activity because every share handler casts it. content, when non-empty,
     * replaces the default text in several shares. types2 == 1 switches the ll_qqhy title
     * template.
     */
    public ShareDialog2(final Context context, final String url, final String title, final String title2, final boolean is, int types, IDeleteShow event, final String show_id, final String content, int types2, String id_title) {
        super(context, R.style.BottomDialogStyle2);
        this.context = context;
        this.event = event;
        this.titiles2 = title2;
        this.titiles = title;
        this.urls = url;
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mWindow.setAttributes(lp);
        View layout = getLayoutInflater().inflate(R.layout.popup_share_layout6, null);


        LinearLayout ll_wxhy = (LinearLayout) layout.findViewById(R.id.weixinghaoyou);
        LinearLayout ll_pyq = (LinearLayout) layout.findViewById(R.id.pengyouquan);
        LinearLayout ll_qqhy = (LinearLayout) layout.findViewById(R.id.qqhaoyou);
        LinearLayout ll_qqkj = (LinearLayout) layout.findViewById(R.id.qqkongjian);
        TextView cancle = (TextView) layout.findViewById(R.id.share_cancle);
        // Only types == 1 shows ll_pyq. For example, types 0 or 2 leaves it GONE, so its delete
        // callback cannot be reached.
        if (types==1){
            ll_pyq.setVisibility(View.VISIBLE);
        }else {
            ll_pyq.setVisibility(View.GONE);
        }

        // The two link rows are hidden whenever is is true or show_id is empty. Their handlers
        // therefore only run with is false and a non-empty show_id.
        if (is||TextUtils.isEmpty(show_id)){
            ll_qqhy.setVisibility(View.GONE);
            ll_qqkj.setVisibility(View.GONE);
        }else {
            ll_qqhy.setVisibility(View.VISIBLE);
            ll_qqkj.setVisibility(View.VISIBLE);
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // event.delete() runs before dismiss, so event must be non-null whenever ll_pyq is
        // visible.
        ll_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.delete();
                dismiss();
            }
        });

        // Here the dialog is dismissed before the share call. With is true, shareSmallProgress3
        // gets titiles and title2. Otherwise shareSmallProgress2 gets content if it is non-empty,
        // else titiles, with id_title as the second text.
        ll_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (is) {
                    ShareUtils.shareSmallProgress3((Activity) context, titiles, title2, urls, SHARE_MEDIA.WEIXIN);
                }else {
                    if (!TextUtils.isEmpty(content)){
                        ShareUtils.shareSmallProgress2((Activity) context, content, id_title, urls, SHARE_MEDIA.WEIXIN);
                    }else {
                        ShareUtils.shareSmallProgress2((Activity) context, titiles, id_title, urls, SHARE_MEDIA.WEIXIN);
                    }
                }
            }
        });
        ll_qqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // The title is the constructor's title inserted into a fixed template, and types2
                // == 1 swaps in a second template. The target is SHARE_MEDIA.WEIXIN. The
                // description is a fixed default string when content is empty, else content, and
                // url follows it.
                String titles = "分享@"+title+"的女王秀，点击查看》";
                if (types2==1){
                    titles = "分享@"+title+"的"+"短视频，敲好奇想打开！";
                }
                if (TextUtils.isEmpty(content)) {
                    ShareUtils.shareWeb4((Activity) context, Urls
                            + "?id=" + show_id + "&user_id=" + SettingDao.getUserId(), titles, "伊美女王-创建我的女王秀之路", url, null, SHARE_MEDIA.WEIXIN);
                }else {
                    ShareUtils.shareWeb4((Activity) context, Urls
                            + "?id=" + show_id + "&user_id=" + SettingDao.getUserId(), titles, content, url, null, SHARE_MEDIA.WEIXIN);
                }
            }
        });
        ll_qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Both types2 branches give the same text: content when it is non-empty, else a
                // template starting with "@" plus title. For example, empty content and title "X"
                // give a title beginning "@X".
                String titles = null;
                if (types2==1){
                    if (!TextUtils.isEmpty(content)) {
                        titles = content;
                    }else {
                        titles ="@"+title+"在伊美女王发作品啦,点击查看》";
                    }
                }else {
                    if (!TextUtils.isEmpty(content)) {
                        titles = content;
                    }else {
                        titles ="@"+title+"在伊美女王发作品啦,点击查看》";
                    }
                }
                // Builds the same link as ll_qqhy but targets SHARE_MEDIA.WEIXIN_CIRCLE. When
                // content is set, it serves as both the title and the description.
                if (TextUtils.isEmpty(content)) {
                    ShareUtils.shareWeb4((Activity) context, Urls + "?id=" + show_id + "&user_id=" + SettingDao.getUserId(), titles, "伊美女王-创建我的女王秀之路", url, null, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else {
                    ShareUtils.shareWeb4((Activity) context, Urls + "?id=" + show_id + "&user_id=" + SettingDao.getUserId(), titles, content, url, null, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(layout);
        super.setContentView(layout);
    }

    /**
     * Changes only what ll_wxhy shares next. The ll_qqhy and ll_qqkj texts use the constructor's
     * title parameter, not titiles.
     */
    public void setData(String titles,String urls){
        this.titiles = titles;
        this.urls = urls;
    }

    public ShareDialog2(Context context, int theme) {
        super(context, theme);
    }
}
