/*
 * Drives the product-review screen: it loads a page of reviews for a product, posts a new review,
 * deletes a review after a confirmation dialog, and likes or unlikes an article, reporting each
 * outcome to the IJudgeView. Every request goes through addSubscription with an RxJava Subscriber
 * whose onNext switches on the server result code: 1 is success, 2 and 3 both go to getTokenError,
 * and any other code passes the server's info text to getQuestError. Emitted errors and exceptions
 * thrown while setting up the request are reported through a failure callback chosen per method.
 * The Activity is only used to read string resources for error text.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn2;
import com.renraro.unitedstatesmedicine.home.view.IJudgeView;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;

import rx.Subscriber;

public class JudgePresenter extends BasePresenter<IJudgeView> {

    /**
     * Used only to resolve R.string.global_request_error when a review-list request fails.
     */
    private Activity activity;

    /**
     * The view is handed to BasePresenter, which is where the mView and mApiService used below
     * come from.
     */
    public JudgePresenter(IJudgeView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * @param cheapId   String 	是 	商品id
     * @param pageIndex String 	是 	页码
     * @Description: 商品评价列表
     */
    public void getCheapComment(String cheapId, String pageIndex) {
        try {
            // The try only catches exceptions thrown while the request is built and subscribed;
            // failures that happen later during the request arrive in onError instead.
            addSubscription(mApiService.getCheapComment(cheapId, pageIndex), new Subscriber<CheapMoreReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any emitted error shows the shared generic message, never a server-supplied
                    // one.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CheapMoreReturn2 cmr) {
                    // Worked example: a response with result 3 calls getTokenError and never
                    // reaches getList, while a response with result 5 shows its own info text
                    // through getQuestError.
                    switch (cmr.getResult()) {
                        case 1:
                            // The page's list goes straight to the view; no merging with earlier
                            // pages happens here, so pageIndex only selects what the server
                            // returns.
                            mView.getList(cmr.getList());
                            break;
                        case 2://Token 失败
                        case 3://token 不存在
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(cmr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {

            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    /**
     * @param title     弹窗标题
     * @param commentId 评价id
     * @Description: 删除评价确认弹窗
     */
    public void showRemindDialog(Context context, String title, final String commentId) {
        // The dialog uses the myCorDialog style and, being cancelable and closable by an outside
        // touch, can be dismissed without any delete being sent.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first and its content is then replaced by the inflated layout, so
        // the views below are looked up in that layout.
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView sure = view.findViewById(R.id.pop_check_sure);
        // Only the confirm label is set in code; the cancel label comes from the layout as
        // inflated.
        sure.setText("确定");
        TextView cancel = view.findViewById(R.id.pop_check_cancel);
        TextView tab = view.findViewById(R.id.pop_check_tabtitle);
        tab.setText(title);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the delete request starts, so the outcome reaches the
                // view through getCommentDelete or the error callbacks after the dialog is gone.
                dialog.dismiss();
                getShopCommentListDelete(commentId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @param comentID String 	是 	评价id
     * @Description: 删除晒单
     */
    public void getShopCommentListDelete(String comentID) {
        try {
            // Deletes one review by id; success is reported as getCommentDelete(true), and request
            // errors or setup exceptions as getCommentDelete(false).
            addSubscription(mApiService.getShopCommentListDelete2(comentID), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getCommentDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 blr) {
                    switch (blr.getResult()) {
                        case 1:
                            mView.getCommentDelete(true);
                            break;
                        case 2://Token 失败
                        case 3://token 不存在
                            mView.getTokenError();
                            break;
                        default:
                            // A non-success, non-token result reports only through getQuestError,
                            // so in that case the view gets no getCommentDelete call at all.
                            mView.getQuestError(blr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getCommentDelete(false);
        }

    }

    /**
     * @param cheap_id 	String 	是 	商品id
     * @param content 	String 	是 	评论内容
     * @param starts 	String 	是 	评分星级
     * @Description: 商品发表评价
     */
    public void getCheapCommentAdd(String cheap_id, String content, String starts) {
        try {
            // The star rating travels as a string, passed to the API exactly as given alongside
            // the product id and text.
            addSubscription(mApiService.getCheapCommentAdd(cheap_id, content, starts), new Subscriber<CheapMoreReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any emitted error reports a failed post through getState(false), the same
                    // callback used when setting up the request throws.
                    mView.getState(false);
                }

                @Override
                public void onNext(CheapMoreReturn cmr) {
                    switch (cmr.getResult()) {
                        case 1:
                            mView.getState(true);
                            break;
                        case 2://Token 失败
                        case 3://token 不存在
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(cmr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getState(false);
        }

    }

    /**
     * @param id 	String 	是 	文章id
     * @Description: 文章点赞
     */
    public void getShowFavor(String id) {
        try {
            // Like and unlike call different API methods but share the ShowFravorReturn response
            // type and the same result-code rules.
            addSubscription(mApiService.getShowAriticleLikeAdd3(id), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getFavorSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn sfr) {
                    switch (sfr.getResult()) {
                        case 1:
                            mView.getFavorSucc(true);
                            break;
                        case 2://Token 失败
                        case 3://token 不存在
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
     * @param id 	String 	是 	文章id
     * @Description: 文章取消点赞
     */
    public void getShowFavorCancel(String id) {
        try {
            // Unlike mirrors getShowFavor, except that every outcome goes through
            // getFavorCancelSucc, so the view can tell the two actions apart.
            addSubscription(mApiService.getShowAriticleLikeAdd4(id), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getFavorCancelSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn sfr) {
                    switch (sfr.getResult()) {
                        case 1:
                            mView.getFavorCancelSucc(true);
                            break;
                        case 2://Token 失败
                        case 3://token 不存在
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

}
