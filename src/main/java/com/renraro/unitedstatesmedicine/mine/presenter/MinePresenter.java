/*
 * Backs the personal-center screen. It loads the user profile and a post list from mApiService,
 * opens a share sheet, switches online status from a popup, and places phone calls once CALL_PHONE
 * is granted. Network replies follow the same rule as elsewhere: 1 for success, 2 or 3 for a token
 * error, otherwise the server's info text. The share dialog is kept in a field so the shared click
 * listener can close it before acting. showPopu rotates the given ImageView back through
 * startPropertyAnim2 whenever the popup closes.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.PostsListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserReturn;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog;
import com.renraro.unitedstatesmedicine.mine.utils.Defaultcontent;
import com.renraro.unitedstatesmedicine.mine.utils.ShareUtils;
import com.renraro.unitedstatesmedicine.mine.view.IMineView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class MinePresenter extends BasePresenter<IMineView> {
    private Activity activity;
    /**
     * Set by share and read by itemsOnClick. It stays null until share has run, so the listener
     * checks for null before dismissing.
     */
    private ShareDialog dialog;
    private Bitmap bitmap;

    /**
     * One listener serves all three share targets. It closes the dialog first, then checks that
     * the matching client app is installed before sharing the fixed Defaultcontent link. If the
     * app is missing it shows an install toast instead.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.qqhaoyou: // QQ好友
                    // QQ friends and Qzone both rely on the QQ client, so both use the same
                    // install check.
                    if (ShareUtils.isQQAppInstalledAndSupported(activity)) {
                        ShareUtils.shareWeb(activity,Defaultcontent.url, Defaultcontent.title, Defaultcontent.text,
                                                Defaultcontent.imageurl, R.mipmap.ic_launcher,
                                                SHARE_MEDIA.QQ);
                    } else {
                        ToastUtil.showToast(activity, "请先安装QQ客户端!");
                    }
                    break;

                case R.id.qqkongjian:// qq空间
                    if (ShareUtils.isQQAppInstalledAndSupported(activity)) {
                        ShareUtils.shareWeb(activity, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text,
                                Defaultcontent.imageurl, R.mipmap.ic_launcher,
                                SHARE_MEDIA.QZONE);
                    } else {
                        ToastUtil.showToast(activity, "请先安装QQ客户端!");
                    }
                    break;
                // Moments goes through the WeChat check. Any id not listed falls through the
                // switch, and the only effect is that the dialog closes.
                case R.id.pengyouquan: // 朋友圈
                    if (ShareUtils.isWeixinAvilible(activity)) {
                        ShareUtils.shareWeb(activity, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text,
                                Defaultcontent.imageurl, R.mipmap.ic_launcher,
                                SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        ToastUtil.showToast(activity, "请先安装微信客户端!");
                    }
                    break;


            }

        }

    };

    public MinePresenter(IMineView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 个人中心 获取个人信息
     */
    public void getUser() {
        // One successful reply fans out into three view calls, in order: user, order, then the
        // contact fields and flags. The view gets every part from the same response.
        try {
            addSubscription(mApiService.getUser(),
                    new Subscriber<UserReturn>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e.getMessage() may be null. String.valueOf then logs the text "null"
                            // instead of throwing.
                            Log.i("response onError", String.valueOf(e.getMessage()));
                            mView.getQuestError(activity.getString(R.string.global_request_error));
                        }

                        @Override
                        public void onNext(UserReturn userReturn) {
                            switch (userReturn.getResult()) {
                                case 1:
                                    mView.getUser(userReturn.getUser());
                                    mView.getOrder(userReturn.getOrder());
                                    mView.getUserQQ(userReturn.getQq(),userReturn.getPhone(),userReturn.isIs_distributor(),
                                            userReturn.getRepeat(),userReturn.getNumber(),userReturn.getService_type(),userReturn.isIs_show());

                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(userReturn.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.i("response Quest", String.valueOf(e.getMessage()));
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Loads the post list for the view. Unlike getUser, a transport error or setup exception
     * produces no view callback at all.
     */
    public void getUserShare3() {
        try {
            addSubscription(mApiService.getUserShare3(),
                    new Subscriber<PostsListReturn>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(PostsListReturn postsListReturn) {
                            switch (postsListReturn.getResult()) {
                                case 1:
                                    mView.getList(postsListReturn.getList());
                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(postsListReturn.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Each call builds a fresh ShareDialog wired to itemsOnClick and replaces the earlier dialog
     * reference.
     */
    public void share(Bitmap bitmap) {
        this.bitmap = bitmap;
        dialog = new ShareDialog.Builder(activity).create(itemsOnClick);
        dialog.show();
    }

    /**
     * 用户空闲状态转换
     */
    public void getStateChange(final String status) {
        // The status string is echoed back to the view with the outcome, for example
        // getUserSucc(true, "顾问上线") after result 1 and getUserSucc(false, status) on any error.
        try {
            addSubscription(mApiService.getLoginSms(),
                    new Subscriber<LoginReturn>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getUserSucc(false, status);
                        }

                        @Override
                        public void onNext(LoginReturn loginReturn) {
                            switch (loginReturn.getResult()) {
                                case 1:
                                    mView.getUserSucc(true, status);
                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(loginReturn.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getUserSucc(false, status);
        }
    }

    /**
     * 拨打电话
     */
    public void callPhone(String number) {
        // Dials only when CALL_PHONE is granted. Otherwise it raises the platform request with
        // code 1141, which the activity receives in onRequestPermissionsResult.
        new RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            PhoneUtils.call(number);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                                    1141);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Shows a popup 100dp wide and 3dp below layout with online and offline choices. While state
     * equals "忙线中", both choices only show a toast. Otherwise each requests its status change, and
     * either way the popup closes.
     */
    public void showPopu(RelativeLayout layout, TextView textView, String state,ImageView imageView) {
        View lauyou = LayoutInflater.from(activity).inflate(R.layout.pop_window, null);
        TextView tv_online = (TextView) lauyou.findViewById(R.id.tv_online);
        TextView tv_online_un = (TextView) lauyou.findViewById(R.id.tv_online_un);
        // The final true makes the popup focusable, so the back key also closes it and fires the
        // dismiss listener.
        final PopupWindow window = new PopupWindow(lauyou, UIUtil.dip2px(MyApplication._instance, 100), ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        tv_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("忙线中".equals(state)) {
                    Toast.makeText(activity, "忙线中,不能切换状态", Toast.LENGTH_SHORT).show();
                } else {
                    getStateChange("顾问上线");
                }
                window.dismiss();
            }
        });
        tv_online_un.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("忙线中".equals(state)) {
                    Toast.makeText(activity, "忙线中,不能切换状态", Toast.LENGTH_SHORT).show();
                } else {
                    getStateChange("顾问下线");
                }
                window.dismiss();
            }
        });
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Every way of closing the popup, whether a choice or an outside touch, rotates imageView
        // back from 180 to 0 degrees.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startPropertyAnim2( imageView);
            }
        });
        window.showAsDropDown(layout, 0, UIUtil.dip2px(MyApplication._instance, 3));
    }

    /**
     * Turns the view from 0 to 180 degrees over 500 ms. startPropertyAnim2 runs the reverse, so
     * calling the two in turn returns the view to its starting angle.
     */
    public void startPropertyAnim(ImageView v) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "rotation", 0f, 180f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    public void startPropertyAnim2(ImageView v) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "rotation", 180f, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }




}
