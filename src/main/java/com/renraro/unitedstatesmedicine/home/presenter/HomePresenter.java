/*
 * Presenter for the home screen that sends the home page's server requests and hands each parsed
 * reply to an IHomeView, together with small UI helpers for the banner, the switch-city dialog,
 * navigation and the bottom bar animation. Each request method passes an inherited mApiService
 * observable to addSubscription with an anonymous Subscriber. The Subscriber maps the reply's
 * result code to a view callback: 1 delivers data, 2 or 3 reports a token error, and anything else
 * shows the server's info text. Callers own the order of requests; for example, getHomeData needs
 * a city id, which arrives from getHomeAdData through getCurrentCity.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.YmChuangyeListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmHomeListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmZhuboListActivity;
import com.renraro.unitedstatesmedicine.home.adapter.UrlImgAdapter;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataAdReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn2;
import com.renraro.unitedstatesmedicine.home.bean.SearchResultReturn;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.renraro.unitedstatesmedicine.home.fragment.HomeFragment2;
import com.renraro.unitedstatesmedicine.home.view.IHomeView;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexActivity;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn4;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.comdialog.CommonDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Bound to IHomeView through BasePresenter, which supplies mView, mApiService and addSubscription;
 * the Activity is kept so callbacks can read string resources after the request returns.
 */
public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * Used for getString in every error path and as the launch context for positions 1 and 2 in
     * goToActivity.
     */
    private Activity activity;
    /**
     * Picture URLs for the banner, kept across setHead calls and refilled on each call, so it only
     * holds the latest ad list.
     */
    private ArrayList<String> ads2 = new ArrayList<>();

    public HomePresenter(IHomeView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }


    /**
     * Loads the ad banner, contact settings, province list and current city in one request; it
     * takes no token, so it can run before login data is known.
     */
    public void getHomeAdData() {
        try {
            // Connection failures are not thrown here; they arrive in onError, so this try only
            // covers errors raised while building or subscribing the call.
            addSubscription(mApiService.getIndexADData(), new Subscriber<HomeDataAdReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any transport or parsing failure shows the generic request error string
                    // rather than a server message.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataAdReturn hdar) {
                    // Result 1 is success, 2 and 3 mean the token is not valid, and any other
                    // code, for example 0, shows getInfo() from the reply.
                    int result = hdar.getResult();
                    switch (result) {
                        case 1:
                            // The view receives the ads first, then the provinces, then the
                            // current city, so a city-driven reload in getCurrentCity can count on
                            // the ad and province data already being set.
                            mView.getAd(hdar.getAd(), hdar.isConf(), hdar.getPhone(), hdar.getIcon(),hdar.isIs_resident());
                            mView.getCitys(hdar.getProvince());
                            mView.getCurrentCity(hdar.getCity());
                            break;
                        case 2:
                        // Case 2 falls through to case 3, so both codes trigger the same
                        // token-error handling in the view.
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(hdar.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown synchronously by the API call or by
            // addSubscription, and it gives the same message as onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Fetches the hospital list for one city; the token and cityId are passed to the service
     * unchanged, and a null cityId is not checked here.
     */
    public void getHomeData(String token, String cityId) {
        try {
            addSubscription(mApiService.getIndexData(token, cityId), new Subscriber<HomeDataReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn hdr) {
                    int result = hdr.getResult();
                    switch (result) {
                        case 1:
                            // The city object comes back with the hospitals, so the view can show
                            // which city the list belongs to.
                            mView.getHomeData(hdr.getHospital(), hdr.getCity());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(hdr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Overload that searches by hospital, major and locality; despite the shared name it uses the
     * search endpoint and reports through getHospitalList instead of getHomeData.
     */
    public void getHomeData(String hospitalId, String major, String locality) {
        try {
            addSubscription(mApiService.getHomeSearch(hospitalId, major, locality), new Subscriber<SearchResultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(SearchResultReturn srr) {
                    int result = srr.getResult();
                    switch (result) {
                        case 1:
                            mView.getHospitalList(srr.getHospital());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(srr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Loads the second home layout, with no token or city, and passes seven category lists to the
     * view in one call.
     */
    public void getHomeData2() {
        try {
            addSubscription(mApiService.getIndexData2(), new Subscriber<HomeDataReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataReturn2 hdr) {
                    int result = hdr.getResult();
                    switch (result) {
                        case 1:
                            // Argument order matters because the view method takes the lists by
                            // position: hospital, business, anchor, entertainment, consultant,
                            // cheap, then cheap projects.
                            mView.getHomeData2(hdr.getHospital(), hdr.getBusiness(), hdr.getAnchor(),hdr.getEntertainment(),hdr.getConsultant(),hdr.getCheap(),hdr.getCheap_project());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(hdr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Rebuilds the banner from the ad beans; the activity parameter shadows the field, so the
     * adapter uses the Context the caller passes.
     */
    public void setHead(ArrayList<AdBean> headAdData, LMBanners banners, Context activity, boolean isAdVideo) {
        // Clearing first keeps old URLs out of the banner when it is called again; an empty list
        // needs no clear.
        if (ads2 != null && ads2.size() > 0) {
            ads2.clear();
        }
        if (headAdData != null && headAdData.size() > 0) {
            // Only the first bean's picture is tested: if it is empty, the banner is left
            // untouched and ads2 stays empty, even if later beans have pictures.
            if (!TextUtils.isEmpty(headAdData.get(0).getPic())) {
                for (int i = 0; i < headAdData.size(); i++) {
                    // Adds every bean's picture, empty ones included, so ads2 index i matches
                    // headAdData index i inside the adapter.
                    ads2.add(headAdData.get(i).getPic());
                }
                // The adapter gets the full bean list and the video flag, while setAdapter gets
                // the URL list; both lists are the same length.
                UrlImgAdapter adapter = new UrlImgAdapter(activity, isAdVideo, headAdData);
                banners.setAdapter(adapter, ads2);
            }
        }
    }

    /**
     * Fetches the cities under a given id, with type passed through unchanged; results go to
     * getCitysData, separate from the province list delivered by getHomeAdData.
     */
    public void getCitys(String id, String type) {
        try {
            addSubscription(mApiService.getIndexCitys(id, type), new Subscriber<CityDataReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CityDataReturn cdr) {
                    int result = cdr.getResult();
                    switch (result) {
                        case 1:
                            mView.getCitysData(cdr.getCity());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(cdr.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Asks the server to switch the user's city; unlike the other requests, failures are reported
     * as getSwitchSucc(false) with no message.
     */
    public void getSwitchCitys(String city) {
        try {
            addSubscription(mApiService.getSwitchCitys(city), new Subscriber<CityDataReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A network or parsing error is shown to the view the same way as a server
                    // refusal.
                    mView.getSwitchSucc(false);
                }

                @Override
                public void onNext(CityDataReturn cdr) {
                    int result = cdr.getResult();
                    switch (result) {
                        case 1:
                            mView.getSwitchSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            // Any code other than 1, 2 or 3 counts as a failed switch, and the
                            // server's info text is dropped.
                            mView.getSwitchSucc(false);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSwitchSucc(false);
        }
    }

    /**
     * Shows a confirm dialog whose prompt contains message; district is not read here, and the
     * cancel label comes from the permission_cancel resource.
     */
    public void showRemindDialog2(Context activity, String message, String district, final String latitude, final String longitude) {
        CommonDialog dialog = CommonDialog.getAlertDialog(activity, -1, "提示", "系统定位到您在" + message + ",是否切换到当前城市", "立即切换", activity.getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The switch request is sent before dismiss, so the result comes back through
                // getSwitchSucc once the dialog has closed.
                getSwitchCitys2(latitude, longitude);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, 0.8f);
        // Touching outside does not close the dialog, so the user has to choose one of the two
        // buttons or press back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the two strings to the location endpoint and reports success or failure through
     * getSwitchSucc like getSwitchCitys, with codes 2 and 3 still going to getTokenError.
     */
    public void getSwitchCitys2(String token, String city) {
        try {
            addSubscription(mApiService.getIndexLocation(token, city), new Subscriber<BankListReturn4>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSwitchSucc(false);
                }

                @Override
                public void onNext(BankListReturn4 blr) {
                    int result = blr.getResult();
                    switch (result) {
                        case 1:
                            mView.getSwitchSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getSwitchSucc(false);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSwitchSucc(false);
        }
    }

    /**
     * Maps a menu position from 1 to 8 to a screen; any other value, such as 0 or 9, opens
     * nothing.
     */
    public void goToActivity(int position, Context context, HomeFragment2 homeFragment2) {
        Intent intent = null;
        switch (position){
            case 1:
                // Positions 1 and 2 start from the stored activity field, while the rest use the
                // context argument.
                YmHomeListActivity.actionStart(activity);
                break;
            case 2:
                YmLianJiaListActivity.actionStart(activity);
                break;
            case 3:
                YmdindexActivity.actionStart(context);
                break;
            case 4:
                intent = new Intent(context, MainActivity.class);
                // MainActivity reads index_activity to choose which tab or page to show; position
                // 4 sends 5 and position 5 sends 6.
                intent.putExtra("index_activity", 5);
                context.startActivity(intent);
                break;
            case 5:
                // The event is posted before MainActivity starts, so subscribers that are already
                // registered get it before the new screen opens.
                EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_xez"));
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("index_activity", 6);
                context.startActivity(intent);
                break;
            case 6:
                // The int passed to each list screen selects a variant: 2 here, and 0 and 1 for
                // positions 7 and 8 on the same anchor list screen.
                YmChuangyeListActivity.actionStart(context, 2);
                break;
            case 7:
                YmZhuboListActivity.actionStart(context, 0);
                break;
            case 8:
                YmZhuboListActivity.actionStart(context, 1);
                break;
        }
    }

    /**
     * 开始动画
     *
     * @param bottomBar
     * @param view
     */
    public void startAnim(BottomBarLayout bottomBar, View view, LinearLayout layout1, LinearLayout layout2) {
        // Hides the chrome: the bottom bar and view move down by the bar's height, and both
        // layouts slide right by getRight()+getWidth(), for example 300+100=400 px.
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(bottomBar, "translationY", (float) 0, (float) bottomBar.getHeight()),
                ObjectAnimator.ofFloat(view, "translationY", (float) 0, (float) bottomBar.getHeight()),
                ObjectAnimator.ofFloat(layout1, "translationX", (float) 0, layout1.getRight() + layout1.getWidth()),
                ObjectAnimator.ofFloat(layout2, "translationX", (float) 0, layout2.getRight() + layout2.getWidth())
        );
        // Decelerate easing over 600 ms; all four animators share this timing because it is set on
        // the set, not on each animator.
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        animatorSet1.setDuration(600);
        // Both listener methods do nothing beyond the base class, so the animation has no side
        // effects when it starts or ends.
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // Sizes are read when the set is built, so calling this before layout gives zero heights
        // and widths and nothing moves.
        animatorSet1.start();
    }
    /**
     * 结束动画
     *
     * @param bottomBar
     * @param view
     */
    public void stopAnim(BottomBarLayout bottomBar, View view, LinearLayout layout1, LinearLayout layout2) {
        // Mirror of startAnim: each view goes from the same offsets back to 0, so calling it after
        // startAnim brings everything back to where it was.
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(
                ObjectAnimator.ofFloat(bottomBar, "translationY", (float) bottomBar.getHeight(), (float) 0),
                ObjectAnimator.ofFloat(view, "translationY", (float) bottomBar.getHeight(), (float) 0),
                ObjectAnimator.ofFloat(layout1, "translationX", (float) layout1.getRight() + layout1.getWidth(), (float) 0),
                ObjectAnimator.ofFloat(layout2, "translationX", (float) layout2.getRight() + layout2.getWidth(), (float) 0)
        );
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.setDuration(600);
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        // A call made while startAnim is still running begins at the full offset, so the views may
        // jump before they slide back.
        animatorSet2.start();
    }
}
