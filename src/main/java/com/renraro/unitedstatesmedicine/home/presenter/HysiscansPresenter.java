/*
 * Drives a physician detail screen through ISysiscansView: each public method sends one request
 * through the inherited mApiService, registers an anonymous Subscriber with addSubscription, and
 * turns the reply into view callbacks. Every handler branches on the reply's result code the same
 * way: 1 delivers data, 2 or 3 calls getTokenError, and any other value shows the reply's info
 * text through getQuestError. Request failures and setup exceptions show a generic error string
 * from resources, except in the two attention methods, which report false instead. No reply is
 * cached here.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HomeCaseRetrun;
import com.renraro.unitedstatesmedicine.home.bean.HomePhysicansDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomePhysiscansReturn;
import com.renraro.unitedstatesmedicine.home.bean.HpySistansAttentionReturn;
import com.renraro.unitedstatesmedicine.home.view.ISysiscansView;

import rx.Subscriber;

public class HysiscansPresenter extends BasePresenter<ISysiscansView> {
    /**
     * Used to resolve the generic request-error string, so it must be non-null whenever a failure
     * callback or setup exception runs.
     */
    private Activity activity;

    /**
     * Keeps the activity for resource lookups; the view goes to the base constructor.
     */
    public HysiscansPresenter(ISysiscansView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }

    /**
     * Loads the physician detail for showsteteId; on result 1 the view gets the attention flag
     * first, then the doctor, show id and is-self flag, in that order.
     */
    public void getHomeDetailConsultant(String showsteteId) {
        // The catch only covers exceptions thrown synchronously while the request is built or
        // passed to addSubscription; failures the request reports later arrive through onError.
        try {
            addSubscription(this.mApiService.getHomeDetailPhysicians(showsteteId), new Subscriber<HomePhysiscansReturn>() {
                // Left empty because every view update happens in onNext or onError.
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    HysiscansPresenter.this.mView.getQuestError(HysiscansPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(HomePhysiscansReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        HysiscansPresenter.this.mView.getAttention(response.is_attention());
                        HysiscansPresenter.this.mView.getConsultant(response.getDoctor(), response.getShow_id(), response.isIs_self());
                    } else if (result == 2 || result == 3) {
                        HysiscansPresenter.this.mView.getTokenError();
                    } else {
                        HysiscansPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Same flow as getHomeDetailConsultant against a different endpoint; on result 1 only the
     * consultant object goes to getConsultant2.
     */
    public void getHomeDetailConsultant2(String showsteteId) {
        try {
            addSubscription(this.mApiService.getHomeDetailPhysiciansData(showsteteId), new Subscriber<HomePhysicansDetailReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    HysiscansPresenter.this.mView.getQuestError(HysiscansPresenter.this.activity.getString(R.string.global_request_error));
                }

                public void onNext(HomePhysicansDetailReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        HysiscansPresenter.this.mView.getConsultant2(response.getConsultant());
                    } else if (result == 2 || result == 3) {
                        HysiscansPresenter.this.mView.getTokenError();
                    } else {
                        HysiscansPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Sends an attention request for showsteteId. Result 1 reports getAttentionSucc(true), and
     * onError or a setup exception reports false, but any result other than 1, 2 or 3 shows the
     * reply's info through getQuestError and never calls getAttentionSucc, so the view cannot rely
     * on that callback alone.
     */
    public void getPhysistansAttention(String showsteteId) {
        try {
            addSubscription(this.mApiService.getPhysistansAttention(showsteteId), new Subscriber<HpySistansAttentionReturn>() {
                public void onCompleted() {
                }

                // A failed request reports false rather than an error message, unlike the detail
                // loaders.
                public void onError(Throwable e) {
                    HysiscansPresenter.this.mView.getAttentionSucc(false);
                }

                public void onNext(HpySistansAttentionReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        HysiscansPresenter.this.mView.getAttentionSucc(true);
                    } else if (result == 2 || result == 3) {
                        HysiscansPresenter.this.mView.getTokenError();
                    } else {
                        HysiscansPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getAttentionSucc(false);
        }
    }

    /**
     * Mirror of getPhysistansAttention for cancelling, with the same branches reported through
     * getAttentionCancelSucc.
     */
    public void getPhysistansAttentionCancel(String showsteteId) {
        try {
            addSubscription(this.mApiService.getPhysistansAttentionCancel(showsteteId), new Subscriber<HpySistansAttentionReturn>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    HysiscansPresenter.this.mView.getAttentionCancelSucc(false);
                }

                public void onNext(HpySistansAttentionReturn response) {
                    int result = response.getResult();
                    if (result == 1) {
                        HysiscansPresenter.this.mView.getAttentionCancelSucc(true);
                    } else if (result == 2 || result == 3) {
                        HysiscansPresenter.this.mView.getTokenError();
                    } else {
                        HysiscansPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getAttentionCancelSucc(false);
        }
    }

    /**
     * Fetches one page of cases; page and pageSize pass through unchanged as strings, so any
     * paging arithmetic belongs to the caller, and on result 1 the list goes to getCase.
     */
    public void getHomeDetailCase(String showsteteId, String page, String pageSize) {
        try {
            addSubscription(this.mApiService.getHomeDetailCase(showsteteId, page, pageSize), new Subscriber<HomeCaseRetrun>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    // getResources().getString resolves the same resource that activity.getString
                    // does in the other methods.
                    HysiscansPresenter.this.mView.getQuestError(HysiscansPresenter.this.activity.getResources().getString(R.string.global_request_error));
                }

                public void onNext(HomeCaseRetrun response) {
                    int result = response.getResult();
                    if (result == 1) {
                        HysiscansPresenter.this.mView.getCase(response.getCases());
                    } else if (result == 2 || result == 3) {
                        HysiscansPresenter.this.mView.getTokenError();
                    } else {
                        HysiscansPresenter.this.mView.getQuestError(response.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            this.mView.getQuestError(this.activity.getResources().getString(R.string.global_request_error));
        }
    }
}
