/*
 * Loads one order's details: getOrderDetail sends the order id through addSubscription and, on
 * result code 1, hands the view the detail first and then the list from the same response. Codes 2
 * or 3 go to getTokenError, and other codes show the server's info. Transport or setup failures
 * show the shared request-error string, read through the stored Activity.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.OrderDetailReturn;
import com.renraro.unitedstatesmedicine.mine.view.IBillManagerView;

import rx.Subscriber;

public class BillManagerDetailPresenter extends BasePresenter<IBillManagerView> {

    private Activity activity;

    public BillManagerDetailPresenter(IBillManagerView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void getOrderDetail(String order_id) {
        try {
            addSubscription(mApiService.getOrderDetail(order_id), new Subscriber<OrderDetailReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(OrderDetailReturn odr) {
                    int result = odr.getResult();
                    if (result == 1) {
                        // getDetail runs before getList, so the view already has the detail when
                        // the list arrives.
                        mView.getDetail(odr.getDetail());
                        mView.getList(odr.getList());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(odr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

}
