/*
 * Submits a request for a doctor id and time, then reports the outcome to IPhysiscansAppoView
 * through its own set of callbacks.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HpySistansAttentionReturn;
import com.renraro.unitedstatesmedicine.home.view.IPhysiscansAppoView;

import rx.Subscriber;

public class PhysiscansAppoPresenter extends BasePresenter<IPhysiscansAppoView>{

    private Activity activity;

    public PhysiscansAppoPresenter(IPhysiscansAppoView view,Activity activity) {
        super(view);
        this.activity=activity;
    }

    public void getPhysistansAppo(String token,String doctor_id,String time){
        try {
            // This view uses its own callback names: code 1 gives getOppoSucc(true), 2 or 3 call
            // getToken, and other codes pass the server's info to getOnerror. A failure before any
            // result, through onError or a synchronous exception, gives getOppoSucc(false) with no
            // message.
            addSubscription(mApiService.getPhysistansAppo(token, doctor_id, time), new Subscriber<HpySistansAttentionReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getOppoSucc(false);
                }

                @Override
                public void onNext(HpySistansAttentionReturn m) {

                    switch (m.getResult()) {
                        case 1:
                            mView.getOppoSucc(true);
                            break;
                        case 2:
                        case 3:
                        mView.getToken();
                            break;
                        default:
                        mView.getOnerror(m.getInfo());
                            break;
                    }
                }
            });
        }catch (Exception e){
            mView.getOppoSucc(false);
        }
    }

}
