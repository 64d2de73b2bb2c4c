/*
 * Presenter for the consult and live-room screens. Each request method builds a call on the
 * inherited mApiService, hands it with a subscriber to addSubscription, and routes the reply to
 * the IConsultView held in mView. Every reply is sorted by its result code the same way: 1 is
 * success and feeds a view callback, 2 and 3 both go to getTokenError, and any other code shows
 * the server's info text through getQuestError. Room actions such as publish, save, delete and top
 * report success through getConsultant. Follow and unfollow reload the room through getRoomShow.
 * The remaining methods drive the UI directly: bottom-bar slide and fade animations, permission
 * requests for recording and the overlay window, and three reminder dialogs that lead to payment,
 * a list screen or real-name verification.
 */
package com.renraro.unitedstatesmedicine.consult.presenter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.consult.bean.CateReturn;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveReturn;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.consult.view.IConsultView;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantReturn;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.show.activity.VideoPlayActivity;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import rx.Observable;
import rx.Subscriber;

/**
 * All network methods share one shape: a try block around addSubscription, an anonymous subscriber
 * whose onCompleted is empty, an onError that shows the generic request-error string, and an
 * onNext that switches on getResult().
 */
public class ConsultPresenter extends BasePresenter<IConsultView> {

    /**
     * Only read through activity.getString for the generic request-error text. Dialogs,
     * permissions and navigation use the context passed to each of those methods instead.
     */
    private Activity activity;

    /**
     * The view goes to BasePresenter, which exposes it as mView. The activity must be non-null
     * before any request fails, because both error paths call getString on it.
     */
    public ConsultPresenter(IConsultView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Requests the list for showId and type. On result 1, the list and the background picture from
     * the reply go to getAccountList. getShowBuyListLive2 uses that same callback but passes an
     * empty picture.
     */
    public void getShowBuyListLive(String showId, String type) {
        // The catch only covers exceptions thrown while building or subscribing the request.
        // Failures of the request itself arrive later in onError. Both paths show the same generic
        // error string, so the view cannot tell them apart.
        try {
            addSubscription(mApiService.getShowBuyListLive(showId, type), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A network or parsing failure never reaches the result switch, so
                    // getTokenError is only called for replies the server actually sent with code
                    // 2 or 3.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:

                            mView.getAccountList(consultReturn.getList(), consultReturn.getBac_pic());
                            break;
                        // Codes 2 and 3 share one branch, so the view gets the same token handling
                        // for both. Any new token-related code would fall into default and show
                        // its info text instead.
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            // Every code other than 1, 2 and 3, including 0 or negatives, shows
                            // the server's own info text rather than the generic string.
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * function:获取直播列表 live_cate为-1或空时不按分类获取
     */

    public void getLiveList(String userToken, String appSystem, String live_cate) {
        try {
            Observable<ConsultLiveReturn> observable = null;
            // Both "-1" and the empty string mean no category, and select the two-argument
            // overload that sends no filter. Any other value, for example "5", goes through as the
            // third argument and narrows the list to that category.
            if (live_cate.equals("-1") || TextUtils.isEmpty(live_cate)) {
                observable = mApiService.getSquareListLive(userToken, appSystem);
            } else {
                observable = mApiService.getSquareListLive(userToken, appSystem, live_cate);
            }
            addSubscription(observable, new Subscriber<ConsultLiveReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultLiveReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:

                            // The background picture comes from the same reply as the list, so the
                            // view gets both in one call.
                            mView.getLiveList(consultReturn.getList(), consultReturn.getBac_pic());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * function:获取可编辑的直播列表 live_cate为-1或空时不按分类获取
     */

    public void getEditLiveList(String userToken, String appSystem, String live_cate) {
        try {
            Observable<ConsultLiveReturn> observable = null;
            // Same category rule as getLiveList: "-1" or empty selects the unfiltered overload of
            // getEditListLive.
            if (live_cate.equals("-1") || TextUtils.isEmpty(live_cate)) {
                observable = mApiService.getEditListLive(userToken, appSystem);
            } else {
                observable = mApiService.getEditListLive(userToken, appSystem, live_cate);
            }
            addSubscription(observable, new Subscriber<ConsultLiveReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultLiveReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:

                            // Unlike getLiveList, this reads getData rather than getList from the
                            // reply, but it feeds the same view callback, getLiveList. Any change
                            // to that callback affects both the normal and the editable list.
                            mView.getLiveList(consultReturn.getData(), consultReturn.getBac_pic());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 发布直播间
     *
     * @param id
     */
    public void publishroom(String id) {
        try {
            // The id is concatenated with an empty string before the call. For a non-null id this
            // leaves the text unchanged.
            addSubscription(mApiService.setPublishRoom(id + ""), new Subscriber<ConsultReturn>() {
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            // A successful publish carries no data back. The view is told through
                            // getConsultant with a null consultant, true and an empty message, so
                            // that callback must accept null here. getHomeDetailConsultant fills
                            // the same callback with real data.
                            mView.getConsultant(null, true, "");
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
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
     * 直播间保存
     */
    public void saveroom(String id) {

        try {
            // Same flow as publishroom, against setSaveRoom. Success uses the same null-consultant
            // getConsultant signal, so the view receives identical calls after a save and after a
            // publish.
            addSubscription(mApiService.setSaveRoom(id + ""), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            // Identical to the publish success signal, so the view cannot tell
                            // from this call alone which room action finished.
                            mView.getConsultant(null, true, "");
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }
//删除直播间
    public void deleteroom(String id) {
        try {
            // Same flow as publishroom, against setDeleteRoom. Only the reply code decides whether
            // the view hears success; nothing in the list is removed here.
            addSubscription(mApiService.setDeleteRoom(id + ""), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getConsultant(null, true, "");
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }
//直播间置顶
    public void toproom(String id, String s) {

        try {
            // The second argument s is passed unchanged to setTopRoom, and this method does not
            // check its value. Success again arrives as the null-consultant getConsultant call.
            addSubscription(mApiService.setTopRoom(id + "", s), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getConsultant(null, true, "");
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    /**
     * 取消关注, 成功后重新获取直播间信息
     *
     * @param roomNum
     */
    public void unfouces(String roomNum, int id) {

        try {
            // The int id is turned into text for setUnfouces. roomNum is not sent with this
            // request; it is only used after success, to reload the room.
            addSubscription(mApiService.setUnfouces(id + ""), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            // The reload is a second, independent request. If it fails, its own
                            // onError shows the generic error even though the unfollow already
                            // succeeded. On success the fresh room data reaches the view through
                            // getRoomInfo.
                            getRoomShow(roomNum + "");
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    /**
     * Mirror of unfouces against setfouces: it sends the int id as text, and after result 1
     * reloads the room named by roomNum through getRoomShow.
     */
    public void fouces(String roomNum, int id) {
        try {
            addSubscription(mApiService.setfouces(id + ""), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            // As in unfouces, a follow that succeeds but whose reload fails still
                            // ends in the generic error message.
                            getRoomShow(roomNum + "");
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Sends userToken and consult_appo_id to editUserAppo2. On success it reuses getAccountList
     * with an empty background picture, since this reply's picture is not read.
     */
    public void getShowBuyListLive2(String userToken, String consult_appo_id) {
        try {
            addSubscription(mApiService.editUserAppo2(userToken, consult_appo_id), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getAccountList(consultReturn.getList(), "");
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * BottomBar 向下移出动画效果
     *
     * @param mBottomView       底部控件
     * @param mBottomButtonView 底部按钮
     */
    public void startAnim(BottomBarLayout mBottomView, final View mBottomButtonView) {

        // Both animators play together in one set, so the bar and the button start and stop on the
        // same frames.
        AnimatorSet set = new AnimatorSet();
        // Both views travel from 0 to the bottom bar's own height, so the button moves the same
        // distance as the bar even if its own height differs. With a bar 150 px tall, each slides
        // 150 px down. Before layout, getHeight() is 0 and neither view moves.
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mBottomView, "translationY", new float[]{0.0F, (float) mBottomView.getHeight()});
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(mBottomButtonView, "translationY", new float[]{0.0F, (float) mBottomView.getHeight()});

        set.playTogether(new Animator[]{bottomAnimator, buttonAnimator});

        // Deceleration makes the motion fast at first and slow near the end, across the 600 ms set
        // below.
        set.setInterpolator(new DecelerateInterpolator());

        set.setDuration(600);

        // The listener only calls through on start and does nothing on end, so the views keep
        // their final translation. stopAnim is what brings them back.
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            public void onAnimationEnd(Animator animation) {
            }
        });

        set.start();

    }

    /**
     * Reverse of startAnim: both views start at the bar height and return to a translation of 0.
     * Calling it without a prior startAnim makes the views jump down first and then slide back up.
     */
    public void stopAnim(BottomBarLayout mBottomView, final View mBottomButtonView) {

        AnimatorSet set = new AnimatorSet();
        // The height is read again here, so if the bar's height changed since startAnim, the start
        // point differs from where the views were left.
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mBottomView, "translationY", new float[]{(float) mBottomView.getHeight(), 0});
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(mBottomButtonView, "translationY", new float[]{(float) mBottomView.getHeight(), 0});

        set.playTogether(new Animator[]{bottomAnimator, buttonAnimator});

        set.setInterpolator(new DecelerateInterpolator());

        set.setDuration(600);

        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            public void onAnimationEnd(Animator animation) {
            }
        });

        set.start();

    }

    /**
     * function:获取直播视频分类
     */
    public void getLive_cate() {
        try {
            // The reply's list goes to getCateList on success. getCateList takes no background
            // picture, unlike the live-list callbacks.
            addSubscription(mApiService.getCateList(), new Subscriber<CateReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CateReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getCateList(consultReturn.getList());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * function:加载详情 调用IConsultView
     */
    public void getHomeDetailConsultant(long appUSer, String content) {
        try {
            // The long user id is turned into text, for example 42 becomes "42", and is sent with
            // content to getHomeDetailConsultant.
            addSubscription(mApiService.getHomeDetailConsultant(appUSer+"", content), new Subscriber<HomeConsultantReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeConsultantReturn consultantReturn) {
                    int result = consultantReturn.getResult();
                    switch (result) {
                        case 1:
                            // On success, five view callbacks run one after another inside this
                            // onNext, in this order: consultant with real-name flag and message,
                            // configuration, the plastics list through getOppo, payment parameters
                            // through getPay, and finally the consult, self, pay and device flags
                            // with the show id.
                            mView.getConsultant(consultantReturn.getConsultant(), consultantReturn.isIs_real(), consultantReturn.getMsg());
                            mView.getConf(consultantReturn.getConf(), consultantReturn.getCon());
                            mView.getOppo(consultantReturn.getPlastics());
                            mView.getPay(consultantReturn.getPay_param());
                            mView.getIsConsult(consultantReturn.isIs_consult(),consultantReturn.isIs_self(),consultantReturn.isIs_pay(),consultantReturn.getShow_id(),consultantReturn.isIs_device());

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultantReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * function:使用rxjava请求权限
     */
    public void clickPermission(final Activity context) {
        // RxPermissions asks for all four permissions at once and emits a single Boolean. It is
        // true only when every one of them is granted, and only then does mView.video() run.
        new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE

        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    mView.video();
                } else {
                    // On any denial, the same four permissions are requested again through the
                    // platform API with request code 1111. That answer goes to the Activity's
                    // onRequestPermissionsResult, not back into this presenter.
                    ActivityCompat.requestPermissions(context,

                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                                    Manifest.permission.READ_PHONE_STATE

                            }, 1111);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors and completion are only written to the log under the tag perm_log. The view
            // gets no callback on either path.
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("perm_log", "{accept}");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                Log.e("perm_log", "{run}");
            }
        });
    }

    /**
     * function:请求悬浮窗权限, 已有权限时启动视频服务
     */
    public void clickPermission1(final VideoPlayActivity context) {
        // Drawing over other apps became a runtime setting only from API 23. On older versions the
        // video service is started directly, without a check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                // Without overlay permission, the system settings page for this package opens
                // through startActivityForResult with request code 0x11, which is 17. The service
                // is not started on this path; any follow-up happens in the activity's result
                // handling.
                context.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), 0x11);
            } else {
                context.startVideoService();
            }
        } else {
            context.startVideoService();
        }
    }

    /**
     * function:显示提醒dialog, 确定后去支付
     */
    public void showRemindDialog(final Context context, String string, final String id) {
        // Built with the myCorDialog style. Both back and an outside tap close it without starting
        // payment, the same as the cancel button.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //注意此处要放在show之后 否则会报异常
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);


        // The remind_dialog_layout is shared by all three reminder dialogs. Each one sets its own
        // confirm label and title, while the cancel view keeps whatever text the layout gives it.
        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("去支付");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(string);


        pop_check_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm requests a pay order for id with type "1" and then dismisses at once.
                // The order reply arrives later through getPays, after the dialog is gone.
                getUserOrderPay(id, "1");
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
     * function:获取直播视频支付订单
     */
    public void getUserOrderPay(final String id, String type) {
        try {
            // The third argument is always empty in this call. id and type are forwarded
            // unchanged.
            addSubscription(mApiService.getLiveVideoPayOrder(id, type, ""), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(WXRechargeQuestReturn wxRechargeQuestReturn) {
                    int result = wxRechargeQuestReturn.getResult();
                    switch (result) {
                        case 1:
                            // These payment parameters go to getPays. This callback is separate
                            // from getPay, which getHomeDetailConsultant fills with its own
                            // pay_param.
                            mView.getPays(wxRechargeQuestReturn.getPay_param());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(wxRechargeQuestReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Same dialog setup as showRemindDialog. Here confirm navigates instead of paying.
     */
    public void showRemindDialog3(final Context context, String string, final String id) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //注意此处要放在show之后 否则会报异常
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);


        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(string);


        pop_check_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new list screen is started for id first, and then finishActivity is called
                // by class. Starting an activity does not create it synchronously, so the finish
                // call runs before the new screen exists.
                PhysiscansOppoListActivity.actionStart(context, id);
                ActivityManager.finishActivity(PhysiscansOppoListActivity.class);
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
     * Same dialog setup as the other reminders, but without an id. Confirm opens the real-name
     * screen.
     */
    public void showRemindDialog2(final Context context, String string) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //注意此处要放在show之后 否则会报异常
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);


        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("去实名");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(string);


        pop_check_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation comes before dismiss, so the new screen is requested while the dialog
                // is still showing.
                ReportIDActivity2.actionStart(context);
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
     * Fades the three views from fully transparent to opaque over 400 ms. The start value of 0 is
     * forced, so a view that is already visible drops to transparent first and then fades back in.
     */
    public void showLayout(final LinearLayout bvt_btn_front_camera2,
                           final ImageView roomid_copy,
                           final ImageView rl_id) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator_down = ObjectAnimator.ofFloat(bvt_btn_front_camera2, "alpha", new float[]{0, 1.0f});
        ObjectAnimator animator_down2 = ObjectAnimator.ofFloat(roomid_copy, "alpha", new float[]{0, 1.0f});
        ObjectAnimator animator_down3 = ObjectAnimator.ofFloat(rl_id, "alpha", new float[]{0, 1.0f});

        set.playTogether(animator_down, animator_down2, animator_down3);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The views are enabled only when the fade ends, so they cannot be clicked while
                // still partly transparent.
                bvt_btn_front_camera2.setEnabled(true);
                roomid_copy.setEnabled(true);
                rl_id.setEnabled(true);
            }
        });
        set.start();

    }

    /**
     * Reverse of showLayout: alpha goes from 1 to 0 over 400 ms, with the same deceleration.
     */
    public void hideLayout(final LinearLayout bvt_btn_front_camera2,
                           final ImageView roomid_copy,
                           final ImageView rl_id) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator_down = ObjectAnimator.ofFloat(bvt_btn_front_camera2, "alpha", new float[]{1.0f, 0});
        ObjectAnimator animator_down2 = ObjectAnimator.ofFloat(roomid_copy, "alpha", new float[]{1.0f, 0});
        ObjectAnimator animator_down3 = ObjectAnimator.ofFloat(rl_id, "alpha", new float[]{1.0f, 0});

        set.playTogether(animator_down, animator_down2, animator_down3);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The views stay enabled throughout the fade-out and are disabled only once fully
                // transparent. Alpha 0 together with enabled false is the resting hidden state
                // that showLayout starts from.
                bvt_btn_front_camera2.setEnabled(false);
                roomid_copy.setEnabled(false);
                rl_id.setEnabled(false);
            }
        });
        set.start();

    }

    /**
     * function:获取直播间信息
     */
    public void getRoomShow(String id) {
        try {
            // Passes the whole reply object to getRoomInfo rather than one field. This is also the
            // reload that fouces and unfouces trigger after a successful change.
            addSubscription(mApiService.getRoomShow(id), new Subscriber<RoomInfoReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(RoomInfoReturn consultReturn) {
                    int result = consultReturn.getResult();
                    switch (result) {
                        case 1:

                            mView.getRoomInfo(consultReturn);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * function:用户医生关注
     */
    public void getConsultantFocus(String userToken, String focusToken) {
        try {
            // Sends both tokens to getConsultantFocus, and reads the reply as a LoginReturn.
            addSubscription(mApiService.getConsultantFocus(userToken, focusToken), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    int result = loginReturn.getResult();
                    switch (result) {
                        // Success makes no view call at all, so any on-screen change to the follow
                        // state is left to the caller. Only token errors and other failure codes
                        // reach the view.
                        case 1:
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

}
