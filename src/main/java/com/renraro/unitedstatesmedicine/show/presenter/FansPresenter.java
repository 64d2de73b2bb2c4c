/*
 * Drives a fans screen: it fetches fan lists page by page, follows and unfollows by id, and shows
 * a confirm dialog before an unfollow. Each request passes through mApiService and addSubscription
 * with an anonymous rx Subscriber. That Subscriber turns the reply's result code into an IFansView
 * callback: 1 passes the data on, 2 and 3 raise getTokenError, and any other code shows the
 * server's info text. The stored Activity only supplies the shared request-error string. The
 * dialog's confirm button calls getShowAttentionCancel, so its outcome comes back through the same
 * view callbacks.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.show.bean.FansReturn;
import com.renraro.unitedstatesmedicine.show.view.IFansView;

import rx.Subscriber;

/**
 * APP控制类
 */
public class FansPresenter extends BasePresenter<IFansView> {

    /**
     * Used only to read the global_request_error string when a fan-list request fails, both in
     * onError and in the catch blocks.
     */
    private Activity activity;

    public FansPresenter(IFansView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取粉丝
     */
    public void getShopFans(String id, String p) {
        // The catch covers exceptions thrown while the request is built or handed to
        // addSubscription, and reports them with the same message onError uses.
        try {
            addSubscription(mApiService.getShopFans(id, p), new Subscriber<FansReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Transport or parsing failures show the generic resource string, not the
                    // server's info text.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(FansReturn fansReturn) {
                    // Example: result 1 sends getList() to getDetail, result 3 calls
                    // getTokenError, and result 0 or 4 shows getInfo() through getQuestError.
                    switch (fansReturn.getResult()) {
                        case 1://请求成功
                            mView.getDetail(fansReturn.getList());
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(fansReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * 获取粉丝你关注的
     */
    public void getShopFans2(String id, String p) {
        try {
            // Same flow as getShopFans, but the list comes from the getShopFans2 service call.
            // Both methods feed getDetail, so the view cannot tell the two lists apart from the
            // callback alone.
            addSubscription(mApiService.getShopFans2(id, p), new Subscriber<FansReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(FansReturn fansReturn) {
                    switch (fansReturn.getResult()) {
                        case 1://请求成功
                            mView.getDetail(fansReturn.getList());
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(fansReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * 关注
     */
    public void getShowAttention(String id) {
        try {
            // On success the view gets getAttentionSucc(true), and a network failure or thrown
            // exception gives getAttentionSucc(false). A reply with an unknown code instead shows
            // its info via getQuestError, so the view receives no false flag in that case.
            addSubscription(mApiService.getShowAttention(id), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    switch (consultReturn.getResult()) {
                        case 1://请求成功
                            mView.getAttentionSucc(true);
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionSucc(false);
        }
    }

    /**
     * 取消关注
     */
    public void getShowAttentionCancel(String id) {
        try {
            // Mirrors getShowAttention for unfollowing and reports through getAttentionCancelSucc.
            // Codes 2 and 3 call getTokenError and leave the flag callback uncalled.
            addSubscription(mApiService.getShowAttentionCancel(id), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionCancelSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    switch (consultReturn.getResult()) {
                        case 1://请求成功
                            mView.getAttentionCancelSucc(true);
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionCancelSucc(false);
        }
    }

    /**
     * 取消关注提示dialog
     */
    public void showRemindDialog(Context context, String title, String id) {
        // show() runs before setContentView, so the inflated layout replaces the AlertDialog's
        // default content. The dialog closes on back, on an outside tap, or on either button.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);//点击取消关闭
        dialog.setCanceledOnTouchOutside(true);//设置点击空白区域关闭
        dialog.show();
        // Inflated with a null parent because the dialog window takes the view in setContentView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(inflate);
        TextView pop_check_sure = inflate.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_title = inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_title.setText(title);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the unfollow request and closes the dialog at once. The result arrives
                // later through getAttentionCancelSucc, getTokenError or getQuestError.
                getShowAttentionCancel(id);
                dialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
