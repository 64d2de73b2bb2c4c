/*
 * Presenter for the shopping cart screen. It holds two helpers that slide a LinearLayout down by
 * 41 dp and back up, plus three cart requests. Each request goes through mApiService, is
 * registered with addSubscription, and routes the reply by result code: 1 is success, 2 and 3 go
 * to getTokenError, and anything else shows the server's info text. Loading the cart reports
 * failures with a generic string from the Activity, while delete and quantity edits report false
 * through their own callbacks. The animations are independent: calling showAnim and then
 * showAnimOut moves the layout down and back to a translationY of 0.
 */
package com.renraro.unitedstatesmedicine.shopping.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.shopping.activity.CartGoodsListActivity;
import com.renraro.unitedstatesmedicine.shopping.bean.CartGoodsListReturn;
import com.renraro.unitedstatesmedicine.shopping.view.ICartView;

import rx.Subscriber;

/**
 * 购物车
 */

public class ShoppingCartPresenter extends BasePresenter<ICartView> {

    private Animation rotate;
    private Animation rotate2;
    /**
     * Only used to read the generic request-error string.
     */
    private Activity activity;

    public ShoppingCartPresenter(ICartView iCartView, Activity activity) {
        super(iCartView);
        this.activity = activity;
    }


    /**
     * Animates translationY from 0 to 41 dp over 600 ms, slowing toward the end; the 41 dp is
     * converted to pixels by UIUtil.dip2px using the application instance. The start value is
     * fixed, so calling this while the layout is already shifted makes it jump back to 0 before
     * moving.
     */
    public void showAnim(LinearLayout llyIcon) {
        final AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // ObjectAnimator finds the setter from the property-name string at runtime, so a
        // misspelled name fails only when the animation runs, not at compile time.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(llyIcon, "translationY", 0f, UIUtil.dip2px(MyApplication._instance, 41));
        animatorSet.playTogether(translationX);//添加具体动画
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

    /**
     * Reverse of showAnim: moves from 41 dp back to 0 with the same duration and easing. Because
     * the start is fixed at 41 dp, a layout sitting anywhere else jumps there first.
     */
    public void showAnimOut(LinearLayout llyIcon){
        final AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator translationX = ObjectAnimator.ofFloat(llyIcon, "translationY", UIUtil.dip2px(MyApplication._instance, 41), 0f);
        animatorSet.playTogether(translationX);//添加具体动画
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


    /**
     * 获取购物车商品
     */
    public void getCartIndex(){
        // Loads the whole cart with no arguments; on success getList receives the reply's list.
        try {
            addSubscription(mApiService.getCartIndex(), new Subscriber<CartGoodsListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CartGoodsListReturn cartGoodsListReturn) {
                    int result = cartGoodsListReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getList(cartGoodsListReturn.getList());
                            break;

                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;

                        default:
                            //如果其他，弹吐司
                            mView.getQuestError(cartGoodsListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up the request land here; failures during it go to
            // onError, and both show the same message.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 删除商品
     */
    public void deleGoods(String cartId,CartGoodsListActivity cartGoodsListActivity){
        // Deletes by cartId. The reply type is the same CartGoodsListReturn as the load, but only
        // result and info are read, so no updated list reaches the view from this call.
        try {
            addSubscription(mApiService.getCartDelete(cartId), new Subscriber<CartGoodsListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getDeleterSucc(false);
                }

                @Override
                public void onNext(CartGoodsListReturn cartGoodsListReturn) {
                    int result = cartGoodsListReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getDeleterSucc(true);
                            break;

                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;

                        default:
                            //如果其他，弹吐司
                            mView.getQuestError(cartGoodsListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getDeleterSucc(false);
        }
    }


    /**
     * 编辑购物车
     */
    public void onEditCart(String cartId,String number){
        // Sets the quantity of one cart entry. The number string is passed to getCartSetNumber
        // unchecked, so zero, negative or non-numeric values are not caught here.
        try {
            addSubscription(mApiService.getCartSetNumber(cartId,number), new Subscriber<CartGoodsListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                    mView.getSetNumberSucc(false);
                }

                @Override
                public void onNext(CartGoodsListReturn cartGoodsListReturn) {
                    int result = cartGoodsListReturn.getResult();
                    // Only code 1 yields getSetNumberSucc(true). Codes other than 1, 2 and 3 go to
                    // getQuestError without any getSetNumberSucc call, so the view gets false only
                    // on request failures or setup exceptions.
                    switch (result) {
                        case 1:
                            mView.getSetNumberSucc(true);
                            break;

                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;

                        default:
                            //如果其他，弹吐司
                            mView.getQuestError(cartGoodsListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {

            mView.getSetNumberSucc(false);
        }
    }
}
