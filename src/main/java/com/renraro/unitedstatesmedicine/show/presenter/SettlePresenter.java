/*
 * Loads settlement data for one id, submits orders and starts a recharge, reporting each to
 * ISettleView. getCartGoodsBuy takes only an id and passes the detail with its cash_back value,
 * then the address. On success, getCartGoodsOrderAdd hands the view pay_param through getOrderList
 * and the order number and money through getOrderSms. recharge reports its failures through
 * getError rather than getQuestError.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyReturn;
import com.renraro.unitedstatesmedicine.show.view.ISettleView;

import rx.Subscriber;

/**
 * APP控制类
 */
public class SettlePresenter extends BasePresenter<ISettleView> {

    private Activity activity;

    public SettlePresenter(ISettleView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取结算信息
     */
    public void getCartGoodsBuy(String id) {
        try {
            // Uses the single-argument getCartGoodsBuy on the service, unlike the four-argument
            // form in the goods checkout presenter.
            addSubscription(mApiService.getCartGoodsBuy(id), new Subscriber<GoodsBuyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsBuyReturn sdBanner) {
                    switch (sdBanner.getResult()) {
                        case 1://请求成功
                            // cash_back travels with the detail in one call and the address
                            // follows, so the view receives the detail first.
                            mView.getDetail(sdBanner.getDetail(),sdBanner.getCash_back());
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
            // remark is passed before invoice_id, the reverse of this method's own parameter
            // order.
            addSubscription(mApiService.getCartGoodsOrderAdd(id, address_id, couponId, pay_type, remark, invoice_id), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getOrderAddSucc(false);
                }

                @Override
                public void onNext(WXRechargeQuestReturn sdBanner) {
                    switch (sdBanner.getResult()) {
                        case 1://请求成功
                            // On success two calls run in order: getOrderList with the payment
                            // parameters, then getOrderSms with the order number and amount.
                            mView.getOrderList(sdBanner.getPay_param());
                            mView.getOrderSms(sdBanner.getOrder_sn(), sdBanner.getMoney());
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
                    // Errors here go to getError with a fixed literal, a different view callback
                    // from the other requests.
                    mView.getError("参数错误");
                }

                @Override
                public void onNext(WXRechargeQuestReturn sdBanner) {
                    // Any result other than 1, including 2 and 3, is shown as the server's info
                    // text.
                    if (sdBanner.getResult() == 1) {//微信支付
                        mView.getWxPay_param(sdBanner.getPay_param());
                    } else {//返回错误结果
                        mView.getError(sdBanner.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getError("参数错误");
        }
    }

}
