/*
 * Drives a goods detail screen: it loads the detail, adds items to the cart, and offers UI helpers
 * for the banner, sharing, opening a WeChat mini program, sliding bars out and back, and a
 * reminder dialog. Network calls go through addSubscription with a Subscriber that turns the
 * reply's result code into view callbacks (1 success, 2 or 3 token error, otherwise the server's
 * info text). The Activity passed at construction supplies the error string and hosts the share
 * dialog. stopAnim animates from the offsets where startAnim ends, so calling it without a prior
 * startAnim first jumps the views to those offsets.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.adapter.GoodsAdmgAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.CartGoodsListReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetailReturn;
import com.renraro.unitedstatesmedicine.shopping.view.IGoodsDetailView;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.jaldabex.mycommonlibrary.banners.LMBanners;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class GoodsDetailPresenter extends BasePresenter<IGoodsDetailView> {

    private Activity activity;

    public GoodsDetailPresenter(IGoodsDetailView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * Requests one goods detail by id. On success the view receives two callbacks in order: first
     * the detail, the distribution flag and the content, then number and qq.
     */
    public void getGoodsDetail(String id) {
        try {
            addSubscription(mApiService.getGoodsDetail(id), new Subscriber<GoodsDetailReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsDetailReturn goodsDetailReturn) {
                    int status = goodsDetailReturn.getResult();
                    switch (status) {
                        case 1:
                            mView.getGoodsDetail(goodsDetailReturn.getDetail(),goodsDetailReturn.isIs_distribute(),goodsDetailReturn.getContent());
                            mView.getData(goodsDetailReturn.getNumber(), goodsDetailReturn.getQq());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(goodsDetailReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Feeds the URL list to the banner only when it is non-null, non-empty and its first entry is
     * non-empty; otherwise the banner keeps whatever adapter it had. Only the first URL is
     * checked, so later blank entries still reach the adapter.
     */
    public void setHead(ArrayList<String> ads, LMBanners banners, Context mContext) {
        if (ads != null && ads.size() > 0 && !TextUtils.isEmpty(ads.get(0))) {
            banners.setAdapter(new GoodsAdmgAdapter(mContext), ads);
        }
    }

    /**
     * Network and request-building failures report getAddSucc(false, number), but a server
     * rejection shows the info text and never calls getAddSucc.
     */
    public void getCartAdd(String goodsId, String attrId, String number) {
        try {
            // number is passed back unchanged in every getAddSucc call, on success and on failure.
            addSubscription(mApiService.getCartAdd(goodsId, attrId, number), new Subscriber<CartGoodsListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getAddSucc(false, number);
                }

                @Override
                public void onNext(CartGoodsListReturn cartGoodsListReturn) {
                    int status = cartGoodsListReturn.getResult();
                    switch (status) {
                        case 1:
                            mView.getAddSucc(true, number);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(cartGoodsListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAddSucc(false, number);
        }
    }

    /**
     * Opens the released build of a WeChat mini program at its goods detail page. id is appended
     * as is to the path's query string, so id 42 gives a path ending in id=42.
     */
    public void skip(Context context, String id) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/goods/goodsdetail/goodsdetail?type=goods&id=" + id;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        wxapi.sendReq(req);
    }

    /**
     * Shows a ShareDialog9 for the goods, passing title, id, icon, info and the fixed type value
     * 2; the activity from the constructor hosts the dialog.
     */
    public void share(String icon, String title, String id, String info, IDeleteShow task) {
        JSONObject jsonobject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonobject.put("goods", jsonObject);
            ShareDialog9 shareDialog9 = new ShareDialog9(activity, null, title, id, 2, icon, info);
            shareDialog9.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the bars out over 600 ms with deceleration. llShopping1 and bottom move down 50 dp
     * converted to pixels, while top_bar and leave_a_msg_layout move right by getRight() plus
     * getWidth(). For example, a 360 px wide bar whose right edge is at 360 moves 720 px, past a
     * 360 px screen. Offsets are read when the call is made, so views that are not yet laid out
     * report width 0 and barely move.
     */
    public void startAnim(final RelativeLayout top_bar, final LinearLayout leave_a_msg_layout, final RelativeLayout llShopping1, final View bottom) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(llShopping1, "translationY", 0, UIUtil.dip2px(MyApplication._instance, 50)),
                ObjectAnimator.ofFloat(bottom, "translationY", 0, UIUtil.dip2px(MyApplication._instance, 50)),
                ObjectAnimator.ofFloat(top_bar, "translationX", 0, top_bar.getRight() + top_bar.getWidth()),
                ObjectAnimator.ofFloat(leave_a_msg_layout, "translationX", 0, leave_a_msg_layout.getRight() + leave_a_msg_layout.getWidth()));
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
     * Reverses startAnim, bringing all four views back from the same kinds of offsets to zero over
     * 600 ms. The offsets are recomputed here, so a size change in between shifts the starting
     * point.
     */
    public void stopAnim(final RelativeLayout top_bar, final LinearLayout leave_a_msg_layout, final RelativeLayout llShopping1, final View bottom) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(llShopping1, "translationY", UIUtil.dip2px(MyApplication._instance, 50), 0),
                ObjectAnimator.ofFloat(bottom, "translationY", UIUtil.dip2px(MyApplication._instance, 50), 0),
                ObjectAnimator.ofFloat(top_bar, "translationX", top_bar.getRight() + top_bar.getWidth(), 0),
                ObjectAnimator.ofFloat(leave_a_msg_layout, "translationX", leave_a_msg_layout.getRight() + leave_a_msg_layout.getWidth(), 0));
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
     * Shows a cancellable reminder dialog with content as its title text. The confirm button opens
     * ReportIDActivity2 and then dismisses; the cancel button only dismisses.
     */
    public void showRemindDialog2(Context context, String content) {
        AlertDialog alertDialog_exit = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        alertDialog_exit.setCancelable(true);
        alertDialog_exit.setCanceledOnTouchOutside(true);
        // Content is replaced after show() because AlertDialog installs its own layout when first
        // shown and would overwrite a view set earlier.
        alertDialog_exit.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        alertDialog_exit.setContentView(view);
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        // The confirm button's label is set here in code, overriding any text in the layout.
        pop_check_sure.setText("去实名");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(content);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
