/*
 * Drives the investment screens of the view with two queries that load data for display and two
 * submissions that send the user's input, each one a single request handed to addSubscription from
 * BasePresenter. Every response is routed by its result code the same way: 1 passes the payload or
 * a success flag to the view, 2 and 3 both call getTokenError, and any other code shows the
 * server's info text.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdMoneyReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectReturn;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexInputMoneyStateView;

import rx.Subscriber;

/**
 *投资
 */
public class YmdIndexInputMoneyPresenter extends BasePresenter<IymdIndexInputMoneyStateView> {

    /**
     * Used only to read R.string.global_request_error with getString when a request fails.
     */
    private Activity activity;

    public YmdIndexInputMoneyPresenter(IymdIndexInputMoneyStateView mView, Activity activity) {
        super(mView);
        this.activity = activity;

    }

    /*
    投资申请查询
     */
    public void getIndexYmdEntry() {

        try {
            // The Subscriber's callbacks are the only way results reach the view, since the method
            // returns nothing; onCompleted stays empty because onNext has already updated the
            // view.
            addSubscription(mApiService.getIndexYmdEntry(), new Subscriber<YmdMoneyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    // Transport or parse failures show the generic localized message, not any text
                    // from the server.
                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(YmdMoneyReturn asisAssociationReturn) {
                    int state = asisAssociationReturn.getResult();
                    // For example, getResult() of 1 shows the detail, 2 or 3 trigger
                    // getTokenError, and 0 or any other value shows getInfo() as the error.
                    switch (state) {
                        default:
                            mView.getQuestError(asisAssociationReturn.getInfo());
                            break;
                        case 1:

                            mView.getUserTeam(asisAssociationReturn.getDetail());

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }
                }
            });
        } catch (Exception e) {
          // Catches exceptions thrown while building or subscribing to the request and reports
          // them the same way as onError.
          mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /*
   美容过程投资提交",
 */
    public void getIndexInput(String money) {
        // Submits money exactly as given, with no check here. The view learns the outcome through
        // getSubmit(true) or getSubmit(false). A result other than 1, 2 or 3 instead shows
        // getInfo() through getQuestError, and getSubmit is not called.
        try {
            addSubscription(mApiService.getIndexYmdInfo6(money), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // For submissions, failures are reported through getSubmit(false), not through
                    // getQuestError as they are for the queries.
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(YmdApplyReturn returnInfo) {

                    int state = returnInfo.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(returnInfo.getInfo());
                            break;
                        case 1:

                            mView.getSubmit(true);

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }

                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }

    /*
   空白会议室投资查询",
 */
    public  void getIndexYmdEmpty(){
        try {
            // Uses the same dispatch as getIndexYmdEntry, except that result 1 passes getList() to
            // getUserTeam2 instead of passing getDetail() to getUserTeam.
            addSubscription(mApiService.getIndexYmdEmpty(), new Subscriber<YmdProjectReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(YmdProjectReturn asisAssociationReturn) {
                    int state = asisAssociationReturn.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(asisAssociationReturn.getInfo());
                            break;
                        case 1:

                            mView.getUserTeam2(asisAssociationReturn.getList());

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /*
   空白会议室投资安排",
 */
    public void getIndexYmdEmptyIns(String project_id, String content) {
        try {
            // Sends project_id and content unchanged. Result handling matches getIndexInput:
            // getSubmit(false) on a transport failure or a thrown exception.
            addSubscription(mApiService.getIndexYmdEmptyIns(project_id, content), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(YmdApplyReturn returnInfo) {

                    int state = returnInfo.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(returnInfo.getInfo());
                            break;
                        case 1:

                            mView.getSubmit(true);

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }

                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }
}
