/*
 * Backs an order-list screen: it loads pages of orders, runs per-order actions chosen through a
 * confirmation dialog, and starts payment for an order. Every request goes through addSubscription
 * and reads the response's result code the same way. Code 1 is success, 2 or 3 lead to
 * getTokenError, and any other code shows the server's info through getQuestError.
 * showRemindDialog maps an integer action type to one of five private request methods, and each
 * reports back through getOrderOpera with that same type number plus a success flag, so the view
 * can tell which action finished.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.OrderReturn;
import com.renraro.unitedstatesmedicine.mine.view.IBillFragmentView;

import rx.Subscriber;

public class BillFragmentPresenter extends BasePresenter<IBillFragmentView> {

    /**
     * Only read for the shared request-error string when the list or payment requests fail; the
     * order actions report failure through getOrderOpera instead.
     */
    private Activity activity;

    public BillFragmentPresenter(IBillFragmentView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Fetches one page of orders filtered by order_type; both strings go to the API unchanged, and
     * a successful list is handed to getList.
     */
    public void getCartGoodsOrder(String page, String order_type) {
        try {
            addSubscription(mApiService.getCartGoodsOrder(page, order_type), new Subscriber<BillOrderListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(BillOrderListReturn billOrderListReturn) {
                    int result = billOrderListReturn.getResult();
                    if (result == 1) {
                        mView.getList(billOrderListReturn.getList());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(billOrderListReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Same handling as getCartGoodsOrder but against the distribution endpoint; both feed the same
     * getList callback, so the view receives either list through one method.
     */
    public void getOrderDistribute(String page, String type) {
        try {
            addSubscription(mApiService.getOrderDistribute(page, type), new Subscriber<BillOrderListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(BillOrderListReturn billOrderListReturn) {
                    int result = billOrderListReturn.getResult();
                    if (result == 1) {
                        mView.getList(billOrderListReturn.getList());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(billOrderListReturn.getInfo());
                    }
                }
            });

        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * title becomes the dialog heading and type picks the request run on confirm: 1
     * getCancelOrder, 2 getDeleteOrder, 3 getReceiverOrder, 4 getRefuseOrder, 5
     * getSureRefuseOrder. For example, type 4 calls getRefuseOrder, which later reports
     * getOrderOpera(4, true) on success. Any other type sends no request but still closes the
     * dialog.
     */
    public void showRemindDialog(Context context, String title, final int type, final BillOrderListBean bean) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Showing before setContentView keeps the custom layout, because AlertDialog installs its
        // default content on first show.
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
                // Each branch turns the order id into a String by concatenating an empty string
                // before making the request.
                if (type == 3) {
                    getReceiverOrder(bean.getId() + "");
                } else if (type == 1) {
                    getCancelOrder(bean.getId() + "");
                } else if (type == 2) {
                    getDeleteOrder(bean.getId() + "");
                } else if (type == 4) {
                    getRefuseOrder(bean.getId() + "");
                } else if (type == 5) {
                    getSureRefuseOrder(bean.getId() + "");
                }

                // Dismissal follows right after the request is queued, whatever the type, so the
                // outcome arrives later through the view callbacks rather than in the dialog.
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
     * Action type 5. Network or subscribe failures report getOrderOpera(5, false), while a server
     * reply with a code other than 1, 2 or 3 shows its info through getQuestError instead, so the
     * view gets no false flag in that case.
     */
    private void getSureRefuseOrder(String order_id) {
        try {
            addSubscription(mApiService.getCartGoodsOrderRefuseSure(order_id), new Subscriber<OrderReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getOrderOpera(5, false);
                }

                @Override
                public void onNext(OrderReturn cartGoodsReturn) {
                    int result = cartGoodsReturn.getResult();
                    if (result == 1) {
                        mView.getOrderOpera(5, true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cartGoodsReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getOrderOpera(5, false);
        }

    }

    /**
     * Action type 4, reporting with code 4; its error handling mirrors getSureRefuseOrder.
     */
    private void getRefuseOrder(String order_id) {
        try {
            addSubscription(mApiService.getCartGoodsOrderRefuse(order_id), new Subscriber<OrderReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getOrderOpera(4, false);
                }

                @Override
                public void onNext(OrderReturn cartGoodsReturn) {
                    int result = cartGoodsReturn.getResult();
                    if (result == 1) {
                        mView.getOrderOpera(4, true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cartGoodsReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getOrderOpera(4, false);
        }

    }

    /**
     * Action type 1, reporting through getOrderOpera with code 1.
     */
    private void getCancelOrder(String order_id) {
        try {
            addSubscription(mApiService.getCartGoodsOrderCancel(order_id), new Subscriber<OrderReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getOrderOpera(1, false);
                }

                @Override
                public void onNext(OrderReturn cartGoodsReturn) {
                    int result = cartGoodsReturn.getResult();
                    if (result == 1) {
                        mView.getOrderOpera(1, true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cartGoodsReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getOrderOpera(1, false);
        }

    }

    /**
     * Action type 3; it calls the order-sure endpoint and reports with code 3.
     */
    private void getReceiverOrder(String order_id) {
        try {
            addSubscription(mApiService.getCartGoodsOrderSure(order_id), new Subscriber<OrderReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getOrderOpera(3, false);
                }

                @Override
                public void onNext(OrderReturn cartGoodsReturn) {
                    int result = cartGoodsReturn.getResult();
                    if (result == 1) {
                        mView.getOrderOpera(3, true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cartGoodsReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getOrderOpera(3, false);
        }
    }

    /**
     * Action type 2, reporting with code 2.
     */
    private void getDeleteOrder(String order_id) {
        try {
            addSubscription(mApiService.getCartGoodsOrderDelete(order_id), new Subscriber<OrderReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getOrderOpera(2, false);
                }

                @Override
                public void onNext(OrderReturn cartGoodsReturn) {
                    int result = cartGoodsReturn.getResult();
                    if (result == 1) {
                        mView.getOrderOpera(2, true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cartGoodsReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getOrderOpera(2, false);
        }
    }

    // 商品立即付款
    public void getUserOrderPay(String order_no, String payment_method) {

        // payment_method is passed through unchanged; on success the response's pay parameters go
        // to getPay, and the presenter does nothing further with them.
        try {
            addSubscription(mApiService.getUserOrderPay(order_no, payment_method), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the order actions, payment failures show the shared error string
                    // rather than a typed success flag.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(WXRechargeQuestReturn cartGoodsReturn) {
                    int result = cartGoodsReturn.getResult();
                    if (result == 1) {
                        mView.getPay(cartGoodsReturn.getPay_param());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cartGoodsReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
