/*
 * Fetches a list from the API for the search view and places phone calls after a runtime
 * permission check. getCheap passes its four strings straight to the API and maps the numeric
 * result to the list, token-error or message callbacks. callPhone asks for CALL_PHONE through
 * RxPermissions and dials only when the permission is granted. The activity given to the
 * constructor supplies the error string and hosts the permission prompt.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapReturn;
import com.renraro.unitedstatesmedicine.home.view.ISearchView2;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class SearchPresenter2 extends BasePresenter<ISearchView2> {
    private Activity activity;

    public SearchPresenter2(ISearchView2 mView, Activity activity) {
        super(mView);
        this.activity=activity;
    }
    public void getCheap(String sbid,String lname,String pid,String t){
        try {
            // Result 1 passes the list to getList, 2 or 3 go to getTokenError, and any other code
            // shows the server's info text.
            addSubscription(mApiService.getCheap(sbid,lname,pid,t), new Subscriber<CheapReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors show the generic request-error string from resources rather
                    // than the exception text.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CheapReturn cr) {
                    if (cr.getResult() == 1) {
                        mView.getList(cr.getList());
                    }else if (cr.getResult() == 2 || cr.getResult() == 3) {
                        mView.getTokenError();
                    }else {
                        mView.getQuestError(cr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            // Reached only by exceptions thrown while subscribing; errors emitted later go to
            // onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    public void callPhone(final String cellphone) {
        RxPermissions rxPermissions = new RxPermissions(activity); // where this is an Activity or Fragment instance
        rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // On denial the permission is requested again with code 1141; that answer
                        // goes to the activity's onRequestPermissionsResult, and the call is not
                        // retried here.
                        if (aBoolean) {
                            PhoneUtils.call(cellphone);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1141);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the permission stream are ignored.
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
