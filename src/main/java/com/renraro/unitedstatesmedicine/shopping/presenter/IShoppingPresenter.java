/*
 * Serves the shopping home screen through an IShoppingView. It loads the index (category headers
 * and ads) and paged goods lists, fills the ad banner, slides the bottom bar and a floating image
 * out and back, and shows a reminder dialog. Requests use addSubscription with a Subscriber that
 * maps result 1 to data callbacks, 2 or 3 to getTokenError, and other codes to the server's info
 * text; failures show the generic request-error string from the stored Activity. The ads2 list
 * persists across setHead calls and is handed to the banner each time.
 */
package com.renraro.unitedstatesmedicine.shopping.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.adapter.UrlImgAdapter3;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexReturn;
import com.renraro.unitedstatesmedicine.shopping.view.IShoppingView;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;

import java.util.ArrayList;

import rx.Subscriber;

public class IShoppingPresenter extends BasePresenter<IShoppingView> {

    private Activity activity;
    /**
     * Holds the picture URLs last given to the banner; setHead clears and refills this same list
     * instance on every call.
     */
    private ArrayList<String> ads2 = new ArrayList<>();


    public IShoppingPresenter(IShoppingView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * Fetches one page of goods, but success goes to getList; page, order, shop_id and name are
     * passed through unchecked.
     */
    public void getGoodsList(String page, String order, String shop_id, String name) {
        try {
            addSubscription(mApiService.getGoodsList(page, order, shop_id, name), new Subscriber<GoodsIndexListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsIndexListReturn goodsIndexListReturn) {
                    int status = goodsIndexListReturn.getResult();
                    switch (status) {
                        case 1:
                            mView.getList(goodsIndexListReturn.getCate(),goodsIndexListReturn.isIs_distribute());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(goodsIndexListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Loads the shopping index with no parameters. On success the view gets the header categories
     * first and then the ads, both from the same reply.
     */
    public void getGoodsIndex() {
        try {
            addSubscription(mApiService.getGoodsIndex(), new Subscriber<GoodsIndexReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsIndexReturn goodsIndexReturn) {
                    int status = goodsIndexReturn.getResult();
                    switch (status) {
                        case 1:
                            mView.getheadList(goodsIndexReturn.getCate());
                            mView.getAd(goodsIndexReturn.getAd());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(goodsIndexReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Rebuilds ads2 from each AdBean's pic in order and installs a UrlImgAdapter3 holding the full
     * beans. For example, three ads with pics a, b and c give ads2 [a, b, c]. If ads is null or
     * empty, or its first pic is empty, ads2 is still cleared but the banner is left as it was.
     * Only the first pic is checked for emptiness.
     */
    public void setHead(ArrayList<AdBean> ads, LMBanners roll_page, Context mContext) {
        if (ads2 != null && ads2.size() > 0) {
            ads2.clear();
        }
        if (ads != null && ads.size() > 0 && !TextUtils.isEmpty(ads.get(0).getPic())) {
            for (int i = 0; i < ads.size(); i++) {
                ads2.add(ads.get(i).getPic());
            }
            roll_page.setAdapter(new UrlImgAdapter3(mContext, ads), ads2);
        }
    }

    /**
     * Slides the bottom bar and bottom down by the bar's height over 600 ms. At position 0 the
     * floating image is hidden with GONE and not animated; at any other position it is made
     * visible and slides right by getRight() plus getWidth(). Offsets are read at call time, so a
     * bar that is not yet laid out has height 0 and does not move.
     */
    public void startAnim(final BottomBarLayout bottom_bar_layout,final ImageView leave_a_msg_layout,final int position,View bottom) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (position == 0) {
            leave_a_msg_layout.setVisibility(View.GONE);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(bottom_bar_layout, "translationY", 0, bottom_bar_layout.getHeight()),
                    ObjectAnimator.ofFloat(bottom, "translationY", 0, bottom_bar_layout.getHeight())
            );
        } else {
            leave_a_msg_layout.setVisibility(View.VISIBLE);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(bottom_bar_layout, "translationY", 0, bottom_bar_layout.getHeight()),
                    ObjectAnimator.ofFloat(bottom, "translationY", 0, bottom_bar_layout.getHeight()),
                    ObjectAnimator.ofFloat(leave_a_msg_layout, "translationX", 0, leave_a_msg_layout.getRight() + leave_a_msg_layout.getWidth()));
        }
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
     * Undoes startAnim for the same position, moving the bar and bottom up from the bar's height
     * to 0, and at non-zero positions sliding the image back to 0. This method never changes the
     * image's visibility, so after a startAnim at position 0 it stays GONE.
     */
    public void stopAnim(final BottomBarLayout bottom_bar_layout,final ImageView leave_a_msg_layout,final int position,View bottom) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (position == 0) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(bottom_bar_layout, "translationY", bottom_bar_layout.getHeight(), 0),
                    ObjectAnimator.ofFloat(bottom, "translationY", bottom_bar_layout.getHeight(), 0)
            );
        } else {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(bottom_bar_layout, "translationY", bottom_bar_layout.getHeight(), 0),
                    ObjectAnimator.ofFloat(bottom, "translationY", bottom_bar_layout.getHeight(), 0),
                    ObjectAnimator.ofFloat(leave_a_msg_layout, "translationX", leave_a_msg_layout.getRight() + leave_a_msg_layout.getWidth(), 0)
            );
        }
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
     * Cancellable reminder dialog with content as its title: confirm opens ReportIDActivity2 and
     * then dismisses, cancel only dismisses.
     */
    public void showRemindDialog2(Context context,String content) {
        AlertDialog alertDialog_exit = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        alertDialog_exit.setCancelable(true);
        alertDialog_exit.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog builds its own layout on first
        // show and would replace a view set earlier.
        alertDialog_exit.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        alertDialog_exit.setContentView(view);
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("去实名");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(content);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the context passed to this method, not from the
                // presenter's stored activity, and only then dismisses the dialog.
                ReportIDActivity2.actionStart(context);
                alertDialog_exit.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog_exit.dismiss();
            }
        });
    }
}
