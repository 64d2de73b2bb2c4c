/*
 * Loads show categories and list data through mApiService and forwards each response to the
 * IShowView according to its result code, and slides a LinearLayout down and back up. Both
 * requests pass a Subscriber to addSubscription. Its onNext switches on getResult: 1 delivers
 * data, and any other code outside 2 and 3 surfaces the server's info text. showAnims and
 * showAnimOuts cover the same UIUtil.dip2px(…, 41) distance in opposite directions, so calling
 * them in that order returns the layout to its start.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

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
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowListReturn;
import com.renraro.unitedstatesmedicine.show.view.IShowView;

import rx.Subscriber;

public class ShowPresenter extends BasePresenter<IShowView>{

    /**
     * Used only to read the shared request-error string; getShowClassic2's onError checks it for
     * null before use.
     */
    private Activity activity;
    public ShowPresenter(IShowView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Fetches the categories in one call; on success the article, picture and video category lists
     * go to the view together in a single getShowClassic call.
     */
    public void getShowClassic() {
        addSubscription(mApiService.getShowClassic(), new Subscriber<ShowClassicReturn>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getQuestError(activity.getString(R.string.global_request_error));
            }

            @Override
            public void onNext(ShowClassicReturn scr) {
                switch (scr.getResult()){
                    case 1:
                        mView.getShowClassic(scr.getArticle_cate(), scr.getCate(), scr.getVideo_cate());
                        break;
                    // Codes 2 and 3 share the token-error path instead of showing the server's
                    // info text.
                    case 2:
                    case 3:
                        mView.getTokenError();
                        break;
                    default:
                        mView.getQuestError(scr.getInfo());
                        break;
                }
            }
        });
    }

    /**
     * Requests lists for the given article, picture and video ids, but on success only
     * slr.getNumber() reaches the view.
     */
    public void getShowClassic2(String artId, String picId, String videoId) {
        try {
            addSubscription(mApiService.getShowLists(artId, picId, videoId), new Subscriber<ShowListReturn>() {
                @Override
                public void onCompleted() {

                }
    
                @Override
                public void onError(Throwable e) {
                    // Skips the error callback when either the activity or the view reference is
                    // null.
                    if (activity != null && mView != null)
                        mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(ShowListReturn slr) {
                    switch (slr.getResult()){
                        case 1:
                            mView.getNumber(slr.getNumber());
                            break;
                        // Unlike getShowClassic, codes 2 and 3 are ignored here: neither a token
                        // error nor a message reaches the view.
                        case 2:
                        case 3:
                            break;
                        default:
                            mView.getQuestError(slr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown synchronously by getShowLists or addSubscription, which
            // onError would not receive.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    public void showAnims(LinearLayout rl) {
        AnimatorSet set = new AnimatorSet();
        // Moves the layout from translationY 0 down by the UIUtil.dip2px result for 41, over 600
        // ms, slowing toward the end.
        ObjectAnimator obj = ObjectAnimator.ofFloat(rl, "translationY", 0, UIUtil.dip2px(MyApplication._instance, 41));
        set.playTogether(obj);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(600);
        // This listener only calls the superclass on start and does nothing on end, so it adds no
        // behaviour.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        set.start();
    }

    public void showAnimOuts(LinearLayout rl) {
        AnimatorSet set = new AnimatorSet();
        // Reverse of showAnims: it starts at the dip2px(41) offset and returns to 0, so a layout
        // not first moved by showAnims jumps to the offset before animating.
        ObjectAnimator obj = ObjectAnimator.ofFloat(rl, "translationY", UIUtil.dip2px(MyApplication._instance, 41), 0);
        set.playTogether(obj);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        set.start();
    }
}
