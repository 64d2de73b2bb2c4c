/*
 * Presenter for a hospital or clinic detail screen: getDatas fetches one record by id through the
 * shared API service and routes the outcome back to IHosDetailView.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosDetailReturn;
import com.renraro.unitedstatesmedicine.home.view.IHosDetailView;

import rx.Subscriber;

public class HosDetailPresenter extends BasePresenter<IHosDetailView> {
    /**
     * Used only to look up the generic request-error string.
     */
    private Activity activity;
    public HosDetailPresenter(IHosDetailView mView, Activity activity) {
        super(mView);
        this.activity=activity;
    }
    //获取额诊所医院详情
    public void getDatas(String live_id) {
        try {
            addSubscription(mApiService.getHomeDetail2(live_id), new Subscriber<HomeHosDetailReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getResources().getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeHosDetailReturn hhdr) {
                    switch (hhdr.getResult()) {
                        case 1:
                            mView.getData(hhdr.getHospital());

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();//token失效
                            break;
                        default:
                            mView.getQuestError(hhdr.getInfo());
                            break;


                    }
                }
            });
        } catch (Exception ex) {
            mView.getQuestError(activity.getResources().getString(R.string.global_request_error));
        }
    }
}
