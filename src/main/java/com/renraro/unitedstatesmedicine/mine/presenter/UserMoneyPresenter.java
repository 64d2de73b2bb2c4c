/*
 * Loads pages of the user's money records for IUserMoneyView and slides a layout in and out.
 * getUserTeam maps the server's result code onto view callbacks and falls back to the global
 * request error string when the call fails. The two animation methods are mirror images of each
 * other.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.UserMoneyReturn;
import com.renraro.unitedstatesmedicine.mine.view.IUserMoneyView;

import rx.Subscriber;

public class UserMoneyPresenter extends BasePresenter<IUserMoneyView> {

    /**
     * Used only to resolve the error string resource.
     */
    private Activity activity;

    public UserMoneyPresenter(IUserMoneyView baseView, Activity activity) {
        super(baseView);
        this.activity = activity;
    }

    /**
     * Result 1 passes the list to the view, 2 and 3 signal a token error, and any other code shows
     * the server's info text. The catch block covers exceptions during setup, with the same
     * message as onError.
     */
    public void getUserTeam(final String page, final String type, final String time) {
        try {
            addSubscription(mApiService.getUserMoney(page, type, time), new Subscriber<UserMoneyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserMoneyReturn loginReturn) {
                    int code = loginReturn.getResult();
                    switch (code) {
                        case 1:
                            mView.getUserTeam(loginReturn.getList());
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
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Moves the layout down from its resting place to 41 dp, converted to pixels, over 600 ms
     * while decelerating. showAnimOut runs the same motion back to 0. The listener adds no
     * behaviour.
     */
    public void showAnim(LinearLayout layout) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(layout, "translationY", 0, UIUtil.dip2px(MyApplication._instance, 41)));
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

    public void showAnimOut(LinearLayout layout) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(layout, "translationY", UIUtil.dip2px(MyApplication._instance, 41), 0));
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
}
