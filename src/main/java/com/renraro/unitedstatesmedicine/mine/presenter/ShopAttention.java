/*
 * Presenter for the followed-shop screen. It loads the followed list page by page and removes a
 * follow after the user confirms in a dialog. Both requests go through addSubscription on
 * mApiService and report to the IShopAttentionView held by the base class, using the same result
 * codes: 1 is success, 2 and 3 go to getTokenError, and any other code passes the server's info
 * text to getQuestError. showRemindDialog leads to getShowAttentionCancel, whose outcome reaches
 * the view through getAttentionCancelSucc.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.mine.view.IShopAttentionView;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexShopReturn2;

import rx.Subscriber;

/**
 * @name 网上药店关注业务处理类
 */
public class ShopAttention extends BasePresenter<IShopAttentionView> {

    /**
     * Used only to resolve the shared request-error string resource.
     */
    private Activity activity;

    public ShopAttention(IShopAttentionView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 获取网上药店关注列表
     */
    public void getShopAttentionList(String page) {
        try {
            // The try only catches exceptions thrown while building or subscribing the request;
            // failures during the network call arrive in onError instead.
            addSubscription(mApiService.getShopAttentionList(page), new Subscriber<GoodsIndexShopReturn2>() {


                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsIndexShopReturn2 carIndexShopReturn2) {
                    // A result of 1 hands getCate() to getUserTeam. Results 2 or 3 (no token) call
                    // getTokenError. Any other value, for example 0, shows getInfo() through
                    // getQuestError.
                    switch (carIndexShopReturn2.getResult()) {
                        case 1:
                            mView.getUserTeam(carIndexShopReturn2.getCate());
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(carIndexShopReturn2.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * 展示删除关注弹出框
     *
     * @param context
     */
    public void showRemindDialog(Context context, String title, GoodsIndexListBean bean) {
        // Touching outside or pressing back only closes the dialog; no cancel request is sent in
        // that case.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);                     //点击屏幕或物理返回键，dialog消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(dialogView);//自定义布局应该在这里添加，要在dialog.show()的后面

        TextView sure = (TextView) dialogView.findViewById(R.id.pop_check_sure);
        sure.setText("确定");
        TextView cancel = (TextView) dialogView.findViewById(R.id.pop_check_cancel);
        TextView textView = (TextView) dialogView.findViewById(R.id.pop_check_tabtitle);
        textView.setText(title);
        // 设置点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean id is turned into a string by concatenation, and the dialog closes as
                // soon as the request is queued, without waiting for its result.
                getShowAttentionCancel(bean.getId() + "");
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消关注
     */
    public void getShowAttentionCancel(String id) {
        try {
            addSubscription(mApiService.getShopAttentionCancel(id), new Subscriber<BankListReturn2>() {


                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A transport failure is reported as an unsuccessful cancel rather than as a
                    // request-error message.
                    mView.getAttentionCancelSucc(false);
                }

                @Override
                public void onNext(BankListReturn2 commentReturn) {
                    switch (commentReturn.getResult()) {
                        case 1:
                            mView.getAttentionCancelSucc(true);
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getTokenError();
                            break;
                        // A non-success server code reports through getQuestError, so
                        // getAttentionCancelSucc is not called in that case.
                        default:
                            mView.getQuestError(commentReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionCancelSucc(false);
        }
    }
}
