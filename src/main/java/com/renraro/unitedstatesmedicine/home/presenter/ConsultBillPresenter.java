/*
 * Drives a consultation booking and payment screen. It fetches booking details, submits a booking
 * to obtain payment parameters, requests top-up payment parameters, and places a phone call after
 * a runtime permission check. Each network method hands a request to addSubscription with an
 * anonymous subscriber. That subscriber reads the server's result code and forwards data or an
 * error to the IConsultBillView given at construction. The activity kept here supplies string
 * resources and backs the permission requests.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.home.view.IConsultBillView;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class ConsultBillPresenter extends BasePresenter<IConsultBillView> {

    /**
     * The error callbacks read string resources through this activity, so it is used after
     * requests finish as well as at construction.
     */
    private Activity activity;

    public ConsultBillPresenter(IConsultBillView mView,Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 医生详情
     */
    public void getConsultPay(String pk,String tabType,String payType){
        // Result code 1 fills the view with consultant, appointment, times and person, in that
        // order. Codes 2 and 3 both report a token error, and any other code shows the server's
        // info text. The catch only covers exceptions thrown while building or subscribing the
        // request; failures during the call arrive in onError.
        try {
            addSubscription(mApiService.getConsultPay(pk,tabType,payType), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn cr) {
                    int result = cr.getResult();
                    if (result == 1){
                        mView.getConsultant(cr.getConsultant());
                        mView.getOppo(cr.getAppo());
                        mView.getTimes(cr.getTime());
                        mView.getPerson(cr.getPerson());
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(cr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 预约
    * */
    public void getConsultPayAppo(String consultId,String appoId,String userId,String firstName,
                                  String lastName,String sTime,String payment_type,String msg){
        // Success hands the payment parameters to the view rather than a success flag.
        // getAppoSucc(false) is reported only on a transport error or a thrown exception, while
        // any other rejection shows the server's text.
        try {
            addSubscription(mApiService.getConsultPayAppo(consultId,appoId,userId,firstName,lastName,sTime,payment_type,msg), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getAppoSucc(false);
                }

                @Override
                public void onNext(WXRechargeQuestReturn wxrqr) {
                    int result = wxrqr.getResult();
                    if(result == 1){
                        mView.getWxPay_param(wxrqr.getPay_param());
                    }else if (result == 2||result==3){
                        mView.getTokenError();
                    }else{
                        mView.getQuestError(wxrqr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getAppoSucc(false);
        }
    }

    /**
     * 打电话
     */
    public void callPhone(final String phone){
        /*权限*/
        RxPermissions permissions = new RxPermissions(activity);
        // RxPermissions emits true when CALL_PHONE is granted, and the call then goes ahead at
        // once. A false value raises a second prompt through the platform API, whose answer goes
        // to the activity's permission callback under request code 1142 rather than back here. The
        // error and completion consumers are empty, so a failed request does nothing.
        permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    PhoneUtils.call(phone);
                }else{
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CALL_PHONE}, 1142);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * 充值
    * */
    public void recharge(String pay_money){
        // This request has no token branch: every code other than 1, including 2 and 3, shows the
        // server's info text. Failures show a fixed literal message instead of the string resource
        // the other methods use.
        try {
            addSubscription(mApiService.getUserWXRefill(pay_money), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError("参数错误");
                }

                @Override
                public void onNext(WXRechargeQuestReturn wxrqr) {
                    if (wxrqr.getResult() == 1){
                        mView.getWxPay_param(wxrqr.getPay_param());
                    }else{
                        mView.getQuestError(wxrqr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError("参数错误");
        }
    }
}
