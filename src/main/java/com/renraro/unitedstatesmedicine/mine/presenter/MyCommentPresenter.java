/*
 * Backs a screen that lists the user's comments. It loads them page by page, asks for confirmation
 * before a delete, and then sends the delete request for the chosen id. Each request goes through
 * addSubscription with an rx Subscriber whose onNext maps the server's integer result onto
 * IMyCommentView callbacks. Transport errors, and exceptions thrown while the request is set up,
 * become error callbacks instead. The stored Activity only supplies the generic request-error
 * string.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.MyCommentReturn;
import com.renraro.unitedstatesmedicine.mine.view.IMyCommentView;

import rx.Subscriber;

public class MyCommentPresenter extends BasePresenter<IMyCommentView> {
    /**
     * Read only to resolve R.string.global_request_error for the failure messages below.
     */
    private Activity activity;


    public MyCommentPresenter(IMyCommentView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Loads the given page of comments. Result 1 passes the list to the view, 2 and 3 both go to
     * getTokenError, and any other code shows the server's info text.
     */
    public void getOrderCommentAdd(final String page) {
        try {
            // The page string goes to the API unchanged; nothing here checks it for empty or
            // non-numeric values.
            addSubscription(mApiService.getOrderCommentAdd(page), new Subscriber<MyCommentReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Only transport and parsing failures reach this point, not the server's own
                    // error codes, so the user sees the fixed generic text rather than an info
                    // message.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(MyCommentReturn myCommentReturn) {
                    int result = myCommentReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getHistoryList(myCommentReturn.getList());
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(myCommentReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while the request is being built or subscribed;
            // failures after that arrive through onError above.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 显示提示弹框
     *
     * @param context
     */
    public void showRemindDialog(Context context, String title, final String id) {
        // The dialog can be cancelled by back press or an outside touch. It is shown before
        // setContentView, so the custom layout replaces the layout the dialog installs when it is
        // shown.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(inflate);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.pop_check_sure);
        tv_sure.setText("确定");
        TextView tv_cLose = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView tv_title = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        tv_title.setText(title);
        // Confirm starts the delete for the captured id and closes the dialog at once; the outcome
        // arrives later through getDeleteSucc, getTokenError or getQuestError.
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDeleteOrder(id);
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog; no request is sent.
        tv_cLose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Result 1 reports getDeleteSucc(true), and 2 or 3 call getTokenError. Any other code shows
     * the server info through getQuestError, so getDeleteSucc(false) comes only from onError or a
     * setup exception.
     */
    private void getDeleteOrder(String id) {
        try {
            addSubscription(mApiService.getOrderCommentDelete(id), new Subscriber<AppoCommentReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getDeleteSucc(false);
                }

                @Override
                public void onNext(AppoCommentReturn2 homeInfoReturn) {
                    int result = homeInfoReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getDeleteSucc(true);
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(homeInfoReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getDeleteSucc(false);
        }
    }
}
