/*
 * Loads one page of withdrawal records for a view and shows a reminder dialog that can only be
 * dismissed. getShowWithDrawList sends the page string through the inherited API service and
 * routes the reply to the view by its result code, so the view receives exactly one of three
 * things: the list, a token error, or an error message. showRemindDialog does not depend on the
 * request and builds its dialog from whatever context the caller passes.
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
import com.renraro.unitedstatesmedicine.mine.bean.WithDrawListReturn;
import com.renraro.unitedstatesmedicine.mine.view.IUserMoneyView2;

import rx.Subscriber;

public class UserMoneyPresenter2 extends BasePresenter<IUserMoneyView2> {

    private Activity activity;

    public UserMoneyPresenter2(IUserMoneyView2 iView, Activity activity) {
        super(iView);
        this.activity = activity;
    }
    /**
     * page is passed as a string, unchanged, so any numbering scheme belongs to the server. The
     * catch handles exceptions thrown while the request is built or registered, and reports them
     * with the same generic message as a failed request.
     */
    public void getShowWithDrawList(String page) {
        try {
            addSubscription(mApiService.getShowWithDrawList(page), new Subscriber<WithDrawListReturn>() {
                @Override
                public void onCompleted() {
    
                }
                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }
    
                @Override
                public void onNext(WithDrawListReturn result) {
                    // Code 1 delivers the list, codes 2 or 3 signal a token problem, and anything
                    // else shows the server's info text. For example, a result of 0 ends in
                    // getQuestError(result.getInfo()).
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
    public void showRemindDialog(final Context context, String tips) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // it is first shown, and that layout would replace any view set earlier.
        dialog.show();
        final View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        final TextView mSure = (TextView) view.findViewById(R.id.pop_check_sure);
        mSure.setText("确定");
        final TextView mCancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        final TextView mTips = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        mTips.setText(tips);
        // Both buttons only dismiss the dialog, and the caller is never told which one was tapped.
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
