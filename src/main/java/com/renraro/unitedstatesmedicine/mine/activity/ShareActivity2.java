/*
 * Shows a share panel as a bottom-anchored, full-width, 133dp tall window over dimmed content,
 * then opens ShareDialog once the window first gains focus. The "channelCode" extra read in
 * initView is the value passed to share. The QQ and Qzone buttons share the fixed Defaultcontent
 * web page, while the WeChat friend and Moments buttons share that value through
 * ShareUtils.ShareHttpPic.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog;
import com.renraro.unitedstatesmedicine.mine.utils.Defaultcontent;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

public class ShareActivity2 extends AppCompatActivity {
    /**
     * Stays null until the first focus gain. onWindowFocusChanged uses that null check to show the
     * dialog only once.
     */
    private ShareDialog dialog;
    /**
     * Holds the "channelCode" extra, which may be null if the extra is absent.
     */
    private String id1;
    /**
     * Set by share and read by the WeChat buttons.
     */
    private String qr_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_share_layout4);
        ActivityManager.addActivity(this);
        this.setFinishOnTouchOutside(false);
        Display d = this.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数
        // The height is 133dp converted to pixels through the application instance.
        p.height = UIUtil.dip2px(MyApplication._instance,133);
        p.width = d.getWidth(); //宽度设置为屏幕
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.7f;     //设置黑暗度
        p.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(p);     //设置生效
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, but a ShareDialog is built and shown only the first time
        // this window gets focus.
        if(hasFocus && dialog == null){
            share(id1);
        }
    }

    /**
     * The parameter overwrites the qr_code field. The dialog is created with itemsOnClick as its
     * item listener and shown right away.
     */
    public void share(String qr_code) {
        this.qr_code=qr_code;
        dialog = new ShareDialog.Builder(this)
                .create(itemsOnClick);
        dialog.show();
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before any share action, including ones that end in a "not
            // installed" toast.
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            switch (v.getId()) {
                // Each QQ target first checks that the QQ app is installed and supported. Only the
                // target constant differs between friend and Qzone.
                case R.id.qqhaoyou:
                    if (ShareUtils.isQQAppInstalledAndSupported(ShareActivity2.this)) {
                        ShareUtils.shareWeb(ShareActivity2.this, Defaultcontent.url, Defaultcontent.title,  Defaultcontent.text,Defaultcontent.imageurl, R.mipmap.ic_launcher, SHARE_MEDIA.QQ);
                    } else {
                        ToastUtil.showToast(ShareActivity2.this, "请先安装QQ客户端!");
                    }
                    break;

                case R.id.qqkongjian:
                    if (ShareUtils.isQQAppInstalledAndSupported(ShareActivity2.this)) {
                        ShareUtils.shareWeb(ShareActivity2.this, Defaultcontent.url, Defaultcontent.title,  Defaultcontent.text, Defaultcontent.imageurl,R.mipmap.ic_launcher, SHARE_MEDIA.QZONE);
                    } else {
                        ToastUtil.showToast(ShareActivity2.this, "请先安装QQ客户端!");
                    }
                    break;
                case R.id.weixinghaoyou:
                    // Each WeChat target checks that the app is available, then shares qr_code as
                    // a picture link to either the friend or the Moments target.
                    if (ShareUtils.isWeixinAvilible(ShareActivity2.this) ) {
                        ShareUtils.ShareHttpPic(ShareActivity2.this,qr_code, SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtil.showToast(ShareActivity2.this, "请先安装微信客户端!");
                    }
                    break;
                case R.id.pengyouquan:
                    if (ShareUtils.isWeixinAvilible(ShareActivity2.this)) {
                        ShareUtils.ShareHttpPic(ShareActivity2.this,qr_code, SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        ToastUtil.showToast(ShareActivity2.this, "请先安装微信客户端!");
                    }
                    break;

            }
        }
    };

    /**
     * The value travels under the key "channelCode" and is read back in initView.
     */
    public static void actionStart(Context context,String channelCode){
        Intent intent=new Intent(context,ShareActivity2.class);
        intent.putExtra("channelCode",channelCode);
        context.startActivity(intent);
    }


    private void initView() {
        Intent intent = getIntent();
        id1= intent.getStringExtra("channelCode");
    }
}
