/*
 * Presenter for a shop's index screen. Each public method sends one request through mApiService,
 * registers a Subscriber with addSubscription, and turns the reply into calls on the
 * IShopIndexView. All four handlers route by result code in the same way: 1 delivers data or a
 * success flag, 2 and 3 both go to getTokenError, and any other code shows the server's info text
 * through getQuestError. The two loading methods report failures with a generic string from the
 * Activity's resources, while follow and unfollow report false through their own callbacks.
 */
package com.renraro.unitedstatesmedicine.shopping.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexShopReturn;
import com.renraro.unitedstatesmedicine.shopping.view.IShopIndexView;

import rx.Subscriber;

public class ShopIndexPresenter extends BasePresenter<IShopIndexView> {
    /**
     * Used only to resolve R.string.global_request_error, and kept for as long as the presenter
     * is.
     */
    private Activity activity;
    public ShopIndexPresenter(IShopIndexView iShopIndexView,Activity activity) {
        super(iShopIndexView);
        this.activity = activity;
    }

    /**
     * 获取
     */
    public void getGoodsShop(String keyword){
        // The catch only sees exceptions thrown while building or registering the request.
        // Failures during the request arrive in onError instead, and here both paths show the same
        // generic message.
        try {
            addSubscription(mApiService.getGoodsShop(keyword), new Subscriber<GoodsIndexShopReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsIndexShopReturn goodsIndexShopReturn) {
                    int result = goodsIndexShopReturn.getResult();
                    // One successful reply produces two separate view callbacks: the category list
                    // first, then the follow state.
                    switch (result) {
                        case 1:
                            mView.getList2(goodsIndexShopReturn.getCate());
                            mView.getAttention(goodsIndexShopReturn.isIs_attention());
                            break;

                        // Codes 2 and 3 share one branch, so the view cannot tell them apart.
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;

                        default:
                            //如果其他，弹吐司
                            mView.getQuestError(goodsIndexShopReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 获取
     */
    public void getGoodsList(String page,String order,String shop_id, String name){
        // The four arguments are passed to getGoodsList unchanged, in the order page, order,
        // shop_id, name. Nothing here checks them for null or empty values.
        try {
            addSubscription(mApiService.getGoodsList(page,order,shop_id,name), new Subscriber<GoodsIndexListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsIndexListReturn goodsIndexListReturn) {
                    int result = goodsIndexListReturn.getResult();
                    switch (result) {
                        case 1:
                            // Unlike getGoodsShop, success hands the list and the is_distribute
                            // flag to a single getList call.
                            mView.getList(goodsIndexListReturn.getCate(),goodsIndexListReturn.isIs_distribute());
                            break;

                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;

                        default:
                            //如果其他，弹吐司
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
     * 关注
     */
    public void getShowAttention(String shop_id){
        // A request failure or an exception while registering reports getAttentionSucc(false). A
        // reply whose code is not 1, 2 or 3 goes to getQuestError instead, so in that case the
        // view receives no getAttentionSucc call at all.
        try {
            // The reply is parsed as BankListReturn2, and only its result and info fields are read
            // here.
            addSubscription(mApiService.getShopAttention(shop_id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionSucc(false);
                }

                @Override
                public void onNext(BankListReturn2 shopAttentionReturn) {
                    int result = shopAttentionReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getAttentionSucc(true);
                            break;

                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;

                        default:
                            //如果其他，弹吐司
                            mView.getQuestError(shopAttentionReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionSucc(false);
        }
    }

    /**
     * 取消关注
     */
    public void getShowAttentionCancel(String shop_id){
        // Works like getShowAttention but reports through getAttentionCancelSucc, with the same
        // split: false on failure, getQuestError for other server codes.
        try {
            addSubscription(mApiService.getShopAttentionCancel(shop_id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionCancelSucc(false);
                }

                @Override
                public void onNext(BankListReturn2 shopAttentionReturn) {
                    int result = shopAttentionReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getAttentionCancelSucc(true);
                            break;

                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;

                        default:
                            //如果其他，弹吐司
                            mView.getQuestError(shopAttentionReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionCancelSucc(false);
        }
    }

}
