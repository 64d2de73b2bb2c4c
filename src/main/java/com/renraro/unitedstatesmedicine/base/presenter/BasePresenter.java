/*
 * Base presenter that holds a view reference, the shared ApiService and a CompositeSubscription of
 * in-flight requests. addSubscription runs each request on the io scheduler and delivers results
 * on the main thread. detachView drops the view and cancels everything still running. wxPay passes
 * server-issued order parameters to the WeChat SDK.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.wxapi.Constants;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：持有 View 和接口服务，请求在 io 线程执行、主线程回调
 */
public class BasePresenter<V> {
    protected V mView;
    /**
     * Every presenter shares the one ApiService from the ApiRetrofit singleton.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        // 取消所有未完成的请求
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Subscribers run on the main thread and may assume that mView is still attached, because
        // detachView unsubscribes them first.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * 微信支付：把服务端下单返回的参数交给微信，结果由微信回调；未安装微信时提示
     */
    public void wxPay(RechargerQuestBean bean, Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        // The app must be registered with the SDK before sendReq will forward the payment.
        api.registerApp(Constants.APP_ID);
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        // sendReq returns false when WeChat cannot take the request. The toast assumes the cause
        // is that WeChat is not installed.
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
