/*
 * Runs the withdrawal screen: getUserwithDraw loads payout accounts and balance limits into the
 * IDrawCashView, showRemindDialog asks the user to confirm a withdrawal and on confirm calls
 * getUserwithDrawAdd to submit it, and showAnim and showAnimOut slide a layout down by 41dp and
 * back. Data flows from the confirm dialog's captured parameters straight into the submit request,
 * with no checks in between. Replies are split by result code: 1 is success, 2 or 3 go to
 * getTokenError, and other codes pass the server's info text to the view.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn;
import com.renraro.unitedstatesmedicine.mine.view.IDrawCashView;

import rx.Subscriber;

/**
 * 我的  提现
 */
public class DrawCashPresenter extends BasePresenter<IDrawCashView> {
    private Activity activity;

    public DrawCashPresenter(IDrawCashView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void getUserwithDraw() {
        try {
            addSubscription(mApiService.getUserwithDraw(), new Subscriber<BankListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(BankListReturn blr) {
                    int result = blr.getResult();
                    // On success the view gets the list together with the wx and ali values first,
                    // and then the money, min_money, content and percent values.
                    if (result == 1) {
                        mView.getList(blr.getList(), blr.getWx(), blr.getAli());
                        mView.getMoney(blr.getMoney(), blr.getMin_money(), blr.getContent(), blr.getPercent());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(blr.getInfo());
                    }

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is being set up and reports them like a
            // network error.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    //布局向下平移41dp
    public void showAnim(final RelativeLayout bgLayout) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        // Moves the layout from 0 to 41dp, converted to pixels by UIUtil.dip2px with the
        // application instance as context. translationY changes only where the view is drawn, so
        // its bounds and its neighbours are not laid out again.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(bgLayout, "translationY", 0,
                UIUtil.dip2px(MyApplication._instance, 41));
        animatorSet.playTogether(translationY); //设置动画
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(600);
        // The listener adds nothing beyond the default start behaviour, so removing it would not
        // change the animation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        animatorSet.start();
    }

    //布局平移回原位
    public void showAnimOut(final RelativeLayout bgLayout) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        // Both animations give explicit start values, so showAnimOut first snaps the layout to
        // 41dp even if showAnim never ran, and showAnim likewise snaps it to 0.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(bgLayout, "translationY",
                UIUtil.dip2px(MyApplication._instance, 41), 0);
        animatorSet.playTogether(translationY); //设置动画
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(600);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        animatorSet.start();
    }

    //展示提示框
    public void showRemindDialog(Context context, final String content, final String cardno, final String bank_name, final String money, final String bank_card, final String phone, final String bankType) {
        // show runs before setContentView because AlertDialog installs its own layout on first
        // show, and that layout would replace a view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView tv_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        tv_sure.setText("确定");
        TextView tv_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView tv_tittle = (TextView) view.findViewById(R.id.pop_check_tabtitle);

        tv_tittle.setText(content);


        // The confirm click is the only path that submits the withdrawal; cancelling, tapping
        // outside or pressing back just closes the dialog without a request.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are passed in getUserwithDrawAdd's own order, which differs from this
                // method's parameter order, so keep the mapping in step when editing either
                // signature.
                getUserwithDrawAdd(money, bank_name, cardno, bank_card, phone, bankType);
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


    /**
     * Every outcome except codes 2 and 3 reaches the view through applySucc, failures included.
     * applySucc gets a success text on code 1, the server's info text on other codes, or a fixed
     * failure text on error, so it must show the message it receives rather than assume success.
     */
    public void getUserwithDrawAdd(String money, String bank_name, String cardno, String bank_card, String phone, String bankType) {
        try {
            addSubscription(mApiService.getUserwithDrawAdd(money, bank_name, cardno, bank_card, phone, bankType), new Subscriber<BankListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.applySucc("提现申请失败");
                }

                @Override
                public void onNext(BankListReturn blr) {
                    int result = blr.getResult();
                    if (result == 1) {

                        mView.applySucc("提现申请成功");
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.applySucc(blr.getInfo());
                    }

                }
            });
        } catch (Exception e) {
            mView.applySucc("提现申请失败");
        }
    }


}
