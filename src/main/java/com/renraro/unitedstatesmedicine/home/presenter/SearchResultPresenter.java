/*
 * Runs the search-results screen's network calls and sends their outcomes to ISearchResultView.
 * The calls are a keyword search, adding and removing a favor, adding and removing an attention
 * (subscription), and deleting a show. Each request comes from mApiService and is registered
 * through addSubscription with an anonymous Subscriber. Every onNext reads the same result code: 1
 * means success, 2 or 3 calls getTokenError, and any other value passes the server's info text to
 * getQuestError. Stream errors and exceptions thrown while the request is being set up go to the
 * method's failure callback instead. share opens a ShareDialog2 directly and does not touch the
 * network.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;
import android.content.Context;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.home.bean.SearchResultReturn;
import com.renraro.unitedstatesmedicine.home.view.ISearchResultView;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog2;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SearchResultPresenter extends BasePresenter<ISearchResultView> {
    /**
     * Used by the search request to resolve the generic error string resource for both of its
     * failure paths.
     */
    private Activity activity;
    private ShareDialog2 dialog;
    private String title;
    private String url;

    public SearchResultPresenter(ISearchResultView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 搜索结果
     */
    public void getSearchReusult(String uid, String token, String txt) {
        try {
            // The uid, token and search text are passed straight to getHomeSearch. The view hears
            // back through exactly one of getQuestError, getTokenError or the four list setters.
            addSubscription(mApiService.getHomeSearch(uid, token, txt), new Subscriber<SearchResultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Transport or parsing failures carry no server message, so the view gets the
                    // localized generic request-error text.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(SearchResultReturn searchResultReturn) {
                    int result = searchResultReturn.getResult();
                    if (result == 1) {
                        // On success the four result groups go to the view in this order: shows,
                        // hospitals, doctors, cheap items. Each setter gets whatever the response
                        // holds, even an empty or absent group.
                        mView.getSHowList(searchResultReturn.getShow());
                        mView.getHospitalList(searchResultReturn.getHospital());
                        mView.getDoctorList(searchResultReturn.getDoctor());
                        mView.getCheap(searchResultReturn.getCheap());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(searchResultReturn.getInfo());
                    }

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the request is built or subscribed,
            // and shows the same generic text as onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    /**
     * 收藏
     */
    public void getShowFavor(String token) {
        try {
            addSubscription(mApiService.getShowFavor(token), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Only transport failures report false here. A non-success result code goes to
                    // getQuestError instead, so the view gets a different callback for each kind
                    // of failure.
                    mView.getFavorSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int result = showFravorReturn.getResult();
                    if (result == 1) {
                        mView.getFavorSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showFravorReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorSucc(false);
        }
    }

    /**
     * 取消收藏
     */
    public void getShowFavorCancel(String token) {
        try {
            addSubscription(mApiService.getShowFavorCancel(token), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Mirrors getShowFavor: a network failure reports false, while server-side
                    // rejections arrive through getQuestError or getTokenError.
                    mView.getFavorCancelSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int result = showFravorReturn.getResult();
                    if (result == 1) {
                        mView.getFavorCancelSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showFravorReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getFavorCancelSucc(false);
        }
    }

    /**
     * 订阅
     */
    public void getShowAttention(String token) {
        try {
            addSubscription(mApiService.getShowAttention(token), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Same split as the favor calls: false only for stream errors, and the
                    // server's info text for other result codes.
                    mView.getAttentionSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    if (result == 1) {
                        mView.getAttentionSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(consultReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionSucc(false);
        }
    }

    /**
     * 取消订阅
     */
    public void getShowAttentionCancel(String token) {
        try {
            addSubscription(mApiService.getShowAttentionCancel(token), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A false result means the cancel request never produced a usable response,
                    // not that the server refused it.
                    mView.getAttentionCancelSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    int result = consultReturn.getResult();
                    if (result == 1) {
                        mView.getAttentionCancelSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(consultReturn.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionCancelSucc(false);
        }
    }

    /**
     * Opens a ShareDialog2 built from the arguments, with its boolean flag set to false. The
     * dialog is shown only after the JSON puts succeed, because show() sits inside the same try; a
     * JSONException is printed and no dialog appears.
     */
    public void share(String shareUrl, String title, Context context, String userId, String showId, int isAuth, IDeleteShow deleteShow, String uid, String token, int type, String picc) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("show_id", userId);
            data.put("user_id", showId);
            jsonObject.put("shows", data);
            new ShareDialog2(context, shareUrl, title, userId, false, isAuth, deleteShow, uid, token, type, picc).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除案例
     */
    public void editShowDelete(String token) {
        try {
            // Follows the shared result-code pattern, but with BankListReturn2 as the response
            // type. Success and transport failure both arrive through getDelete.
            addSubscription(mApiService.editShowDelete(token), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 bankListReturn2) {
                    int result = bankListReturn2.getResult();
                    if (result == 1) {
                        mView.getDelete(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(bankListReturn2.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getDelete(false);
        }
    }
}
