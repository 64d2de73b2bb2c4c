/*
 * Backs a consultant and appointment screen through IConsultantView: it loads detail and
 * appointment data, fetches live categories and live lists, starts a payment order, builds three
 * confirm dialogs, and requests runtime permissions before video. Each network method passes an
 * inherited mApiService call to addSubscription with a Subscriber that maps result 1 to data
 * callbacks, 2 or 3 to getTokenError and anything else to getQuestError with the reply's info
 * text, while onError and setup exceptions show the generic error string. Some methods chain: the
 * payment dialog's confirm button calls getUserOrderPay, and a successful getOutLive reply reloads
 * detail through getHomeDetailConsultant.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.consult.bean.CateReturn;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveReturn;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultOutLineReturn;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.adapter.UrlImgAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantReturn;
import com.renraro.unitedstatesmedicine.home.view.IConsultantView;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import rx.Subscriber;

public class IConsultantPresenter extends BasePresenter<IConsultantView> {
    /**
     * Used for resource strings on every failure path and, in clickPermission, cast to
     * PhysiscansOppoListActivity to start video, so that method needs the presenter built with
     * that activity.
     */
    private Activity activity;

    public IConsultantPresenter(IConsultantView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }

    /**
     * Loads consultant detail for showsteteId and gymId. On result 1 one reply fans out to six
     * view callbacks in a fixed order, consultant and hospital first and the consult, self, pay,
     * show id and device values last; getTimes gets a fixed false and empty message here, whereas
     * getHomeDetailConsultant2 passes the reply's is_appo and msg.
     */
    public void getHomeDetailConsultant(String showsteteId, String gymId) {
        try {
            addSubscription(this.mApiService.getHomeDetailConsultant(showsteteId, gymId), new Subscriber<HomeConsultantReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    // The throwable's message may be null, which string concatenation simply logs
                    // as "null" before the generic error is shown.
                    Log.i("response", " onErrorThrowable" + e.getMessage());
                    IConsultantPresenter.this.mView.getQuestError(IConsultantPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(HomeConsultantReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        IConsultantPresenter.this.mView.getConsultant(response.getConsultant(), response.getHospital(), response.isIs_real(), response.getMsg());
                        IConsultantPresenter.this.mView.getTimes(response.getTimes(), false, "");
                        IConsultantPresenter.this.mView.getOppo(response.getPlastics());
                        IConsultantPresenter.this.mView.getConf(response.getConf(), response.getCon());
                        IConsultantPresenter.this.mView.getPay(response.getPay_param());
                        IConsultantPresenter.this.mView.getIsConsult(response.isIs_consult(), response.isIs_self(), response.isIs_pay(), response.getShow_id(), response.isIs_device());
                        // Returning here keeps the success path clear of the error branches that
                        // follow.
                        return;
                    }
                    if (result == 2 || result == 3) {
                        Log.i("response", " resultgetTokenError");
                        IConsultantPresenter.this.mView.getTokenError();
                    } else {
                        Log.i("response", " resultgetgetQuestError");
                        IConsultantPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Loads the user's appointment detail through getUserAppoDetail instead of the consultant
     * endpoint; on result 1 it feeds getConsultants with the vo, getTimes2 with the doctor,
     * getOppo2 with the hospital, and finally getTimes with the reply's times, is_appo flag and
     * message.
     */
    public void getHomeDetailConsultant2(String showsteteId, String gymId) {
        try {
            addSubscription(this.mApiService.getUserAppoDetail(showsteteId, gymId), new Subscriber<AppoDetailReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    IConsultantPresenter.this.mView.getQuestError(IConsultantPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(AppoDetailReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        IConsultantPresenter.this.mView.getConsultants(response.getVo());
                        IConsultantPresenter.this.mView.getTimes2(response.getDoctor());
                        IConsultantPresenter.this.mView.getOppo2(response.getHospital());
                        IConsultantPresenter.this.mView.getTimes(response.getTimes(), response.isIs_appo(), response.getMsg());
                    } else if (result == 2 || result == 3) {
                        IConsultantPresenter.this.mView.getTokenError();
                    } else {
                        IConsultantPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Installs a UrlImgAdapter2 only when headImgs has at least one entry; a null or empty list
     * leaves lmBanners with whatever adapter and data it already had.
     */
    public void setHead(ArrayList<String> headImgs, LMBanners lmBanners, Context act) {
        if (headImgs != null && headImgs.size() > 0) {
            lmBanners.setAdapter(new UrlImgAdapter2(act), headImgs);
        }
    }

    /**
     * Shows a cancelable confirm dialog whose title text is msg and whose confirm button starts
     * payment for showsteteId; back press or a touch outside dismisses it without any request.
     */
    public void showRemindDialog(final Context context, String msg, final String showsteteId) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView so the custom layout replaces the content the
        // AlertDialog builds when it is first shown; set earlier, it would be overwritten.
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("去支付");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        ((TextView) view.findViewById(R.id.pop_check_tabtitle)).setText(msg);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pays with payway "1" and dismisses at once; the order result arrives later
                // through getPays or an error callback, not through this dialog.
                IConsultantPresenter.this.getUserOrderPay(showsteteId, "1");
                dialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same layout and cancel behavior; confirming opens PhysiscansOppoListActivity for
     * showsteteId, then calls ActivityManager.finishActivity with that class, then dismisses.
     */
    public void showRemindDialog3(final Context context, String msg, final String showsteteId) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        ((TextView) view.findViewById(R.id.pop_check_tabtitle)).setText(msg);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhysiscansOppoListActivity.actionStart(context, showsteteId);
                ActivityManager.finishActivity(PhysiscansOppoListActivity.class);
                dialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same layout without an id; confirming opens ReportIDActivity2.
     */
    public void showRemindDialog2(final Context context, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("去实名");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        ((TextView) view.findViewById(R.id.pop_check_tabtitle)).setText(msg);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReportIDActivity2.actionStart(context);
                dialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests a payment order via getLiveVideoPayOrder with showsteteId, payway and an empty
     * third argument; on result 1 the pay parameters go to getPays, a different callback from
     * getPay used by the detail load.
     */
    public void getUserOrderPay(String showsteteId, String payway) {
        try {
            addSubscription(this.mApiService.getLiveVideoPayOrder(showsteteId, payway, ""), new Subscriber<WXRechargeQuestReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    IConsultantPresenter.this.mView.getQuestError(IConsultantPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(WXRechargeQuestReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        IConsultantPresenter.this.mView.getPays(response.getPay_param());
                    } else if (result == 2 || result == 3) {
                        IConsultantPresenter.this.mView.getTokenError();
                    } else {
                        IConsultantPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Asks for storage, audio, camera and phone-state permissions through RxPermissions, whose
     * request emits true only when all four are granted; otherwise it asks again through
     * ActivityCompat with request code 1111, so that outcome reaches the context activity's
     * onRequestPermissionsResult.
     */
    public void clickPermission(final Activity context) {
        new RxPermissions(context).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE").subscribe(new Consumer<Boolean>() {
            public void accept(Boolean aBoolean) throws Exception {
                // The cast on grant targets this.activity, not the context argument, so the
                // presenter must have been created with a PhysiscansOppoListActivity or the cast
                // throws ClassCastException.
                if (aBoolean.booleanValue()) {
                    ((PhysiscansOppoListActivity) IConsultantPresenter.this.activity).video();
                } else {
                    ActivityCompat.requestPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"}, 1111);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors and completion are only logged; neither changes the view.
            public void accept(Throwable throwable) throws Exception {
                Log.e("zlt", "{accept}");
            }
        }, new Action() {
            public void run() throws Exception {
                Log.e("zlt", "{run}");
            }
        });
    }

    /**
     * Fetches the live category list and, on result 1, passes response.getList() to getCateList.
     */
    public void getLive_cate() {
        try {
            addSubscription(this.mApiService.getCateList(), new Subscriber<CateReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    IConsultantPresenter.this.mView.getQuestError(IConsultantPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(CateReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        IConsultantPresenter.this.mView.getCateList(response.getList());
                    } else if (result == 2 || result == 3) {
                        IConsultantPresenter.this.mView.getTokenError();
                    } else {
                        IConsultantPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Loads one page of live items, choosing the endpoint overload by cateId: null, empty or "-1"
     * uses the two-argument call without a category, and any other value filters by it. For
     * example cateId "-1" with page "1" calls getConSultantListLive("1", gymId). Both subscribers
     * handle replies identically, passing the list and background picture to getLiveList.
     */
    public void getLiveList(String page, String gymId, String cateId) {
        try {
            // TextUtils.isEmpty is checked first, so a null cateId never reaches equals.
            if (TextUtils.isEmpty(cateId) || cateId.equals("-1")) {
                addSubscription(this.mApiService.getConSultantListLive(page, gymId), new Subscriber<ConsultLiveReturn>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                        Log.i("response", "Throwable" + e.getMessage());
                        IConsultantPresenter.this.mView.getQuestError(IConsultantPresenter.this.activity.getString(R.string.global_request_error));
                    }

                    public void onNext(ConsultLiveReturn response) {
                        int result = response.getResult();
                        if (result == 1) {
                            IConsultantPresenter.this.mView.getLiveList(response.getList(), response.getBac_pic());
                        } else if (result == 2 || result == 3) {
                            Log.i("response", "getTokenError");
                            IConsultantPresenter.this.mView.getTokenError();
                        } else {
                            Log.i("response", "getQuestError");
                            IConsultantPresenter.this.mView.getQuestError(response.getInfo());
                        }
                    }
                });
            } else {
                addSubscription(this.mApiService.getConSultantListLive(page, gymId, cateId), new Subscriber<ConsultLiveReturn>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                        Log.i("response", "Throwable" + e.getMessage());
                        IConsultantPresenter.this.mView.getQuestError(IConsultantPresenter.this.activity.getString(R.string.global_request_error));
                    }

                    public void onNext(ConsultLiveReturn response) {
                        int result = response.getResult();
                        if (result == 1) {
                            IConsultantPresenter.this.mView.getLiveList(response.getList(), response.getBac_pic());
                        } else if (result == 2 || result == 3) {
                            Log.i("response", "getTokenError");
                            IConsultantPresenter.this.mView.getTokenError();
                        } else {
                            Log.i("response", "getQuestError");
                            IConsultantPresenter.this.mView.getQuestError(response.getInfo());
                        }
                    }
                });
            }
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Sends the argument-free getOutLive request and reads only the reply's result code and info.
     * On result 1 it reloads consultant detail with the captured showsteteId and gymId, so the
     * view updates through getHomeDetailConsultant's callbacks rather than from this reply; both
     * parameters are final so the anonymous subscriber can capture them.
     */
    public void getOutLive(final String showsteteId, final String gymId) {
        try {
            addSubscription(this.mApiService.getOutLive(), new Subscriber<ConsultOutLineReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    IConsultantPresenter.this.mView.getQuestError(IConsultantPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(ConsultOutLineReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        IConsultantPresenter.this.getHomeDetailConsultant(showsteteId, gymId);
                    } else if (result == 2 || result == 3) {
                        IConsultantPresenter.this.mView.getTokenError();
                    } else {
                        IConsultantPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }
}
