/*
 * Loads a bill's detail by id and requests payment data for it. getIndexYmdPayPage delivers the
 * detail, and getIndexYmdPay delivers pay_param, money and order_sn. Both calls handle outcomes
 * the same way: result 1 passes data to the view, 2 or 3 trigger getTokenError, and any other code
 * shows the server's info. Transport failures and synchronous exceptions show the generic
 * request-error string. Nothing in this code links the two calls; the view decides when to call
 * each.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn3;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdFenqiBillReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiRepayView;

import rx.Subscriber;

public class YmdFenqiRepayPresenter extends BasePresenter<IymdFenqiRepayView> {

    private Activity activity;

    public YmdFenqiRepayPresenter(IymdFenqiRepayView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }
    /**
     * type and is_use are forwarded unchanged. On result 1 the view gets pay_param, money and
     * order_sn together.
     */
    public void getIndexYmdPay(String id, String type,String is_use) {
        try {
            addSubscription(mApiService.getIndexYmdPay(id, type,is_use), new Subscriber<WXRechargeQuestReturn3>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    // onError and the catch below both fall back to the localized
                    // global_request_error string, because a transport failure carries no server
                    // info text.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(WXRechargeQuestReturn3 result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getUserTeam(result.getPay_param(), result.getMoney(), result.getOrder_sn());
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * Does the same id-based lookup as the pay request, but delivers the detail of a
     * YmdFenqiBillReturn through getUserTeam2 rather than getUserTeam. The view can therefore tell
     * page data from pay data by which callback fires.
     */
    public void getIndexYmdPayPage(String id) {
        try {
            addSubscription(mApiService.getIndexYmdPayPage(id), new Subscriber<YmdFenqiBillReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(YmdFenqiBillReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        // Only the detail is read here; getPro and getNext, which the detail
                        // presenter uses, are not read.
                        mView.getUserTeam2(result.getDetail());
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
