/*
 * Fetches the logistics status list for one order and hands it to ILogistisView, with the same
 * result-code mapping the other presenters in this package use.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.OrderLogisticsReturn;
import com.renraro.unitedstatesmedicine.mine.view.ILogistisView;

import rx.Subscriber;

public class LogisticsPresenter extends BasePresenter<ILogistisView> {

    /**
     * Used only for the request-error string.
     */
    private Activity activity;

    public LogisticsPresenter(ILogistisView logistisView, Activity activity) {
        super(logistisView);
        this.activity = activity;
    }


    //获得物流的订单状态列表
    public void getCartGoodsOrderLogistics(String orderSn) {
        // Result 1 passes the list to getList; 2 and 3 call getTokenError; other codes show the
        // server's info, while network errors and exceptions thrown when starting the request show
        // the generic request-error string.
        try {
            addSubscription(mApiService.getCartGoodsOrderLogistics(orderSn), new Subscriber<OrderLogisticsReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(OrderLogisticsReturn orderLogisticsReturn) {
                    int question_code = orderLogisticsReturn.getResult();
                    switch (question_code) {
                        case 1:
                            mView.getList(orderLogisticsReturn.getList());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(orderLogisticsReturn.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


}
