/*
 * Loads a video list for an IVideoListView, and slides a bottom bar and a status-bar view out and
 * back in together. Every non-1 result and every failure goes through the view's onError, so this
 * presenter has no separate token-error path. The two animation methods mirror each other and read
 * the bar's height at call time, so they move nothing before the bar has been laid out.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.renraro.unitedstatesmedicine.base.view.IVideoListView;
import com.renraro.unitedstatesmedicine.show.bean.VideoListReturn;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;

import rx.Subscriber;

public class VideoListPresenter extends BasePresenter<IVideoListView> {
    private Activity activity;

    public VideoListPresenter(IVideoListView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取直播列表数据
     * @param token
     */
    public void getIndexVideo(String token,String type){
        try {
            // Any result other than 1, token-related codes included, goes to onError with the
            // server's info text. Transport errors and startup exceptions use a fixed message
            // instead.
            addSubscription(mApiService.getIndexVideo(token,type), new Subscriber<VideoListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.onError("数据请求失败");
                }

                @Override
                public void onNext(VideoListReturn videoListReturn) {
                    if(videoListReturn.getResult() == 1){
                        mView.getList(videoListReturn.getList());

                    }else {
                        mView.onError(videoListReturn.getInfo());
                    }
                }
            });
        }catch (Exception e){
            mView.onError("数据请求失败");
        }
    }



    /**
     * Moves both views down by the bottom bar's current height over 600 ms; with a 150 px bar, for
     * example, both travel from 0 to 150. The status bar also uses the bottom bar's height, and
     * getHeight() is 0 before layout, so nothing moves then.
     */
    public void startAnim(BottomBarLayout bottomBar, View statusBar) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(bottomBar, "translationY", 0, bottomBar.getHeight()),
                ObjectAnimator.ofFloat(statusBar, "translationY", 0,bottomBar.getHeight())
        );
        set.setInterpolator(new DecelerateInterpolator());

        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) { }
        });
        set.start();
    }

    /**
     * Reverses startAnim, bringing both views from the bar's height back to 0. The height is read
     * again here, so the two moves match only if the bar's size has not changed in between.
     */
    public void stopAnim(BottomBarLayout bottomBarLayout, View statusBar) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(bottomBarLayout, "translationY", bottomBarLayout.getHeight(),0),
                ObjectAnimator.ofFloat(statusBar, "translationY",bottomBarLayout.getHeight(), 0)
        );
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
