/*
 * Animates a video view between full size and a raised, optionally shrunken position, loads video
 * lists, toggles favourites and opens a share dialog. zoomIn stores its target scale in the scale
 * field and zoomOut reads it back, so zoomOut should follow a zoomIn on the same view. Each
 * network method passes a Subscriber to addSubscription and maps the response's result code to
 * view callbacks. A surrounding try/catch handles failures thrown before the Subscriber runs.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.myview.VideoShareDialog;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;
import com.renraro.unitedstatesmedicine.show.bean.VideoListReturn;
import com.renraro.unitedstatesmedicine.show.view.IVideoDetailView;

import rx.Subscriber;

public class VideoDetailPresenter extends BasePresenter<IVideoDetailView> {
    private Activity activity;
    /**
     * Last scale chosen by zoomIn; zoomOut animates from this value back to 1, so a zoomOut after
     * a next zoomIn only translates.
     */
    private float scale = 0.3f;

    public VideoDetailPresenter(IVideoDetailView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void zoomIn(View view, int dist, boolean next) {
        // Pivot at bottom centre, so scaling shrinks the view toward its bottom edge rather than
        // its middle.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);

        // With next the scale stays 1, so the view only moves up without shrinking.
        if (next){
            scale = 1f;
        }else {
            scale = 0.3f;
        }

        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
        if (next){
            // The offset in dp falls as dist grows, using integer division: dist 300 gives 640 -
            // 100 = 540, halved to 270 dp before UIUtil.dip2px, and dist 1920 gives 0 and no move.
            int dp = 640 - dist / 3;
            mAnimatorSet.play(ObjectAnimator.ofFloat(view, "translationY", 0.0f, -UIUtil.dip2px(MyApplication._instance, dp / 2))).with(animator1).with(animator2);
        }else {
            // This value is already in pixels: 70% of dip2px(640), truncated to int and used
            // directly as the upward move.
            int dp = (int) (UIUtil.dip2px(MyApplication._instance, 640) * 0.7);
            mAnimatorSet.play(ObjectAnimator.ofFloat(view, "translationY", 0.0f, -dp)).with(animator1).with(animator2);
        }
        mAnimatorSet.setDuration(400);
        mAnimatorSet.start();

    }
    public void zoomOut(View view) {
        // A view at translationY 0 is treated as not zoomed, so no animation runs.
        if (view.getTranslationY() == 0)
            return;
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet2 = new AnimatorSet();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);

        // Starts from the view's current translation rather than a stored value, so it returns
        // from wherever zoomIn left it.
        mAnimatorSet2.play(ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0.0f)).with(animator1).with(animator2);

        mAnimatorSet2.setDuration(400);
        mAnimatorSet2.start();

        // All four listener callbacks are empty, so the listener has no effect.
        mAnimatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    /**
     * Result 1 hands the list to the view; every other code, including 2 and 3, is reported
     * through onError with the server's info text.
     */
    public void getIndexVideoDetail(String index_video_id, String trp) {
        try {
            addSubscription(mApiService.getIndexVideo(index_video_id, trp), new Subscriber<VideoListReturn>() {
                @Override
                public void onCompleted() {
    
                }
    
                @Override
                public void onError(Throwable e) {
                    // The fixed Chinese message means "data request failed".
                    mView.onError("数据请求失败");
                }
    
                @Override
                public void onNext(VideoListReturn vlr) {
                    if (vlr.getResult() == 1) {
                        mView.getList(vlr.getList());
                    } else {
                        mView.onError(vlr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.onError("数据请求失败");
        }
    }

    /**
     * A failed request and a thrown exception both report false through getFavorSucc, while an
     * unsuccessful server code goes to getTokenError or getQuestError instead.
     */
    public void getShowFavor(String id) {
        try {
            addSubscription(mApiService.getVideoFavor(id), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {
    
                }
    
                @Override
                public void onError(Throwable e) {
                    mView.getFavorSucc(false);
                }
    
                @Override
                public void onNext(ShowFravorReturn sfr) {
                    switch (sfr.getResult()){
                        case 1:
                            mView.getFavorSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(sfr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorSucc(false);
        }
    }
    /**
     * Mirrors getShowFavor for removal, reporting through getFavorCancelSucc.
     */
    public void getShowFavorCancel(String id) {
        try {
            addSubscription(mApiService.getVideoFavorCancel(id), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {
    
                }
    
                @Override
                public void onError(Throwable e) {
                    mView.getFavorCancelSucc(false);
                }
    
                @Override
                public void onNext(ShowFravorReturn sfr) {
                    switch (sfr.getResult()){
                        case 1:
                            mView.getFavorCancelSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(sfr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorCancelSucc(false);
        }
    }

    public void share(Context context, VideoListBean bean) {
        // The numeric id is turned into a String by concatenating it with an empty string.
        VideoShareDialog dialog = new VideoShareDialog(context,
                bean.getTitle(),
                bean.getPic(),
                "" + bean.getId(),
                bean.getDescription());
        dialog.show();
    }
}
