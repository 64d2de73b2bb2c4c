package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexChhooseView;

import rx.Subscriber;

/**
 * Four requests, all parsed as YmdProjectReturn and sharing the same routing: 1 is success, 2 or 3
 * mean a token error, anything else shows getInfo.
 */
public class YmdIndexChoosePresenter extends BasePresenter<IymdIndexChhooseView> {

    private Activity activity;

    public YmdIndexChoosePresenter(IymdIndexChhooseView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }
    /**
     * type is forwarded unchanged. This and getIndexYmdDoc both deliver into getUserTeam, so the
     * view cannot tell which request filled it.
     */
    public void getIndexYmdProject(String userToken,String type) {
        try {
            addSubscription(mApiService.getIndexYmdProject(userToken, type), new Subscriber<YmdProjectReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(YmdProjectReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getUserTeam(result.getList());
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * Same return type and view callback as getIndexYmdProject, without a type argument.
     */
    public void getIndexYmdDoc(String userToken) {
        try {
            addSubscription(mApiService.getIndexYmdDoc(userToken), new Subscriber<YmdProjectReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(YmdProjectReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getUserTeam(result.getList());
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    
    /**
     * imageList, video and date are passed as strings, unchanged. A transport or synchronous
     * failure reports getApplay(false), while a server rejection uses getQuestError.
     */
    public void getIndexYmdApply(String userToken,String imageList,String video,String date) {
        try {
            addSubscription(mApiService.getIndexYmdApply(userToken, imageList, video, date), new Subscriber<YmdProjectReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getApplay(false);
                }
    
                @Override
                public void onNext(YmdProjectReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getApplay(true);
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getApplay(false);
        }
    }
    /**
     * On result 1 only getName is passed to the view, and the list is ignored.
     */
    public void getIndexApplyPage(String userToken) {
        try {
            addSubscription(mApiService.getIndexApplyPage(userToken), new Subscriber<YmdProjectReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(YmdProjectReturn result) {
                    int resultValue = result.getResult();
                    if (resultValue == 1) {
                        mView.getName(result.getName());
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            // Synchronous failure while subscribing, shown like a network error.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
