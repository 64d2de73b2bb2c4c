/*
 * Presents the show list screen. The list, like, follow and delete requests all share one pattern:
 * an rx Subscriber added through the inherited addSubscription maps the reply's result code to
 * IShowListView callbacks (1 success, 2 or 3 token error, otherwise the server's info text).
 * Beside these network calls sit UI helpers that need no server: a storage and camera permission
 * check that hands off to ShowListFragment2, translation animations that move views by a fixed
 * 41dp or by their measured size, and a share action that opens ShareDialog2. The animations read
 * view sizes when they are called. The constructor's activity supplies strings and the share
 * dialog's context.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog2;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowListReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowListReturn2;
import com.renraro.unitedstatesmedicine.show.fragment.ShowListFragment2;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.renraro.unitedstatesmedicine.show.view.IShowListView;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ShowListPresenter extends BasePresenter<IShowListView> {
    /**
     * Used for error-string lookups and as the owner of ShareDialog2; share builds the dialog on
     * this activity, not on its own Context parameter.
     */
    private Activity activity;
    private ShareDialog2 dialog;
    private String url;
    private String title;

    public ShowListPresenter(IShowListView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }
    //秀场列表(经典秀场)
    public void getShowClassic(String tag,String page, String is_select){
        try {
            // tag, page and is_select go to the server as strings; this presenter keeps no paging
            // state between calls.
            addSubscription(mApiService.getShowLists(tag,page,is_select),new Subscriber<ShowListReturn>(){
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Across the three list requests a failure only produces the generic message;
                    // the view gets no empty list.
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(ShowListReturn showListReturn) {
                    int result = showListReturn.getResult();
                    if (result == 1) {
                        // On success one call hands the view the show list, the is_sub flag and
                        // the number from the reply.
                        mView.getShowClassic(showListReturn.getShow(),showListReturn.isIs_sub(),showListReturn.getNumber());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showListReturn.getInfo());
                    }
                }

            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    //秀场列表(经典秀场)
    public void getShowClassic2(String is_select){
        try {
            // This overload shares its name with the two-argument paid-list method but uses
            // another endpoint and reply type, and it reports through mView.getShowClassic2.
            addSubscription(mApiService.getShowLists2(is_select),new Subscriber<ShowListReturn2>(){
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(ShowListReturn2 showListReturn2) {
                    int result = showListReturn2.getResult();
                    if (result == 1) {
                        mView.getShowClassic2(showListReturn2.getShow());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showListReturn2.getInfo());
                    }
                }

            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    //秀场列表(付费秀场)
    public void getShowClassic2(String select_id,String is_select){
        try {
            // The paid list comes from getShowBuyList, but its ShowListReturn reply goes to
            // getShowClassic, the same callback as the classic list, so the view cannot tell the
            // two apart by callback.
            addSubscription(mApiService.getShowBuyList(select_id,is_select),new Subscriber<ShowListReturn>(){
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(ShowListReturn showListReturn) {
                    int result = showListReturn.getResult();
                    if (result == 1) {
                        mView.getShowClassic(showListReturn.getShow(),showListReturn.isIs_sub(),showListReturn.getNumber());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showListReturn.getInfo());
                    }
                }

            });
        }catch (Exception e){
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    //检查权限
    public void clickPermission(final Activity context,
                                final ShowListFragment2 fragment) {
        //权限申请
        final RxPermissions rxPermissions = new RxPermissions(context);
        // RxPermissions emits one Boolean, and it is true only when both permissions are granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean) {
                            // With a null fragment a granted check does nothing further.
                            if(fragment != null)
                                fragment.goActivity();
                        } else {
                            // On refusal the system request is made again with code 1111; its
                            // outcome goes to the activity's onRequestPermissionsResult and not to
                            // this subscriber, so the activity has to check for that code.
                            ActivityCompat.requestPermissions(context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA},
                                    1111);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors and completion are only logged and change no state.
                        Log.e("zlt", "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("zlt", "{run}");
                    }
                });
    }

    //向下平移动画
    public void showAnim(final LinearLayout mMoveView){
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves the view from its resting place to 41dp below it; the start is fixed at 0, so
        // calling this twice in a row makes the view jump back before sliding again.
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(mMoveView, "translationY",
                0, UIUtil.dip2px(MyApplication._instance,41));

        animatorSet.playTogether(moveOut);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // 600ms with a decelerating curve; the other slide animations in this class use the same
        // timing.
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

    //平移复位动画
    public void showAnimOut(final LinearLayout mMoveView){
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts at 41dp no matter where the view is now, so it assumes showAnim has already moved
        // it there.
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(mMoveView, "translationY",
                UIUtil.dip2px(MyApplication._instance,41),0);

        animatorSet.playTogether(moveOut);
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
    //点赞
    public void getShowFavor(String show_id) {
        try {
            addSubscription(mApiService.getShowFavor(show_id), new Subscriber<ShowFravorReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getFavorSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int result = showFravorReturn.getResult();
                    if (result == 1) {
                        mView.getFavorSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        // A refusal code other than 2 or 3 appears as a message and never as
                        // getFavorSucc(false).
                        mView.getQuestError(showFravorReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getFavorSucc(false);
        }

    }

    //取消点赞
    public void getShowFavorCancel(String show_id) {
        try {
            addSubscription(mApiService.getShowFavorCancel(show_id), new Subscriber<ShowFravorReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed unlike reports false through getFavorCancelSucc, just as a failed
                    // like does.
                    mView.getFavorCancelSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int result = showFravorReturn.getResult();
                    if (result == 1) {
                        mView.getFavorCancelSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showFravorReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getFavorCancelSucc(false);
        }
    }

    //关注
    public void getShowAttention(String show_id) {
        try {
            // Follow and unfollow parse their reply as ConsultReturn; only its result and info are
            // read.
            addSubscription(mApiService.getShowAttention(show_id), new Subscriber<ConsultReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getAttentionSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    if (result == 1) {
                        mView.getAttentionSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(consultReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getAttentionSucc(false);
        }

    }

    //取消关注
    public void getShowAttentionCancel(String show_id) {
        try {
            addSubscription(mApiService.getShowAttentionCancel(show_id), new Subscriber<ConsultReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed unfollow reports getAttentionCancelSucc(false); a refusal code in
                    // the reply still goes to getQuestError.
                    mView.getAttentionCancelSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    if (result == 1) {
                        mView.getAttentionCancelSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(consultReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getAttentionCancelSucc(false);
        }

    }

    //分享
    public void share(String shareUrl, String unionId, String showId, String userId,Context context,int position,IDeleteShow deleteShow,String url,String description,int height,String backId) {
        JSONObject jsonValue = new JSONObject();
        JSONObject json2 = new JSONObject();
        try {
            json2.put("show_id", showId);
            json2.put("user_id", userId);
            jsonValue.put("shows", json2);
            // The dialog is created inside the try, so it is skipped if building the JSON throws.
            // The url passed here is the parameter, which hides the field of the same name, and
            // false is a fixed flag for ShareDialog2.
            new ShareDialog2(activity, shareUrl, unionId, showId, false,position,deleteShow,url,description,height,backId).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //删除
    public void editShowDelete(String show_id) {
        try {
            // Delete replies are parsed as BankListReturn2; only result and info are read, and
            // getDelete reports true or false.
            addSubscription(mApiService.editShowDelete(show_id), new Subscriber<BankListReturn2>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 bankListReturn2) {
                    int result = bankListReturn2.getResult();
                    if (result == 1) {
                        mView.getDelete(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(bankListReturn2.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getDelete(false);
        }

    }

    //隐藏底部栏与侧边按钮
    public void startAnim(BottomBarLayout mBottomView,ImageView imageView,int i,ImageView setting,View imageView2){
        AnimatorSet animatorSet = new AnimatorSet();
        // i picks the layout. A value of 0 hides imageView at once without animating it, and any
        // other value shows it and moves it off along with the rest.
        if(i==0){
            imageView.setVisibility(View.GONE);
            // The bottom bar and imageView2 both drop by the bar's current height, so a 150px bar
            // ends at translationY 150. setting moves right by getRight()+getWidth(), so a right
            // edge at 1040px with a width of 96px gives an offset of 1136px.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mBottomView, "translationY",
                            0, mBottomView.getHeight()), // 向下移出屏幕
                    ObjectAnimator.ofFloat(imageView2, "translationY",
                            0, mBottomView.getHeight()), // 向下移出屏幕
                    ObjectAnimator.ofFloat(setting, "translationX",
                            0f, setting.getRight()+setting.getWidth())
            );}else{
            // In this branch imageView is made visible first, so it can be seen sliding away
            // rather than simply vanishing.
            imageView.setVisibility(View.VISIBLE);
            animatorSet.playTogether(
            ObjectAnimator.ofFloat(mBottomView, "translationY",
                    0, mBottomView.getHeight()), // 向下移出屏幕
                    ObjectAnimator.ofFloat(imageView2, "translationY",
                            0, mBottomView.getHeight()), // 向下移出屏幕
                    ObjectAnimator.ofFloat(imageView, "translationX",
                            0f, imageView.getRight()+imageView.getWidth()),
            ObjectAnimator.ofFloat(setting, "translationX",
                    0f, setting.getRight()+setting.getWidth())
    );
        }


        // Sizes are read when the call is made; if the views have not been laid out yet, heights
        // and widths are 0 and nothing moves.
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

    //恢复底部栏与侧边按钮
    public void stopAnim(BottomBarLayout mBottomView,ImageView imageView,int i,ImageView setting,View imageView2){
        AnimatorSet animatorSet = new AnimatorSet();
        // Visibility is left unchanged here, so after a startAnim with i of 0 the imageView stays
        // GONE. Pass the same i to both methods so each view returns from the offset it was moved
        // to.
        if(i==0){
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mBottomView, "translationY",mBottomView.getHeight(), 0), // 移回屏幕
                    ObjectAnimator.ofFloat(imageView2, "translationY",mBottomView.getHeight(), 0), // 移回屏幕
                    ObjectAnimator.ofFloat(setting, "translationX",setting.getRight()+setting.getWidth(), 0f)
            );}else{
            // Each animator starts at the offset startAnim used and ends at 0, the view's laid-out
            // position; sizes are read again now, so views resized in between jump to the new
            // offset first.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mBottomView, "translationY",mBottomView.getHeight(), 0), // 移回屏幕
                    ObjectAnimator.ofFloat(imageView2, "translationY",mBottomView.getHeight(), 0), // 移回屏幕
                    ObjectAnimator.ofFloat(imageView, "translationX",imageView.getRight()+imageView.getWidth(),0f),
                    ObjectAnimator.ofFloat(setting, "translationX",setting.getRight()+setting.getWidth(),0f)
            );
        }


        // Same 600ms decelerating timing as startAnim, so hiding and restoring take equal time.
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
