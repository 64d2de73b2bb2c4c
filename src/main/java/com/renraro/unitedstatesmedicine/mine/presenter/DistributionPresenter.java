/*
 * Drives the distribution QR-code screen: getUserDistribute loads the user's distribution data and
 * QR code from the API and hands them to the IDistributionView, share opens a sharing dialog for
 * that code, and showRemindDialog2 shows a prompt that leads to ReportIDActivity2. share stores
 * the QR link and the local bitmap in fields that the dialog's click listener reads later, so
 * share must run before any share item is clicked. Each server reply is split by its result code:
 * 1 feeds the view, 2 or 3 go to getTokenError, and any other code shows the server's info text.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeReturn;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog;
import com.renraro.unitedstatesmedicine.mine.utils.Defaultcontent;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;
import com.renraro.unitedstatesmedicine.mine.view.IDistributionView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import rx.Subscriber;

/**
 * 我的   分销二维码
 */
public class DistributionPresenter extends BasePresenter<IDistributionView> {
    /**
     * Used for string resources and as the host of the share dialog and the share calls.
     */
    private Activity activity;

    public DistributionPresenter(IDistributionView view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    /**
     * Sends one request; the reply arrives in the subscriber below, which routes it to the view by
     * result code.
     */
    public void getUserDistribute() {
        try {
            addSubscription(mApiService.getUserDistribute(), new Subscriber<UserDistributeReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any error delivered by the request shows a fixed localized message instead
                    // of the exception text.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserDistributeReturn udr) {
                    int result = udr.getResult();
                    if (result == 1) {
                        // On success the view gets two separate calls in this order: first the
                        // user, the is_distribute flag and the content, then the QR code link and
                        // the number.
                        mView.getDitribute(udr.getUser(), udr.isIs_distribute(), udr.getContent());
                        mView.getQrCode(udr.getQr_code(), udr.getNumber());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(udr.getInfo());
                    }

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is being set up, which would otherwise
            // escape to the caller, and reports them like a network error.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    //分享
    private ShareDialog dialog;
    /**
     * These hold the last values passed to share. They stay set after the dialog closes and are
     * overwritten by the next share call.
     */
    private String qr_code;
    private Bitmap bitmap;//本地bitmap的二维码

    /**
     * 分享
     *
     * @param qr_code
     * @param bitmap
     */
    public void share(String qr_code, Bitmap bitmap) {
        this.qr_code = qr_code;
        this.bitmap = bitmap;
        // A new dialog is built on each call and replaces the previous reference, so the listener
        // below dismisses the most recent one.
        dialog = new ShareDialog.Builder(activity).create(itemsOnClick);
        dialog.show();
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is closed before the switch runs, so a click on an unknown view id still
            // closes it.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            switch (v.getId()) {
                case R.id.weixinghaoyou:
                    if (ShareUtils.isWeixinAvilible(activity)) {
                        // A local bitmap takes priority over the remote link, and qr_code is used
                        // only when bitmap is null.
                        if (bitmap != null) {//如果本地有二维码 就显示本地的
                            ShareUtils.ShareHttpPic2(activity, bitmap, SHARE_MEDIA.WEIXIN);
                        } else {
                            ShareUtils.ShareHttpPic(activity, qr_code, SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        // If WeChat is missing, nothing is shared and a toast asks the user to
                        // install it.
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }

                    break;
                case R.id.pengyouquan:
                    if (ShareUtils.isWeixinAvilible(activity)) {
                        if (bitmap != null) {
                            ShareUtils.ShareHttpPic2(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            ShareUtils.ShareHttpPic(activity, qr_code, SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    } else {
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }
                    break;
                // Both QQ targets share the fixed Defaultcontent web page with the app icon, not
                // the QR code or the bitmap held by this presenter.
                case R.id.qqhaoyou:
                    if (ShareUtils.isQQAppInstalledAndSupported(activity)) {
                        ShareUtils.shareWeb(activity, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.ic_launcher, SHARE_MEDIA.QQ);
                    } else {
                        ToastUtil.showToast(activity, "请先安装QQ客户端!");
                    }
                    break;
                case R.id.qqkongjian:
                    if (ShareUtils.isQQAppInstalledAndSupported(activity)) {
                        ShareUtils.shareWeb(activity, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.ic_launcher, SHARE_MEDIA.QZONE);
                    } else {
                        ToastUtil.showToast(activity, "请先安装QQ客户端!");
                    }
                    break;
                default:
                    break;
            }

        }
    };

    //展示提示框 2
    public void showRemindDialog2(Context context, String content) {
        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when first shown; a custom view set afterwards replaces that layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView tv_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        // The confirm button gets a label that leads to real-name verification, and the title text
        // comes from content.
        tv_sure.setText("去实名");
        TextView tv_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView tv_tittle = (TextView) view.findViewById(R.id.pop_check_tabtitle);

        tv_tittle.setText(content);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ReportIDActivity2 with the context passed in, not the held activity, and
                // then closes the prompt.
                ReportIDActivity2.actionStart(context);
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }
}
