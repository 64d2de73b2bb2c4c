/*
 * Submits a new bank account for the user and reports the outcome through submitSucc, which always
 * pairs a message with a success flag. The request goes through addSubscription with an RxJava
 * Subscriber. Result 1 sends a fixed success text, 2 or 3 call getTokenError, and any other code
 * sends the server's info with false.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn;
import com.renraro.unitedstatesmedicine.mine.view.IBankAddView;

import rx.Subscriber;

/**
 * =============================================================================
 * Description : 用户新增银行账户  Presenter
 * <p/>
 * =============================================================================
 */

public class BankAddPresenter extends BasePresenter<IBankAddView> {

    private Activity activity;

    public BankAddPresenter(IBankAddView bankAddView, Activity activity) {
        super(bankAddView);
        this.activity = activity;

    }

    /*****
     *  用户新增银行账号
     */
    public void getUserBankAdd(String name,String card_number,String bank_name) {

        try {

            // name, card_number and bank_name are passed to the API unchanged and in this order.
            addSubscription(mApiService.getUserBankAdd(name, card_number,bank_name), new Subscriber<BankListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Stream failures and setup exceptions send the same fixed failure text, so
                    // the view can't tell them apart by message; a refusal from the server carries
                    // blr.getInfo() instead.
                    mView.submitSucc("提交失败",false);
                }

                @Override
                public void onNext(BankListReturn blr) {

                    int result = blr.getResult();
                    switch (result) {
                        case 1:
                            mView.submitSucc("提交成功",true);
                            break;

                        case 3:
                        case 2:

                            mView.getTokenError();
                            break;
                        default:
                            mView.submitSucc(blr.getInfo(),false);
                            break;

                    }

                }
            });

        } catch (Exception e) {
            mView.submitSucc("提交失败",false);
        }
    }




}
