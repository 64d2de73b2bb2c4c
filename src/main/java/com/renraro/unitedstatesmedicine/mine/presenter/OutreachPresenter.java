/*
 * Requests one list through getUserShare3 and hands it to IOutreachView. Result 1 passes getList()
 * to the view's getList, results 2 and 3 both call getTokenError, and any other code passes the
 * server info to onError. Transport errors and setup exceptions show the fixed "数据错误" text through
 * that same onError, so the callback alone does not tell a local failure from a server rejection.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.activity.OutreachActivity;
import com.renraro.unitedstatesmedicine.mine.bean.PostsListReturn;
import com.renraro.unitedstatesmedicine.mine.view.IOutreachView;

import rx.Subscriber;

public class OutreachPresenter extends BasePresenter<IOutreachView> {
    private OutreachActivity activity;

    public OutreachPresenter(IOutreachView view, OutreachActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * No arguments are sent, and each call starts a new request through addSubscription.
     */
    public void getUserShare3() {
        try {
            addSubscription(mApiService.getUserShare3(), new Subscriber<PostsListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.onError("数据错误");
                }

                @Override
                public void onNext(PostsListReturn homeReturn) {
                    int result = homeReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getList(homeReturn.getList());
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.onError(homeReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.onError("数据错误");
        }
    }


}
