/*
 * Presenter for a show page: it sends the page's network requests through the inherited
 * mApiService and addSubscription, and turns each response into calls on the IShowIndexView. Every
 * request method follows one pattern. Result 1 forwards the payload, results 2 and 3 both go to
 * getTokenError, and any other result shows the server's info text. Transport failures, and
 * exceptions thrown while starting a request, fall back to a generic error string or a false flag.
 * The stored Activity supplies string resources and is the target of the permission flow. The
 * remaining methods run short property animations on views the caller passes in and keep no state
 * between calls.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.view.IShowIndexView;
import com.renraro.unitedstatesmedicine.home.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexReturn2;
import com.renraro.unitedstatesmedicine.show.bean.ShowListReturn;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

/**
 * Holds one IShowIndexView through BasePresenter; mView and mApiService used below are not
 * declared here and come from that base class.
 */
public class ShowIndexPresenter extends BasePresenter<IShowIndexView> {

    /**
     * Activity from the constructor: it resolves the generic error string, and clickPermission
     * casts it to ShowIndexActivity, so it must be one for the granted path to work.
     */
    private Activity activity;

    public ShowIndexPresenter(IShowIndexView view, Activity acitivty) {
        super(view);
        this.activity = acitivty;
    }

    /**
     * 获取t台互动信息
     *
     * @param token
     */
    public void getShopDetail(String token) {
        // The catch only covers exceptions thrown while the request is built or subscribed.
        // Failures during the call arrive in onError instead, and both show the same generic
        // message.
        try {
            addSubscription(mApiService.getShopDetail(token), new Subscriber<ShowIndexReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ShowIndexReturn showIndexReturn) {
                    // Result 1 makes two view calls in this order: first the header data (show,
                    // attention and fan counts, number, and the is_attention and is_sub flags),
                    // then the four counters. Results 2 and 3 share the getTokenError branch.
                    switch (showIndexReturn.getResult()) {
                        case 1:
                            mView.getDetailIndex(showIndexReturn.getShow(), showIndexReturn.getAttention(), showIndexReturn.getFans(), showIndexReturn.getNumber(), showIndexReturn.isIs_attention(), showIndexReturn.isIs_sub());
                            mView.getNummber(showIndexReturn.getAppo_number(), showIndexReturn.getCon_number(), showIndexReturn.getDoc_number(), showIndexReturn.getHo_number());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            // Any other result code, including 0 or a negative value, shows the
                            // server-supplied info text rather than the generic string.
                            mView.getQuestError(showIndexReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 获取直播经典
     *
     * @param token
     */
    public void getShowClassic(String token, String type, String page) {
        try {
            // type and page are passed through unchanged as strings. No paging state is kept here,
            // so the caller tracks which page to ask for next.
            addSubscription(mApiService.getShowLists(token, type, page), new Subscriber<ShowListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ShowListReturn showListReturn) {
                    switch (showListReturn.getResult()) {
                        case 1:
                            mView.getShowClassic(showListReturn.getShow());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 获取直播详情列表信息
     * @param token
     * @param page
     */
    public void getShopDetailList(String token,String page) {
        try {
            // Same result handling as getShopDetail, but success is a single getDetailList call.
            addSubscription(mApiService.getShopDetailList(token, page), new Subscriber<ShowIndexReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ShowIndexReturn2 showIndexReturn2) {
                    switch (showIndexReturn2.getResult()) {
                        case 1:
                            // Prefixing an empty string turns the show id into text, whatever its
                            // type; for example an id of 42 reaches the view as "42".
                            mView.getDetailList(showIndexReturn2.getShow(),""+showIndexReturn2.getShow_id());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showIndexReturn2.getInfo());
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
     *
     * @param token
     */
    public void getShowAttention(String token) {
        try {
            // A transport error here reports getAttentionSucc(false) instead of an error message.
            addSubscription(mApiService.getShowAttention(token), new Subscriber<ConsultReturn>() {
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
                        case 1:
                            mView.getAttentionSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            // A refusal from the server reaches the view only through
                            // getQuestError. getAttentionSucc(false) is sent only for transport
                            // errors and startup exceptions.
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Startup exceptions are reported the same way as transport errors, as a false follow
            // result.
            mView.getAttentionSucc(false);
        }
    }

    /**
     * 取消关注
     *
     * @param token
     */
    public void getShowAttentionCancel(String token) {
        try {
            // Mirror of getShowAttention with the same result handling, reported through
            // getAttentionCancelSucc.
            addSubscription(mApiService.getShowAttentionCancel(token), new Subscriber<ConsultReturn>() {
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
                        case 1:
                            mView.getAttentionCancelSucc(true);
                            break;
                        case 2:
                        case 3:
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
     * 删除直播
     *
     * @param token
     */
    public void editShowDelete(String token) {
        try {
            // The response is read as BankListReturn2, and only its result code and info text are
            // used.
            addSubscription(mApiService.editShowDelete(token), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 back) {
                    switch (back.getResult()) {
                        case 1:
                            mView.getDelete(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(back.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getDelete(false);
        }
    }


    /**
     * 设置动画
     */
    public void startPropertyAnim(ImageView imageView) {
        // Rotates the image from 0 to 90 degrees over 500 ms; startPropertyAnim2 plays the
        // reverse. Each call begins at its own fixed start angle, so calling it mid-animation
        // makes the image jump to that angle first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0F, 90f);
        animator.setDuration(500);
        animator.start();
    }

    public void startPropertyAnim2(ImageView imageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 90f, 0F);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 属性动画
     */
    public void showAnims(LinearLayout layout) {
        // Slides the layout down from its resting offset by the pixel value UIUtil.dip2px returns
        // for 67, over 800 ms. DecelerateInterpolator makes it start fast and slow down;
        // showAnimOuts plays the same move back to 0.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(layout, "translationY", 0, UIUtil.dip2px(MyApplication._instance,67))
        );
        set.setInterpolator(new DecelerateInterpolator());

        set.setDuration(800);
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

    public void showAnimOuts(LinearLayout layout) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(layout, "translationY", UIUtil.dip2px(MyApplication._instance,67), 0)
        );
        set.setInterpolator(new DecelerateInterpolator());

        set.setDuration(800);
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


    //权限申请
    public void clickPermission(Activity context) {
        // RxPermissions emits true only when both storage writing and camera access are granted. A
        // true value opens the next screen through the stored activity; a false value asks again
        // through ActivityCompat.
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   if (aBoolean) {
                                       // Casts the constructor's activity, not the context
                                       // argument, so the presenter must have been built with a
                                       // ShowIndexActivity or this line throws ClassCastException.
                                       ShowIndexActivity showIndexActivity = (ShowIndexActivity) activity;
                                       if (showIndexActivity != null) {
                                           showIndexActivity.goActivity();
                                       }
                                   } else {
                                       // The answer to this second request arrives in the
                                       // activity's onRequestPermissionsResult under request code
                                       // 1111, not in this subscriber.
                                       ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1111);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error and completion callbacks only log, so a failed
                                // permission request leaves the screen unchanged.
                                Log.e("zlt", "{accept}");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                Log.e("zlt", "{run}");
                            }
                        });
    }
}
