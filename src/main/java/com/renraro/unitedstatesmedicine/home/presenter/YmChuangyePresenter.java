/*
 * Presenter for a list screen that loads data from the API and hands it to YmChuangyeView, and
 * also offers a confirm dialog and a phone call that first asks for permission. Three list loaders
 * (getHomeBusiness, getIndexDataAchor, getIndexDataYule) take a user id and an id and report
 * through getHomeData. Three detail loaders take a user id and a type that picks getHomeData2, 3
 * or 4. Every loader sends result 1 to its data callback, 2 or 3 to getTokenError, and any other
 * value to getQuestError with the server's info text; transport errors and exceptions during
 * subscription show a fixed error string instead.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity2;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn3;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn4;
import com.renraro.unitedstatesmedicine.home.view.YmChuangyeView;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class YmChuangyePresenter extends BasePresenter<YmChuangyeView> {

    /**
     * Kept for the presenter's lifetime; error paths read string resources from it, and callPhone
     * uses it to host the runtime permission request.
     */
    private Activity activity;

    public YmChuangyePresenter(YmChuangyeView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Builds and shows a cancelable two-button dialog with the given title and body; confirming
     * forwards type to YmChuangyeListActivity2.clickSure only when context is that activity,
     * otherwise confirming just closes the dialog.
     */
    public void showRemindDialog3(final Context context, final int type, String title, String content) {
        final AlertDialog coreDialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        coreDialog.setCancelable(true);
        coreDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a custom view set earlier.
        coreDialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        coreDialog.setContentView(inflate);
        TextView pop_comceli = (TextView) inflate.findViewById(R.id.pop_check_sure);
        TextView titleView = (TextView) inflate.findViewById(R.id.tv_remind_title);
        pop_comceli.setText("确认");
        titleView.setText(title);
        TextView pop_check_cancel = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_title = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_title.setText(content);
        pop_comceli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The closure keeps type so the activity can tell which action this confirmation
                // belongs to; with any other Context the dialog still closes, but nothing is
                // called.
                if(context instanceof YmChuangyeListActivity2){
                    ((YmChuangyeListActivity2)context).clickSure(type);
                }
                coreDialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreDialog.dismiss();
            }
        });
    }

    /**
     * Dialing happens only after RxPermissions reports CALL_PHONE as granted.
     */
    public void callPhone(final String phone) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // On false the code falls back to a plain ActivityCompat request with code 1141, whose
        // answer arrives in the activity's onRequestPermissionsResult rather than in this
        // subscriber.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) { // 成功
                    PhoneUtils.call(phone);
                } else { // 失败
                    // 申请失败的权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1141);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 申请的权限报错时候的回调
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // 都允许以后的回调方法
            }
        });
    }

    /**
     * Loads list data via getIndexDataBusiness and routes the HomeDataReturn3 response by its
     * result code.
     */
    public void getHomeBusiness(String userId,String id) {
        // The try block catches exceptions thrown while the request is built or subscribed and
        // reports them the same way as onError.
        try {
            addSubscription(mApiService.getIndexDataBusiness(userId,id), new Subscriber<HomeDataReturn3>() {

                @Override
                public void onError(Throwable throwable) {
                    // Network or parsing failures never reach onNext; the user sees only the
                    // generic request-error string, not the throwable's message.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn3 dataReturn) {
                    // Result routing: 1 delivers list and city to the view, 2 or 3 go to
                    // getTokenError, and any other value, e.g. 0, shows the server's info message.
                    final int result = dataReturn.getResult();
                    if (result == 1) {
                        mView.getHomeData(dataReturn.getList(), dataReturn.getCity());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(dataReturn.getInfo());
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Same flow as getHomeBusiness, but for the getIndexDataAchor endpoint; the response handling
     * is identical.
     */
    public void getIndexDataAchor(String userId,String id) {
        try {
            addSubscription(mApiService.getIndexDataAchor(userId,id), new Subscriber<HomeDataReturn3>() {

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn3 dataReturn) {
                    final int result = dataReturn.getResult();
                    if (result == 1) {
                        mView.getHomeData(dataReturn.getList(), dataReturn.getCity());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(dataReturn.getInfo());
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }



    /**
     * Same flow again for getIndexDataYule; a change to the result routing has to be made in all
     * three list loaders.
     */
    public void getIndexDataYule(String userId,String id) {
        try {
            addSubscription(mApiService.getIndexDataYule(userId,id), new Subscriber<HomeDataReturn3>() {

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn3 dataReturn) {
                    final int result = dataReturn.getResult();
                    if (result == 1) {
                        mView.getHomeData(dataReturn.getList(), dataReturn.getCity());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(dataReturn.getInfo());
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }




    /**
     * Loads detail data for a user. type is final so onNext can pick the view callback: 0 goes to
     * getHomeData2, 1 to getHomeData3, 2 to getHomeData4.
     */
    public void getIndexDataAnchorDetail(String userId,final int type) {
        try {
            addSubscription(mApiService.getIndexDataAnchorDetail(userId), new Subscriber<HomeDataReturn4>() {

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn4 dataReturn) {
                    final int result = dataReturn.getResult();
                    if (result == 1) {
                        // With result 1 and a type outside 0 to 2, e.g. 3, no view method is
                        // called at all, so the screen gets neither data nor an error.
                        if (type == 0){
                            mView.getHomeData2(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }else if (type == 1){
                            mView.getHomeData3(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }else if (type == 2){
                            mView.getHomeData4(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }

                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(dataReturn.getInfo());
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Detail loader for getIndexDataEntertainmentDetail, with the same type mapping and result
     * routing as getIndexDataAnchorDetail.
     */
    public void getIndexDataEntertainmentDetail(String userId,final int type) {
        try {
            addSubscription(mApiService.getIndexDataEntertainmentDetail(userId), new Subscriber<HomeDataReturn4>() {

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn4 dataReturn) {
                    final int result = dataReturn.getResult();
                    if (result == 1) {
                        if (type == 0){
                            mView.getHomeData2(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }else if (type == 1){
                            mView.getHomeData3(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }else if (type == 2){
                            mView.getHomeData4(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(dataReturn.getInfo());
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Detail loader for getIndexDataBusinessDetail; the three detail loaders differ only in the
     * endpoint they subscribe to.
     */
    public void getIndexDataBusinessDetail(String userId,final int type) {
        try {
            addSubscription(mApiService.getIndexDataBusinessDetail(userId), new Subscriber<HomeDataReturn4>() {

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn4 dataReturn) {
                    final int result = dataReturn.getResult();
                    if (result == 1) {
                        if (type == 0){
                            mView.getHomeData2(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }else if (type == 1){
                            mView.getHomeData3(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }else if (type == 2){
                            mView.getHomeData4(dataReturn.getList(),dataReturn.getUser(),dataReturn.getMsg());
                        }
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(dataReturn.getInfo());
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
