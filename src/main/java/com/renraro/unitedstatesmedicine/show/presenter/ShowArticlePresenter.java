/*
 * Drives an article screen: it loads the article through the mApiService inherited from
 * BasePresenter, toggles the article's favor state, and slides bars and buttons in and out with
 * property animations. Each request method passes an Observable and a Subscriber to
 * addSubscription. The subscriber turns the response's result code into one view callback: 1
 * delivers data, 2 or 3 call getTokenError, and any other code passes the server's info text to
 * getQuestError. showAnim with showAnimOut, and startAnim with stopAnim, are mirror pairs. The
 * second method of each pair animates from the offset where the first one ends back to zero, so it
 * should follow the first on the same views.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.view.IShowAriticleView;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;

import rx.Subscriber;

public class ShowArticlePresenter extends BasePresenter<IShowAriticleView> {

    /**
     * Used only to resolve the shared request-error string resource, and kept for the presenter's
     * lifetime.
     */
    private Activity activity;

    public ShowArticlePresenter(IShowAriticleView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void getShowClassic(String userId, String id) {

        try {
            // The try covers only exceptions thrown while building and registering the request;
            // failures signalled later by the stream arrive in onError instead. Both paths show
            // the same generic error text.
            addSubscription(mApiService.getShowList(userId, id), new Subscriber<ShowAriticleReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any error signalled by the request stream ends here, and the view gets the
                    // localized generic message rather than anything from the server.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ShowAriticleReturn showAriticleReturn) {
                    int res = showAriticleReturn.getResult();
                    // Codes 2 and 3 share one branch that calls getTokenError. Any value other
                    // than 1, 2 or 3, for example 0 or 4, shows the server's own info text.
                    switch (res) {
                        case 1:
                            mView.getShowClassic(showAriticleReturn.getArticle());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showAriticleReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    public void showAnim(LinearLayout linearLayout) {

        AnimatorSet animatorSet1 = new AnimatorSet();
        // Moves the layout from its resting position down by 41 dp, which UIUtil.dip2px converts
        // to pixels using the application instance.
        animatorSet1.playTogether(ObjectAnimator.ofFloat(linearLayout, "translationY", 0, UIUtil.dip2px(MyApplication._instance, 41)));
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        // Runs 600 ms on a decelerating curve; showAnimOut uses the same duration and
        // interpolator, so the two moves mirror each other.
        animatorSet1.setDuration(600);
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        animatorSet1.start();
    }

    public void showAnimOut(LinearLayout linearLayout) {

        AnimatorSet animatorSet1 = new AnimatorSet();
        // Reverses showAnim and always starts from the full 41 dp offset. Calling it while the
        // layout is still at rest makes the layout jump down first and then glide back to 0.
        animatorSet1.playTogether(ObjectAnimator.ofFloat(linearLayout, "translationY", UIUtil.dip2px(MyApplication._instance, 41), 0));
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        animatorSet1.setDuration(600);
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        animatorSet1.start();
    }


    /**
     * Same flow as getShowClassic, but it passes an extra type to getShowList2 and, on success,
     * also forwards isIs_sub() to getIsSub.
     */
    public void getShowClassic2(String userId, String id, String type) {

        try {
            addSubscription(mApiService.getShowList2(userId, id, type), new Subscriber<ShowAriticleReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ShowAriticleReturn showAriticleReturn) {
                    int res = showAriticleReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getShowClassic(showAriticleReturn.getArticle());
                            // Runs after getShowClassic, so the view already has the article when
                            // it receives the is_sub flag.
                            mView.getIsSub(showAriticleReturn.isIs_sub());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showAriticleReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Reports favor outcomes as a boolean: false for stream errors or build exceptions, and true
     * for result 1. Codes 2 and 3 go to getTokenError and other codes go to getQuestError, and
     * getFavorSucc is not called for either.
     */
    public void getShowFavor(String articleid) {

        try {
            addSubscription(mApiService.getShowAriticleLikeAdd(articleid), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getFavorSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int res = showFravorReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getFavorSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showFravorReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorSucc(false);
        }
    }

    /**
     * Mirror of getShowFavor for removing the favor; the only difference is that success and
     * failure are reported through getFavorCancelSucc.
     */
    public void getShowFavorCancel(String articleid) {

        try {
            addSubscription(mApiService.getShowAriticleLikeCancel(articleid), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getFavorCancelSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int res = showFravorReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getFavorCancelSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showFravorReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorCancelSucc(false);
        }
    }

    /**
     * Slides the bottom bar and the comment view down by the bar's current height, and slides the
     * fab right by its right edge plus its width, all together over 600 ms. Sizes are read when
     * the method runs, so before layout they are 0 and nothing moves. Example: a fab with left
     * 850, right 1000 and width 150 shifts by 1150, which puts its left edge at 2000.
     */
    public void startAnim(BottomBarLayout bottomBarLayout, ImageView fab, View sendComment) {

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(bottomBarLayout, "translationY", 0, bottomBarLayout.getHeight()),
                ObjectAnimator.ofFloat(sendComment, "translationY", 0, bottomBarLayout.getHeight()),
                ObjectAnimator.ofFloat(fab, "translationX", 0, fab.getRight() + fab.getWidth()));
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        animatorSet1.setDuration(600);
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet1.start();
    }

    /**
     * Reverses startAnim by recomputing the same offsets at call time. If the bar height or the
     * fab position changed in between, the views first snap to the new offsets rather than
     * starting from where startAnim left them.
     */
    public void stopAnim(BottomBarLayout bottomBarLayout, ImageView fab, View sendComment) {

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(bottomBarLayout, "translationY", bottomBarLayout.getHeight(), 0),
                ObjectAnimator.ofFloat(sendComment, "translationY", bottomBarLayout.getHeight(), 0),
                ObjectAnimator.ofFloat(fab, "translationX", fab.getRight() + fab.getWidth(), 0));
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        animatorSet1.setDuration(600);
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet1.start();
    }

}
