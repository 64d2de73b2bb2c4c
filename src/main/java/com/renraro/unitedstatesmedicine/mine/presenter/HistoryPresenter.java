/*
 * Fetches paged list data, city data and delete or switch results from the server and passes them
 * to IHistoryView, and slides a layout down and back by 41 dp. Each request method follows one
 * pattern: result 1 hands the payload to the view, 2 and 3 call getTokenError, and other codes or
 * failures go to an error callback. getUserhistory, getUserhistory2 and getIndexPageHos all feed
 * the same getHistoryList method, so the view cannot tell which request a list came from. showAnim
 * and showAnimOut run the same slide in opposite directions.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CityDataReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataAdReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListReturn3;
import com.renraro.unitedstatesmedicine.mine.view.IHistoryView;
import com.renraro.unitedstatesmedicine.show.bean.ShowListReturn;

import rx.Subscriber;

public class HistoryPresenter extends BasePresenter<IHistoryView> {

    /**
     * Only used for the shared request-error string resource; the animations take their context
     * from MyApplication.
     */
    private Activity activity;

    public HistoryPresenter(IHistoryView historyView, Activity activity) {
        super(historyView);
        this.activity = activity;
    }

    /**
     * The page is passed through unchanged as a String; result 1 delivers getUserAccount to
     * getHistoryList. Network errors and exceptions thrown while starting the request show the
     * generic request-error string, while other result codes show the server's info.
     */
    public void getUserhistory(String page) {
        try {
            addSubscription(mApiService.getUserHistory(page), new Subscriber<UserHistoryListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserHistoryListReturn userHistoryListReturn) {
                    int question_code = userHistoryListReturn.getResult();
                    switch (question_code) {
                        case 1:
                            mView.getHistoryList(userHistoryListReturn.getUserAccount());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(userHistoryListReturn.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Same handling as getUserhistory but sent through editUserAppo4 with an id, and the list
     * arrives in the same getHistoryList callback.
     */
    public void getUserhistory2(String id, String page) {
        try {
            addSubscription(mApiService.editUserAppo4(id, page), new Subscriber<UserHistoryListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserHistoryListReturn2 userHistoryListReturn2) {
                    int question_code = userHistoryListReturn2.getResult();
                    switch (question_code) {
                        case 1:
                            mView.getHistoryList(userHistoryListReturn2.getUserAccount());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(userHistoryListReturn2.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }




    /*
* 布局向下平移41dp动画
* */
    public void showAnim(final LinearLayout lin) {
        // Moves the layout from rest down by the offset UIUtil.dip2px gives for 41 over 600 ms,
        // slowing towards the end. Only translationY changes, so the layout keeps its slot in the
        // parent and other views do not reflow.
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // The start value is fixed at 0, so a layout already shifted jumps back to 0 before
        // sliding down again.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(lin, "translationY", 0,
                UIUtil.dip2px(MyApplication._instance, 41));//设置动画
        animatorSet.playTogether(translationY);//组合动画
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(600);//设置时间
        // The listener only calls through to the adapter and adds no behaviour.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator arg0) {
                super.onAnimationStart(arg0);
            }


            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet.start();

    }

   /*
* 布局平移回原位动画
* */
    public void showAnimOut(final LinearLayout lin) {
        // Reverse of showAnim, from the 41 dp offset back to 0 over 600 ms; because the start
        // value is fixed, a layout at rest first jumps to the offset.
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(lin, "translationY",
                UIUtil.dip2px(MyApplication._instance, 41), 0);//设置动画
        animatorSet.playTogether(translationY);//组合动画
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(600);//设置时间
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator arg0) {
                super.onAnimationStart(arg0);
            }


            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet.start();

    }


    /*
* 删除展示
* */
    public void getShowBuyListDelete(String petId) {
        // Result 1 reports true; a network error or start-up exception reports false, but another
        // result code shows the server's info through getQuestError instead of calling
        // getDeleteSucc.
        try {
            addSubscription(mApiService.getShowBuyListDelete(petId), new Subscriber<ShowListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getDeleteSucc(false);
                }

                @Override
                public void onNext(ShowListReturn homeDataAdReturn) {
                    int error_code = homeDataAdReturn.getResult();
                    switch (error_code) {
                        case 1:
                            mView.getDeleteSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(homeDataAdReturn.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getDeleteSucc(false);
        }
    }

    //获取主页广告数据中的省份和当前城市
    public void getHomeAdData() {
        // On result 1 the view gets the province data first, then the current city, both from one
        // response.
        try {
            addSubscription(mApiService.getIndexADData(), new Subscriber<HomeDataAdReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeDataAdReturn homeDataAdReturn) {
                    int error_code = homeDataAdReturn.getResult();
                    switch (error_code) {
                        case 1:
                            mView.getCitys(homeDataAdReturn.getProvince());
                            mView.getCurrentCity(homeDataAdReturn.getCity());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(homeDataAdReturn.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    //医院首页列表
    public void getIndexPageHos(String name, String page) {
        // Lists hospitals by name and page; result 1 goes to the same getHistoryList callback as
        // the history requests, and the rest of the mapping matches them.
        try {
            addSubscription(mApiService.getIndexPageHos(name, page), new Subscriber<UserHistoryListReturn3>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(UserHistoryListReturn3 userHistoryListReturn) {
                    int question_code = userHistoryListReturn.getResult();
                    switch (question_code) {
                        case 1:
                            mView.getHistoryList(userHistoryListReturn.getUserAccount());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(userHistoryListReturn.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

  /*
* 获取所有的城市
* */
    public void getCitys(String id, String type) {
        try {
            // Result 1 hands over the city list for the given id and type.
            addSubscription(mApiService.getIndexCitys(id, type), new Subscriber<CityDataReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CityDataReturn citySortReturn) {
                    // Codes 2 and 3 are token errors and other codes show the server's info; a
                    // network error shows the generic request-error string.
                    int error_code = citySortReturn.getResult();
                    switch (error_code) {
                        case 1:
                            mView.getCitysData(citySortReturn.getCity());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(citySortReturn.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    //设置更换城市接口
    public void getSwitchCitys(String city) {
        // Every failure path, including other result codes and exceptions at start, reports false;
        // only 2 and 3 go to getTokenError.
        try {
            addSubscription(mApiService.getSwitchCitys(city), new Subscriber<CityDataReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSwitchSucc(false);
                }

                @Override
                public void onNext(CityDataReturn citySortReturn) {
                    int error_code = citySortReturn.getResult();
                    switch (error_code) {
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

}
