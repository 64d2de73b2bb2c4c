/*
 * Drives the appointment screens of the personal section. Each request method sends one call
 * through mApiService via addSubscription and turns the reply into a callback on the IMineOppoView
 * in mView. All replies use one dispatch rule: result 1 delivers the payload, 2 or 3 call
 * getTokenError, and any other code passes the server's info text to getQuestError. Transport
 * errors and exceptions thrown while setting up the call go to a failure callback. The two
 * showRemindDialog overloads are the confirmation step, so finishing, cancelling or deleting an
 * appointment only runs after the user taps confirm.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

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
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HpySistansAttentionReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListReturn;
import com.renraro.unitedstatesmedicine.mine.view.IMineOppoView;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Subscriber;

public class MineOppoPresenter extends BasePresenter<IMineOppoView> {

    /**
     * Host activity supplying the localized request-error text and owning the runtime permission
     * requests made by callPhone and callPhone2.
     */
    private Activity activity;

    public MineOppoPresenter(IMineOppoView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 预约列表
     */
    public void getUserAppo(String page, String order) {
        // Loads one page of the user's appointments, passing page and order through unchanged. The
        // try only covers building and registering the call; a failed request arrives in onError
        // instead.
        try {
            addSubscription(mApiService.getUserAppo(page, order),
                    new Subscriber<OppoListReturn>() {
                        // Completion needs no handling because every outcome is already reported
                        // in onNext or onError.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The throwable is dropped and the view gets the generic request-error
                            // string, so network and parsing failures look the same to the user.
                            mView.getQuestError(activity.getString(R.string.global_request_error));
                        }

                        @Override
                        public void onNext(OppoListReturn oppoListReturn) {
                            // Result 1 hands the list to the view, 2 and 3 share the token-error
                            // path, and any other code, for example 5, shows the server's info
                            // text through getQuestError.
                            switch (oppoListReturn.getResult()) {
                                case 1:
                                    mView.getUserAppo(oppoListReturn.getList());
                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(oppoListReturn.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 编辑预约列表
     */
    public void getUserAppo2(String id, String page) {
        // Sends id and page to the edit endpoint but answers through the same getUserAppo view
        // callback as a normal load, so the view handles both lists the same way.
        try {
            addSubscription(mApiService.editUserAppo(id, page),
                    new Subscriber<OppoListReturn>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getQuestError(activity.getString(R.string.global_request_error));
                        }

                        @Override
                        public void onNext(OppoListReturn oppoListReturn) {
                            switch (oppoListReturn.getResult()) {
                                case 1:
                                    mView.getUserAppo(oppoListReturn.getList());
                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(oppoListReturn.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 结束就诊确认
     */
    public void showRemindDialog(Context context, String title, OppoListBean bean) {
        // A new dialog is built on every call. Being cancelable and closing on an outside touch
        // lets the user back out without sending any request.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        // The confirm label is fixed here, while the title text comes from the caller.
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);

        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(title);

        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's numeric id is turned into text for the request. The dialog closes
                // right after the call is sent, without waiting for the reply.
                getPhysistansAppoOver("" + bean.getId());
                dialog.dismiss();
            }
        });

        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 就诊结束
     */
    public void getPhysistansAppoOver(String appo_id) {
        // Marks the appointment as finished. A transport error or setup exception reports
        // getOver(false), and only result 1 reports getOver(true). Token errors and other server
        // codes use the shared callbacks instead of getOver.
        try {
            addSubscription(mApiService.getPhysistansAppoOver(appo_id),
                    new Subscriber<HpySistansAttentionReturn>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getOver(false);
                        }

                        @Override
                        public void onNext(HpySistansAttentionReturn hsar) {
                            switch (hsar.getResult()) {
                                case 1:
                                    mView.getOver(true);
                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(hsar.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getOver(false);
        }
    }

    public void callPhone(String phone) {
        // RxPermissions emits true only when CALL_PHONE is granted, and only then is the number
        // dialled through PhoneUtils. On denial the platform request is raised directly with
        // request code 1141, which returns to the activity's onRequestPermissionsResult.
        new RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            PhoneUtils.call(phone);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                                    1141);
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
     * Only makes sure CALL_PHONE is granted and dials nothing. A denial falls back to the same
     * direct request with code 1141 as callPhone.
     */
    public void callPhone2() {
        new RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                                    1141);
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
     * 取消预约，删除预约
     */
    public void showRemindDialog(Context context, String title, int action, String appoId) {
        // Builds the same dialog as the finish-visit overload, but the confirm action depends on
        // action: 1 cancels, 2 deletes, and any other value just closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");

        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);

        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(title);

        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // action is forwarded as type so the view can tell from getDeleteSucc which
                // operation finished, for example getDeleteSucc(true, 1) after a successful
                // cancel.
                if (action == 1) {
                    getCancel(appoId, action);
                } else if (action == 2) {
                    getDeleteOrder(appoId, action);
                }
                dialog.dismiss();
            }
        });

        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除预约
     */
    private void getDeleteOrder(String appo_id, int type) {
        // Deletes the appointment. A transport error or setup exception reports
        // getDeleteSucc(false, type). Result 2 or 3 and other server codes go to the shared
        // callbacks, not getDeleteSucc.
        try {
            addSubscription(mApiService.getUserAppoCommentDelete(appo_id),
                    new Subscriber<AppoCommentReturn2>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getDeleteSucc(false, type);
                        }

                        @Override
                        public void onNext(AppoCommentReturn2 car) {
                            switch (car.getResult()) {
                                case 1:
                                    mView.getDeleteSucc(true, type);
                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(car.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getDeleteSucc(false, type);
        }


    }

    /**
     * 取消预约
     */
    private void getCancel(String appo_id, int type) {
        // Cancels through its own endpoint but reports through the same getDeleteSucc callback as
        // getDeleteOrder, told apart only by type.
        try {
            addSubscription(mApiService.getUserAppoCommentCanel(appo_id),
                    new Subscriber<AppoCommentReturn2>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getDeleteSucc(false, type);
                        }

                        @Override
                        public void onNext(AppoCommentReturn2 car) {
                            switch (car.getResult()) {
                                case 1:
                                    mView.getDeleteSucc(true, type);

                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(car.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getDeleteSucc(false, type);
        }

    }

    /**
     * 充值支付
     */
    public void getUserOrderPay2(String order_sn, String type) {
        // Requests payment parameters for order_sn using the given type. On result 1 the view
        // receives the reply's pay_param value. Failures use the same request-error text as the
        // list loads.
        try {
            addSubscription(mApiService.getUserOrderPay2(order_sn, type),
                    new Subscriber<WXRechargeQuestReturn>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.getQuestError(activity.getString(R.string.global_request_error));
                        }

                        @Override
                        public void onNext(WXRechargeQuestReturn wxrqr) {
                            switch (wxrqr.getResult()) {
                                case 1:
                                    mView.getPay(wxrqr.getPay_param());
                                    break;
                                case 2:
                                case 3:
                                    mView.getTokenError();
                                    break;
                                default:
                                    mView.getQuestError(wxrqr.getInfo());
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

}
