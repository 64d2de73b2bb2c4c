/*
 * Loads checkout data for goods, places the order, and hands payment parameters to the view.
 * getCartGoodsBuy sends the goods id, address id, coupon id and pay type, and on success passes
 * both the detail and the address to IGoodsSettleView. getCartGoodsOrderAdd submits the order and
 * forwards pay_param through getWxPay_param, and recharge sends one param string to
 * getUserWXRefill. Replies are mapped by result code with 1 as success, and the first two methods
 * route codes 2 and 3 to getTokenError.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyReturn;
import com.renraro.unitedstatesmedicine.show.view.IGoodsSettleView;

import rx.Subscriber;

/**
 * APP控制类
 */
public class GoodsSettlePresenter extends BasePresenter<IGoodsSettleView> {

    private Activity activity;

    public GoodsSettlePresenter(IGoodsSettleView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取结算信息
     */
    public void getCartGoodsBuy(String id, String address_id, String couponId, String pay_type) {
        try {
            addSubscription(mApiService.getCartGoodsBuy(id, address_id, couponId, pay_type), new Subscriber<GoodsBuyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsBuyReturn sdBanner) {
                    // Detail is pushed before address, so on every successful reply the view gets
                    // both, in that order.
                    switch (sdBanner.getResult()) {
                        case 1://请求成功
                            mView.getDetail(sdBanner.getDetail());
                            mView.getAddress(sdBanner.getAddress());
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(sdBanner.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 提交订单
     */
    public void getCartGoodsOrderAdd(String id, String address_id, String couponId, String pay_type, String invoice_id, String remark) {
        try {
            // The service call receives remark before invoice_id, the reverse of this method's own
            // parameter order, so changing either list changes which value lands where.
            addSubscription(mApiService.getCartGoodsOrderAdd(id, address_id, couponId, pay_type, remark, invoice_id), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed order request is reported as getOrderAddSucc(false). A reply with
                    // an unknown code reports through getQuestError instead.
                    mView.getOrderAddSucc(false);
                }

                @Override
                public void onNext(WXRechargeQuestReturn sdBanner) {
                    switch (sdBanner.getResult()) {
                        case 1://请求成功
                            // Success yields only the payment parameters; no separate success flag
                            // is sent to the view.
                            mView.getWxPay_param(sdBanner.getPay_param());
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(sdBanner.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getOrderAddSucc(false);
        }
    }

    /**
     * 充值
     */
    public void recharge(String param) {
        try {
            addSubscription(mApiService.getUserWXRefill(param), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // recharge shows a fixed literal message on failure, not the
                    // global_request_error resource.
                    mView.getQuestError("参数错误");
                }

                @Override
                public void onNext(WXRechargeQuestReturn sdBanner) {
                    // Only result 1 counts as success. Codes 2 and 3 get no session handling here
                    // and show the server's info like any other failure.
                    if (sdBanner.getResult() == 1) {//微信支付
                        mView.getWxPay_param(sdBanner.getPay_param());
                    } else {//返回错误结果
                        mView.getQuestError(sdBanner.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError("参数错误");
        }
    }

}
