/*
 * Loads one detail record for an IYmLianJiaView and places a phone call once the CALL_PHONE
 * permission is granted. getCheapDetail passes the API observable and an RxJava 1 Subscriber to
 * the base class's addSubscription. The reply's result code then picks one of three view
 * callbacks: getDetail, getTokenError or getQuestError. callPhone requests the permission through
 * RxPermissions and dials with PhoneUtils only when the permission is granted. The stored activity
 * supplies the error string and hosts the permission request.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapDetailReturn;
import com.renraro.unitedstatesmedicine.home.view.IYmLianJiaView;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class YmLianJiaPresenter extends BasePresenter<IYmLianJiaView> {
    /**
     * Used for resource strings on the error paths and as the permission host, so it must be
     * non-null before either public method runs.
     */
    private Activity activity;

    public YmLianJiaPresenter(IYmLianJiaView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void getCheapDetail(String id) {
        try {
            // Exceptions thrown while the call is built or registered land in the catch below;
            // failures during the request arrive in onError instead.
            addSubscription(mApiService.getCheapDetail(id),
                    new Subscriber<CheapDetailReturn>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getQuestError(activity.getString(R.string.global_request_error));
                        }

                        @Override
                        public void onNext(CheapDetailReturn s) {
                            // Result 1 passes the list and city to the view, and 2 and 3 both
                            // count as a token error. Any other code shows the server's info text.
                            // For example, a result of 3 calls getTokenError only.
                            switch (s.getResult()) {
                                case 1:
                                    //信息列表获取成功
                                    mView.getDetail(s.getList(), s.getCity());
                                    break;

                                case 2:
                                case 3:
                                    //失败
                                    mView.getTokenError();
                                    break;

                                default:
                                    //请求出错
                                    mView.getQuestError(s.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    public void callPhone(final String phone) {
        // This chain uses RxJava 2 consumers, while the detail request above uses an RxJava 1
        // Subscriber, so the two need different subscription types.
        new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // On denial, the permission is requested again through ActivityCompat with
                        // request code 1141. That result arrives in the activity's
                        // onRequestPermissionsResult, and no call is placed here.
                        if (granted) {
                            PhoneUtils.call(phone);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1141);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failure of the permission stream is dropped, and the view gets no callback
                    // for it.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
