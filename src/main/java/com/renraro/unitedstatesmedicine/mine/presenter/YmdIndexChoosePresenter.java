/*
 * Loads data for a selection screen and submits the choice. getIndexYmdProject and getIndexYmdDoc
 * both fill a list by ho_id, getIndexApplyPage fetches a name for the same ho_id, and
 * getIndexYmdApply submits ho_id, status, doc_id and project_id. Every call reads a
 * YmdProjectReturn and treats result 1 as success, 2 or 3 as a token error, and any other code as
 * an error shown with the server's info text. The three loaders show the generic request-error
 * string on failure, while the submit reports getApplay(false).
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexChhooseView;

import rx.Subscriber;

public class YmdIndexChoosePresenter extends BasePresenter<IymdIndexChhooseView> {

    private Activity activity;

    public YmdIndexChoosePresenter(IymdIndexChhooseView iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }
    /**
     * doc_id is forwarded unchanged. This and getIndexYmdDoc both deliver into getUserTeam, so the
     * view cannot tell which request filled it.
     */
    public void getIndexYmdProject(String ho_id,String doc_id) {
        try {
            addSubscription(mApiService.getIndexYmdProject(ho_id, doc_id), new Subscriber<YmdProjectReturn>() {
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
                        // Only the list is read, and an empty or null list is passed on as it is.
                        // For example, a reply with result 1 and an empty list still reaches
                        // getUserTeam, leaving the view to handle an empty selection.
                        mView.getUserTeam(result.getList());
                    } else if (resultValue == 2 || resultValue == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(result.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception from building or registering the request is handled the same
            // way as a transport failure.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * Same return type and view callback as getIndexYmdProject, without a doc_id argument.
     */
    public void getIndexYmdDoc(String ho_id) {
        try {
            // Only ho_id is sent here, so the list returned depends on that id alone.
            addSubscription(mApiService.getIndexYmdDoc(ho_id), new Subscriber<YmdProjectReturn>() {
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
     * status, doc_id and project_id are passed as strings, unchanged. A transport or synchronous
     * failure reports getApplay(false), while a server rejection uses getQuestError.
     */
    public void getIndexYmdApply(String ho_id,String status,String doc_id,String project_id) {
        try {
            // The reply is parsed as a YmdProjectReturn, but only its result code and info are
            // read.
            addSubscription(mApiService.getIndexYmdApply(ho_id, status, doc_id, project_id), new Subscriber<YmdProjectReturn>() {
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
                        // Success carries no data, so getApplay(true) is the view's only signal. A
                        // result of 0, for example, goes to getQuestError and never to
                        // getApplay(false).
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
     * Uses the same ho_id as the list loaders but reads only getName from the reply, which it
     * passes to the view's getName.
     */
    public void getIndexApplyPage(String ho_id) {
        try {
            addSubscription(mApiService.getIndexApplyPage(ho_id), new Subscriber<YmdProjectReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    // As in the other loaders, a transport failure or an exception before
                    // subscription shows the localized global_request_error text and no server
                    // message.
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
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
