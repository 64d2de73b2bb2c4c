/*
 * Serves the instalment-bill screen: clickPermission checks the camera permission and, once it is
 * granted, starts capture on FenQiBillListActivity, getIndexYmdUser loads the latest instalment
 * application, and getIndexYmdBill loads one page of bills. Permission handling uses RxPermissions
 * on RxJava 2, while the API calls use RxJava 1 subscribers registered through addSubscription.
 * Both API replies follow the same result-code split: 1 feeds the view, 2 or 3 go to
 * getTokenError, and other codes show the server's info text.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplySuccReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdFenqiBillReturn;
import com.renraro.unitedstatesmedicine.mine.activity.FenQiBillListActivity;
import com.renraro.unitedstatesmedicine.mine.view.IFenQiBillView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

/**
 * 我的 分期账单
 */
public class FenQiBillPresenter extends BasePresenter<IFenQiBillView> {
    private Activity activity;

    public FenQiBillPresenter(IFenQiBillView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    //获取权限
    public void clickPermission(final Activity context) {
        // Uses the activity passed in rather than the held field; that activity must be a
        // FenQiBillListActivity for capture to start.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // request emits true only when the permission is granted, and on success
                        // any activity other than FenQiBillListActivity gets no action.
                        if (aBoolean) {
                            if (context instanceof FenQiBillListActivity) {
                                ((FenQiBillListActivity) context).StartCap();
                            }

                        } else {
                            // On denial a plain system request is made with code 1111, so its
                            // result arrives in the activity's onRequestPermissionsResult under
                            // that code, not back here.
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1111);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors and completion are only logged, and no view callback runs in either
                    // case.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zlt", "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("zlt", "{run}");
                    }
                });

    }

    //分期账单  分期申请的最新
    public void getIndexYmdUser() {
        try {
            addSubscription(mApiService.getIndexYmdUser(), new Subscriber<YmdApplySuccReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(YmdApplySuccReturn yasr) {
                    int result = yasr.getResult();
                    if (result == 1) {
                        // Success passes the detail object to getList, while bill pages go to
                        // getList2 through getIndexYmdBill.
                        mView.getList(yasr.getDetail());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(yasr.getInfo());
                    }

                }
            });
        } catch (Exception e) {
            // Setup exceptions fall back to the same generic error message as onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    //分期账单 申请成功后
    public void getIndexYmdBill(String page) {
        // Loads the given page of the bill and passes its list to getList2. The result
        // codes are handled as in getIndexYmdUser.
        try {
            // page is passed through unchanged, and the presenter keeps no paging state, so the
            // caller tracks which page to request next.
            addSubscription(mApiService.getIndexYmdBill(page), new Subscriber<YmdFenqiBillReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(YmdFenqiBillReturn yfbr) {
                    int result = yfbr.getResult();
                    if (result == 1) {
                        mView.getList2(yfbr.getList());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(yfbr.getInfo());
                    }

                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
