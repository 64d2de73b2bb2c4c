/*
 * Shows a full-width bottom dialog of share buttons and turns a tap into one ShareUtils call,
 * whose address, texts and SHARE_MEDIA target depend on shareType. The constructor passes its
 * arguments into three click listeners. qqhaoyou shares a web page to SHARE_MEDIA.WEIXIN_CIRCLE,
 * qqkongjian shares the same pages to SHARE_MEDIA.WEIXIN, and weixinghaoyou calls a
 * shareSmallProgress method chosen by the type. Addresses and the user id from SettingDao are
 * built when a button is tapped, not when the dialog is made. url_share is set through setUr and
 * is read only by the weixinghaoyou branch for type 10. The three share listeners and the cancel
 * text each end by dismissing the dialog.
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
 * 分享自定义dialog（通用）
 */

public class ShareDialog9 extends Dialog {

    /**
     * Set only by the seven-argument constructor. Every share call casts it to Activity.
     */
    private Context context;
    /**
     * Null until setUr is called. The listener reads it at tap time, so setting it after the
     * dialog is built, or even after it is shown, still takes effect.
     */
    private String url_share;
    /**
     * 改版后分享地址
    */
    private String url2 = "https://share.example/index/index/";

    /**
     * Applies only the given theme. It leaves context null, inflates no layout and attaches no
     * share listeners.
     */
    public ShareDialog9(Context context, int theme) {
        super(context,theme);
    }

    /**
     * Builds a bottom share sheet. context must be an Activity, since every share call casts it.
     * thumb is a thumbnail bitmap, icon an image address, and des a description or, for type 2, an
     * amount. shareType picks the address and share call for each button. A type with no branch on
     * a button shares nothing.
     */
    public ShareDialog9(Context context, Bitmap thumb,String title,String id,int shareType,String icon,String des) {
        // The style is applied before the window is adjusted below, because getWindow only has
        // attributes once the Dialog exists.
        super(context, R.style.BottomDialogStyle2);
        this.context = context;
        Window window = this.getWindow();
        // 去掉Dialog顶部的空白
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Match-parent width with bottom gravity makes the dialog a sheet that spans the screen
        // along its lower edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 底部居中
        window.setAttributes(lp);
        // Inflated with no parent. The root's own layout params are therefore ignored, and the
        // window attributes set above control the size.
        View view = getLayoutInflater().inflate(R.layout.popup_share_layout7, null);
        LinearLayout weixinghaoyou = (LinearLayout) view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) view.findViewById(R.id.pengyouquan);
        LinearLayout qqhaoyou = (LinearLayout) view.findViewById(R.id.qqhaoyou);
        LinearLayout qqkongjian = (LinearLayout) view.findViewById(R.id.qqkongjian);
        TextView cancle = (TextView) view.findViewById(R.id.share_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog9.this.dismiss();
            }
        });
        // Types 1, 2 and 21 use shareWeb with R.drawable.icon_logo as a resource image and ignore
        // thumb. The other listed types use shareWeb2 with both icon and thumb. Types 4 to 10 have
        // no branch here.
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**-------------------分享---------------------*/
                /**
                 * type：分享类型
                 * 1、面诊改版后分享,
                 * 2、美学设计改版后分享,
                 * 3、文章改版后分享
                 * 4、项目
                 * 5、评测
                 * 6、喊话
                 * 7、模板
                 * 8、效果图
                 * 9、真人饭
                 * 10、邀请页
                 * 11、预约机构分享
                 * 12、贷款超市
                 * 13、商家分享
                 * 14、主播详情
                 * 15、娱乐详情
                 * 16、主播列表
                 * 17、娱乐列表
                 * 18、超料详情
                 * 19、超料列表
                 * 20、我要借钱
                 * */
                if (shareType==1){
                    // For id 42 and user id 7, the address is url2 followed by
                    // "hospital?id=42&parent_id=7". The title wraps the passed title, and the
                    // description is fixed.
                    ShareUtils.shareWeb((Activity) context, url2+"hospital?id="+id+"&parent_id="+SettingDao.getUserId(), "我在"+title+"邀您视频面诊", "足不出户与全国医疗机构美学设计师一对一视频面诊咨询!", icon, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==2){
                    // des is placed inside the text as a number of 元. With des "30", the title and
                    // the description are both "女王立返30元," followed by the title.
                    ShareUtils.shareWeb((Activity) context,url2+"goods?id="+id+"&parent_id="+SettingDao.getUserId(), "女王立返"+des+"元,"+title, "女王立返"+des+"元,"+title, icon, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==3){
                    ShareUtils.shareWeb2((Activity) context, url2+"article?id="+id+"&parent_id="+SettingDao.getUserId(), title,des, icon,thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==11){//机构
                    // List pages carry only user_id and no id. Detail pages such as type 13 carry
                    // both id and user_id.
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/hospital_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==12){//贷款超市
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/business_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==13){//商家详情
                    ShareUtils.shareWeb2((Activity) context,"https://share.example/index/index/business_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==14){//主播详情
                    ShareUtils.shareWeb2((Activity) context,"https://share.example/index/index/anchor_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==15){//娱乐详情
                    ShareUtils.shareWeb2((Activity) context,"https://share.example/index/index/entertainment_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==16){//主播列表
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/anchor_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==17){//娱乐列表
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/entertainment_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==18){//超料详情
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/cheap_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==19){//超料列表
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/cheap_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==20){//我要借钱
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/loans"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (shareType==21){
                    // Builds the same address as type 1, but passes title and des through
                    // unchanged instead of the fixed type-1 texts.
                    ShareUtils.shareWeb((Activity) context, url2+"hospital?id="+id+"&parent_id="+SettingDao.getUserId(), title, des, icon, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                // Runs even when no branch matched, so an unknown type simply closes the dialog.
                dismiss();
            }
        });
        // Follows the same branch layout as the qqhaoyou listener, with SHARE_MEDIA.WEIXIN as the
        // target instead.
        qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**-------------------分享---------------------*/
                /**
                 * type：分享类型
                 * 1、面诊改版后分享,
                 * 2、美学设计改版后分享,
                 * 3、文章改版后分享
                 * */
                if (shareType==1){
                    ShareUtils.shareWeb((Activity) context, url2+"hospital?id="+id+"&parent_id="+SettingDao.getUserId(), "我在"+title+"邀您视频面诊", "足不出户与全国医疗机构美学设计师一对一视频面诊咨询!", icon, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN);
                }else if (shareType==2){
                    // Unlike the qqhaoyou branch for type 2, the plain title is kept, and the
                    // amount goes into a longer fixed description.
                    ShareUtils.shareWeb((Activity) context, url2+"goods?id="+id+"&parent_id="+SettingDao.getUserId(), title, "女王立返"+des+"元,专业医学护肤品,自用省钱,分享赚钱", icon, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN);
                }else if (shareType==3){
                    ShareUtils.shareWeb2((Activity) context, url2+"article?id="+id+"&parent_id="+SettingDao.getUserId(), title,des, icon,thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType==11){//机构
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/hospital_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType==12){//贷款超市
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/business_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType==13){//商家详情
                    ShareUtils.shareWeb2((Activity) context,"https://share.example/index/index/business_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType==14){//主播详情
                    ShareUtils.shareWeb2((Activity) context,"https://share.example/index/index/anchor_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType==15){//娱乐详情
                    ShareUtils.shareWeb2((Activity) context,"https://share.example/index/index/entertainment_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType==16){//主播列表
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/anchor_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType==17){//娱乐列表
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/entertainment_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType==18){//超料详情
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/cheap_detail?id="+id+"&user_id="+ SettingDao.getUserId(),title,des, icon, thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType==19){//超料列表
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/cheap_list"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType==20){//我要借钱
                    ShareUtils.shareWeb2((Activity) context, "https://share.example/index/index/loans"+"?user_id="+SettingDao.getUserId(), title, des, icon,thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType==21){
                    ShareUtils.shareWeb((Activity) context, url2+"hospital?id="+id+"&parent_id="+SettingDao.getUserId(), title, des, icon, R.drawable.icon_logo, SHARE_MEDIA.WEIXIN);
                }
                dismiss();
            }
        });
        // Each type maps to its own ShareUtils.shareSmallProgress method and passes title and id.
        // Most of these methods take thumb; type 2 takes the icon address instead.
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**-------------------分享---------------------*/
                /**
                 * type：分享类型
                 * 1、面诊改版后分享,
                 * 2、美学设计改版后分享,
                 * 3、文章改版后分享
                 * */
                if (shareType == 1) {
                    ShareUtils.shareSmallProgress7((Activity) context, "我在" + title + "邀您视频面诊", id, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType ==2){
                    ShareUtils.shareSmallProgress3((Activity) context, "女王立返"+des+"元," + title, id, icon, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 3){//文章分享（小程序跳转）
                    // Type 3 prefers the bitmap. When thumb is null, it falls back to the icon
                    // address through a different method.
                    if (thumb!=null) {
                        ShareUtils.shareSmallProgress9((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareSmallProgress91((Activity) context, title, id, icon, SHARE_MEDIA.WEIXIN);
                    }
                }else if (shareType == 4){//项目
                    ShareUtils.shareSmallProgress10((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 5){//评测
                    ShareUtils.shareSmallProgress11((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 6){//喊话
                    ShareUtils.shareSmallProgress12((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 7){//模板
                    ShareUtils.shareSmallProgress13((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 8){//效果图
                    ShareUtils.shareSmallProgress14((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 9){//真人饭
                    ShareUtils.shareSmallProgress15((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                }else if (shareType == 10){//邀请页跳转
                    // Type 10 shares a web page rather than calling a shareSmallProgress method.
                    // With url_share "u", id 42 and user 7, the address is "u?id=42&user_id=7".
                    // The title is used twice, and the icon is an empty string.
                    if (!TextUtils.isEmpty(url_share)){
                        ShareUtils.shareWeb2((Activity) context, url_share+"?id="+id+"&user_id="+SettingDao.getUserId(), title, title, "", thumb, SHARE_MEDIA.WEIXIN);
                    }else {
                        // Without setUr, the page is Defaultcontent.url with no id or user id
                        // added.
                        ShareUtils.shareWeb2((Activity) context, Defaultcontent.url, title, title, "",thumb, SHARE_MEDIA.WEIXIN);
                    }
                }else if (shareType == 11){//机构详情
                    ShareUtils.shareSmallProgress150((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType == 12){//贷款超市详情
                    ShareUtils.shareSmallProgress151((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType == 13){//商家详情
                    // Types 13, 14 and 15 pass icon as an extra last argument, after the
                    // SHARE_MEDIA value.
                    ShareUtils.shareSmallProgress154((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN,icon);
                }else if (shareType == 14){//主播详情
                    ShareUtils.shareSmallProgress155((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN,icon);
                }else if (shareType == 15){//娱乐详情
                    ShareUtils.shareSmallProgress156((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN,icon);
                }else if (shareType == 16){//主播列表
                    ShareUtils.shareSmallProgress152((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType == 17){//娱乐列表
                    ShareUtils.shareSmallProgress153((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType == 18){//超料详情
                    // Type 18 passes icon before the SHARE_MEDIA value, unlike types 13 to 15.
                    ShareUtils.shareSmallProgress92((Activity) context,title,id,thumb,icon,SHARE_MEDIA.WEIXIN);
                }else if (shareType == 19){//超料列表
                    ShareUtils.shareSmallProgress159((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN);
                }else if (shareType == 20){//我要借钱
                    ShareUtils.shareSmallProgress160((Activity) context,title,id,thumb,SHARE_MEDIA.WEIXIN);
                }
                // A separate if, not part of the else-if chain. Type 21 matches none of the
                // branches above, so only this call runs for it.
                if (shareType == 21){
                    ShareUtils.shareSmallProgress7((Activity) context, title, id, thumb, SHARE_MEDIA.WEIXIN);
                }
                dismiss();
            }
        });
        // A tap outside the sheet closes the dialog without sharing anything.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(view);
        super.setContentView(view);
    }

    /**
     * Only the weixinghaoyou branch for type 10 uses this value. An empty or null url makes that
     * branch use Defaultcontent.url.
     */
    public void setUr(String url) {
        this.url_share = url;
    }
}
