/*
 * Loads goods lists for a category screen and routes each server reply to an ICatetoryView. Both
 * public methods hand an API observable to addSubscription with a Subscriber that maps the reply's
 * result code: 1 passes the cate list and the distribution flag to getGoodsList, 2 or 3 raise
 * getTokenError, and any other code shows the server's info text. Transport errors and exceptions
 * thrown while the request is built both show the app's generic request-error string, read from
 * the Activity held at construction.
 */
package com.renraro.unitedstatesmedicine.shopping.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListReturn;
import com.renraro.unitedstatesmedicine.shopping.view.ICatetoryView;

import rx.Subscriber;

public class CatetoryPresenter extends BasePresenter<ICatetoryView> {

    /**
     * Used only to read R.string.global_request_error when a request fails.
     */
    private Activity activity;

    public CatetoryPresenter(ICatetoryView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * Fetches one page of a category's goods; id, page and order go to the API as given, with no
     * checks here.
     */
    public void getGoodscatetory(String id, String page, String order) {
        try {
            addSubscription(mApiService.getGoodscatetory(id, page, order), new Subscriber<GoodsIndexListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsIndexListReturn goodsIndexListReturn) {
                    int status = goodsIndexListReturn.getResult();
                    switch (status) {
                        // Result 1 is the success code; the view gets the cate list and the
                        // is_distribute flag in one call.
                        case 1:
                            mView.getGoodsList(goodsIndexListReturn.getCate(),goodsIndexListReturn.isIs_distribute());
                            break;
                        // Codes 2 and 3 share one path: both are treated as a token problem rather
                        // than shown as a message.
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(goodsIndexListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Same result handling and same view callback as getGoodscatetory, so the view cannot tell
     * which call answered.
     */
    public void getGoodsList(String page, String order, String shop_id, String name) {
        try {
            addSubscription(mApiService.getGoodsList(page, order, shop_id, name), new Subscriber<GoodsIndexListReturn>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsIndexListReturn goodsIndexListReturn) {
                    int status = goodsIndexListReturn.getResult();
                    switch (status) {
                        case 1:
                            mView.getGoodsList(goodsIndexListReturn.getCate(),goodsIndexListReturn.isIs_distribute());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(goodsIndexListReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
