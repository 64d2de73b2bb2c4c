/*
 * Drives an account screen. It loads the account list, account summary, distribution data and
 * customer-service data through the API service into an IAccountView, and it also handles sharing,
 * a real-name reminder dialog and phone calls. Each request uses addSubscription with the same
 * result-code split: 1 hands data to the view, 2 or 3 reports a token error, other codes show the
 * reply's info text, and failures show the generic request-error string. share stores its
 * arguments in fields before showing ShareDialog12, and the shared itemsOnClick listener reads
 * those fields when an item is tapped.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserReturn;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog12;
import com.renraro.unitedstatesmedicine.mine.utils.Defaultcontent;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;
import com.renraro.unitedstatesmedicine.mine.view.IAccountView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class AccountPresenter extends BasePresenter<IAccountView> {
    /**
     * Supplies strings for error messages and acts as the host for sharing, permission requests
     * and toasts.
     */
    private Activity activity;
    /**
     * Holds the latest dialog from share. itemsOnClick dismisses it before acting, and it stays
     * null until share runs.
     */
    private ShareDialog12 dialog;

    public AccountPresenter(IAccountView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * page and type go to the API as strings, unchanged.
     */
    public void getAccountList(String page, String type) {
        try {

            addSubscription(mApiService.getUserAccountList(page, type), new Subscriber<UserAccountListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserAccountListReturn uar) {
                    int result = uar.getResult();
                    if (result == 1) {
                        // Result 1 hands getUserAccount from the list reply to the view's
                        // getAccountList.
                        mView.getAccountList(uar.getUserAccount());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(uar.getInfo());
                    }
                }
            });


        } catch (Exception e) {
            // A throw while subscribing lands here and shows the same generic error as onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Loads the account summary; on result 1, getUserAccount from the reply goes to the view.
     */
    public void getAccount() {

        try {

            addSubscription(mApiService.getUserAccount(), new Subscriber<UserAccountReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserAccountReturn ar) {
                    int result = ar.getResult();
                    if (result == 1) {
                        mView.getAccount(ar.getUserAccount());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(ar.getInfo());
                    }
                }
            });


        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Fetches distribution info. A successful reply feeds two view calls in order: distribution
     * details first, then the QR code and number.
     */
    public void getUserDistribute() {

        try {

            addSubscription(mApiService.getUserDistribute(), new Subscriber<UserDistributeReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserDistributeReturn ar) {
                    int result = ar.getResult();
                    if (result == 1) {
                        mView.getDitribute(ar.getUser(), ar.isIs_distribute(), ar.getContent());
                        mView.getQrCode(ar.getQr_code(), ar.getNumber());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(ar.getInfo());
                    }
                }
            });


        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Shared by every item of ShareDialog12. It dismisses an open dialog, then branches on the
     * tapped view's id. When the needed app is missing, a toast is shown instead of sharing.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (v.getId()) {

                case R.id.weixinghaoyou:

                    //微信
                    if (ShareUtils.isWeixinAvilible(activity)) {

                        // A preloaded bitmap wins; when it is null, the picture is shared from the
                        // qr_code string instead. The Moments case below follows the same rule.
                        if (bitmap != null) {
                            ShareUtils.ShareHttpPic2(activity, bitmap, SHARE_MEDIA.WEIXIN);

                        } else {

                            ShareUtils.ShareHttpPic(activity, qr_code, SHARE_MEDIA.WEIXIN);

                        }

                    } else {
                        //请先安装
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }

                    break;
                case R.id.qqkongjian:
                    //qq空间

                    //分享链接
                    if (ShareUtils.isQQAppInstalledAndSupported(activity)) {//支持

                        // Shares a fixed link with title, text and image from Defaultcontent, not
                        // from the fields stored by share.
                        ShareUtils.shareWeb(activity, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.ic_launcher, SHARE_MEDIA.QZONE);

                    } else {
                        // 请先安装
                        ToastUtil.showToast(activity, "请先安装QQ客户端!");
                    }

                    break;
                case R.id.qqhaoyou:

                    // This item checks for WeChat and shares to WEIXIN through
                    // shareSmallProgress1611, using bitmap2 and qr_code.
                    if (ShareUtils.isWeixinAvilible(activity)) {

                        // The money string is spliced between two fixed text parts, so a money of
                        // 12.5 shows up as 12.5 inside the message.
                        ShareUtils.shareSmallProgress1611(activity, "本女王已入账" + money + "元，伊美女王APP一个多块好省赚的APP！", bitmap2, qr_code, SHARE_MEDIA.WEIXIN);
                    } else {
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
                        //请先安装
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * money, bitmap2, bitmap and qr_code are set only by share and read only by itemsOnClick, so
     * they are null until share runs.
     */
    private String money;
    private Bitmap bitmap2;
    private Bitmap bitmap;
    private String qr_code;

    /**
     * money is the amount text and bitmap2 the image for the qqhaoyou item. bitmap is the picture
     * for the WeChat friend and Moments items. Each call builds and shows a new ShareDialog12.
     */
    public void share(String qr_code, Bitmap bitmap, String money, Bitmap bitmap2) {
        this.qr_code = qr_code;
        this.money = money;
        this.bitmap2 = bitmap2;
        this.bitmap = bitmap;
        dialog = new ShareDialog12.Builder(activity)
                .create(itemsOnClick);

        dialog.show();
    }

    /**
     * Shows a cancelable reminder with content as its title text. The confirm button gets new text
     * and opens ReportIDActivity2 before closing; cancel only closes.
     */
    public void showRemindDialog2(final Context mcontext, String content) {

        // This local dialog hides the field of the same name, so the reminder never touches the
        // share dialog.
        final AlertDialog dialog = new AlertDialog.Builder(mcontext, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//点击取消

        // show comes before setContentView because an AlertDialog from create() installs its own
        // content on first show, which would replace a view set earlier.
        dialog.show();

        View root = LayoutInflater.from(mcontext).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(root);


        TextView confirm = (TextView) root.findViewById(R.id.pop_check_sure);
        confirm.setText("去实名");
        TextView cancel = (TextView) root.findViewById(R.id.pop_check_cancel);


        TextView tab = (TextView) root.findViewById(R.id.pop_check_tabtitle);
        tab.setText(content);


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from mcontext, not from the stored Activity.
                ReportIDActivity2.actionStart(mcontext);
                dialog.dismiss();
            }
        });

        //取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Requests CALL_PHONE through RxPermissions and dials number once it is granted. On denial it
     * asks again through ActivityCompat with request code 1141, so that result arrives in the
     * Activity's permission callback. Errors and completion are ignored.
     */
    public void callPhone(String number){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        if (aBoolean) {

                            PhoneUtils.call(number);
                        } else {

                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1141);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Loads customer-service user data; on result 1, getUser from the reply goes to getService.
     */
    public void getUserCum() {
        try {

            addSubscription(mApiService.getUserCum(), new Subscriber<UserReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserReturn uar) {
                    int result = uar.getResult();
                    if (result == 1) {
                        mView.getService(uar.getUser());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(uar.getInfo());
                    }
                }
            });


        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
