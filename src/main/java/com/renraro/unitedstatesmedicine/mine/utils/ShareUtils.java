/*
 * Builds Umeng share requests for three kinds of media: web links (UMWeb), single images (UMImage)
 * and WeChat mini-program cards (UMMin). Each request goes out through a ShareAction whose
 * Listener shows a toast with the outcome. The public entry points differ only in how they pick a
 * thumbnail and, for mini-programs, which page path and query they encode; all of them funnel into
 * the private shareWeb, shareImage or shareMin. The image helper turns a Bitmap, File or non-empty
 * String into a UMImage and falls back to the launcher icon otherwise. Two further helpers ask the
 * package manager whether WeChat or QQ/TIM is installed.
 */
package com.renraro.unitedstatesmedicine.mine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * 友盟分享：网页、图片、微信小程序
 */
public class ShareUtils {
    /** 小程序原始id */
    private static final String MINI_PROGRAM_ID = "gh_ymnw000000";

    /**
     * 分享网页，缩略图为网络图片，没有时用本地资源
     */
    public static void shareWeb(Activity activity, String webUrl, String title, String description, String imageUrl, int imageID, SHARE_MEDIA platform) {
        // A null or empty imageUrl selects the local resource imageID; otherwise the network image
        // is used.
        UMImage thumb = TextUtils.isEmpty(imageUrl) ? new UMImage(activity, imageID) : new UMImage(activity, imageUrl);
        shareWeb(activity, webUrl, title, description, thumb, platform);
    }

    /**
     * 分享网页，缩略图优先用bitmap，没有时用网络图片
     */
    public static void shareWeb2(Activity activity, String webUrl, String title, String description, String imageUrl, Bitmap bitmap, SHARE_MEDIA platform) {
        // The bitmap wins when present. If the bitmap is null and imageUrl is null or empty,
        // image() falls back to the launcher icon.
        shareWeb(activity, webUrl, title, description, image(activity, bitmap != null ? bitmap : imageUrl), platform);
    }

    /**
     * 分享网页，缩略图优先用网络图片，没有时用bitmap
     */
    public static void shareWeb4(Activity activity, String webUrl, String title, String description, String imageUrl, Bitmap bitmap, SHARE_MEDIA platform) {
        // The reverse priority of shareWeb2: a non-empty url wins, then the bitmap, and with
        // neither the launcher icon is used.
        shareWeb(activity, webUrl, title, description, image(activity, !TextUtils.isEmpty(imageUrl) ? imageUrl : bitmap), platform);
    }

    private static void shareWeb(Activity activity, String webUrl, String title, String description, UMImage thumb, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(description);
        // A null thumb leaves the web card without a thumbnail, although the public overloads here
        // always pass one.
        if (thumb != null) web.setThumb(thumb);
        // Each share gets its own Listener, which reports success, failure or cancel as a toast.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new Listener(activity)).share();
    }

    /**
     * 分享网络图片
     */
    public static void shareImageNet(Activity activity, String imageUrl, SHARE_MEDIA platform) {
        // There is no thumbnail fallback here; imageUrl goes straight into UMImage as the shared
        // image.
        shareImage(activity, new UMImage(activity, imageUrl), platform);
    }

    /**
     * 分享二维码等网络图片
     */
    public static void ShareHttpPic(Activity activity, String imageUrl, SHARE_MEDIA platform) {
        // Behaves exactly like shareImageNet.
        shareImageNet(activity, imageUrl, platform);
    }

    /**
     * 分享本地生成的图片
     */
    public static void ShareHttpPic2(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        // The bitmap itself is the shared image, not a thumbnail.
        shareImage(activity, new UMImage(activity, bitmap), platform);
    }

    private static void shareImage(Activity activity, UMImage image, SHARE_MEDIA platform) {
        new ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(new Listener(activity)).share();
    }

    /**
     * 小程序分享：女王秀详情
     */
    public static void shareSmallProgress2(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        // In each mini-program variant the title doubles as the description, and the id is
        // concatenated into the query unencoded, so id "12" gives "pages/show/detail?id=12" and a
        // null id gives "id=null".
        shareMin(activity, title, title, "pages/show/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：商品详情
     */
    public static void shareSmallProgress3(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/goods/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：医生详情
     */
    public static void shareSmallProgress5(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/doctor/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：咨询师详情
     */
    public static void shareSmallProgress6(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/consultant/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：机构详情(视频面诊)
     */
    public static void shareSmallProgress7(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/hospital/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：医生主页
     */
    public static void shareSmallProgress8(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/doctor/index?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：文章详情
     */
    public static void shareSmallProgress9(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/article/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：文章详情(网络缩略图)
     */
    public static void shareSmallProgress91(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        // Builds the same page path as shareSmallProgress9; the two methods behave identically.
        shareMin(activity, title, title, "pages/article/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：项目
     */
    public static void shareSmallProgress10(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/project/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：评测
     */
    public static void shareSmallProgress11(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/evaluate/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：喊话
     */
    public static void shareSmallProgress12(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/shout/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：模板
     */
    public static void shareSmallProgress13(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/template/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：效果图
     */
    public static void shareSmallProgress14(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/effect/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：真人秀
     */
    public static void shareSmallProgress15(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/real/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：日记详情
     */
    public static void shareSmallProgress16(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/diary/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：视频面诊
     */
    public static void shareSmallProgress17(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        // Another overload named shareSmallProgress17 takes a description, a Bitmap and a hospital
        // id; the argument types decide which one is called.
        shareMin(activity, title, title, "pages/video/face?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：颜值评分
     */
    public static void shareSmallProgress18(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/score/result?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：贷款超市
     */
    public static void shareSmallProgress150(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/loans/index?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：贷款超市详情
     */
    public static void shareSmallProgress151(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/loans/detail?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：主播列表
     */
    public static void shareSmallProgress152(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/anchor/index?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：娱乐列表
     */
    public static void shareSmallProgress153(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/entertainment/index?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：超料列表
     */
    public static void shareSmallProgress159(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/cheap/index?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：我要借钱
     */
    public static void shareSmallProgress160(Activity activity, String title, String id, Object thumb, SHARE_MEDIA platform) {
        shareMin(activity, title, title, "pages/loans/apply?id=" + id, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：商家详情，没有缩略图时用icon地址
     */
    public static void shareSmallProgress154(Activity activity, String title, String id, Bitmap thumb, SHARE_MEDIA platform, String icon) {
        // A non-null Bitmap wins; otherwise the icon string is used, and a null or empty icon ends
        // at the launcher icon.
        shareMin(activity, title, title, "pages/business/detail?id=" + id, image(activity, thumb != null ? thumb : icon), platform);
    }

    /**
     * 小程序分享：主播详情，没有缩略图时用icon地址
     */
    public static void shareSmallProgress155(Activity activity, String title, String id, Bitmap thumb, SHARE_MEDIA platform, String icon) {
        shareMin(activity, title, title, "pages/anchor/detail?id=" + id, image(activity, thumb != null ? thumb : icon), platform);
    }

    /**
     * 小程序分享：娱乐详情，没有缩略图时用icon地址
     */
    public static void shareSmallProgress156(Activity activity, String title, String id, Bitmap thumb, SHARE_MEDIA platform, String icon) {
        shareMin(activity, title, title, "pages/entertainment/detail?id=" + id, image(activity, thumb != null ? thumb : icon), platform);
    }

    /**
     * 小程序分享：预约详情(预约id和机构id)
     */
    public static void shareSmallProgress17(Activity activity, String title, String description, String id, Bitmap thumb, String hospitalId, SHARE_MEDIA platform) {
        // The only variant that passes a separate description. It carries two query parameters, so
        // id 7 with hospitalId 3 gives "pages/appo/detail?id=7&loyerid=3".
        shareMin(activity, title, description, "pages/appo/detail?id=" + id + "&loyerid=" + hospitalId, image(activity, thumb), platform);
    }

    /**
     * 小程序分享：超料详情，没有缩略图时用icon地址
     */
    public static void shareSmallProgress92(Activity activity, String title, String id, Bitmap thumb, String icon, SHARE_MEDIA platform) {
        // Unlike the 154 to 156 variants, icon comes before platform in the parameter list.
        shareMin(activity, title, title, "pages/cheap/detail?id=" + id, image(activity, thumb != null ? thumb : icon), platform);
    }

    /**
     * 小程序分享：收益晒单，带邀请二维码
     */
    public static void shareSmallProgress1611(Activity activity, String title, Bitmap thumb, String qr_code, SHARE_MEDIA platform) {
        // qr_code is the only query parameter and is appended to the index page path unencoded.
        shareMin(activity, title, title, "pages/index/index?qr_code=" + qr_code, image(activity, thumb), platform);
    }

    private static void shareMin(Activity activity, String title, String description, String path, UMImage thumb, SHARE_MEDIA platform) {
        // 低版本微信打开的网页
        UMMin umMin = new UMMin(Defaultcontent.url);
        if (thumb != null) umMin.setThumb(thumb);
        umMin.setTitle(title);
        umMin.setDescription(description);
        // path chooses the page inside the mini-program, and the user name set next identifies
        // which mini-program the card opens.
        umMin.setPath(path);
        umMin.setUserName(MINI_PROGRAM_ID);
        new ShareAction(activity).withMedia(umMin).setPlatform(platform).setCallback(new Listener(activity)).share();
    }

    /**
     * 缩略图：Bitmap、网络地址、文件或资源id，其它(null、空地址)时用应用图标
     */
    private static UMImage image(Activity activity, Object thumb) {
        // The checks run in the order Bitmap, File, then non-empty String. null, an empty string
        // and any other type, including an Integer, fall through to the launcher icon.
        if (thumb instanceof Bitmap) return new UMImage(activity, (Bitmap) thumb);
        if (thumb instanceof File) return new UMImage(activity, (File) thumb);
        if (thumb instanceof String && !TextUtils.isEmpty((String) thumb)) return new UMImage(activity, (String) thumb);
        return new UMImage(activity, R.mipmap.ic_launcher);
    }

    /**
     * 判断微信客户端是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // com.tencent.mm is WeChat's package name.
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * 判断QQ客户端是否安装
     */
    public static boolean isQQAppInstalledAndSupported(Context context) {
        // Either QQ or TIM being installed counts as true.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags of 0 request only basic package info; NameNotFoundException means the package
            // is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 分享结果提示
     */
    private static class Listener implements UMShareListener {
        private final Context context;

        Listener(Context context) {
            // The application context keeps the listener from holding a reference to the activity
            // it was created with.
            this.context = context.getApplicationContext();
        }

        /**
         * Nothing is shown when sharing starts; only success, error and cancel show a toast.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
