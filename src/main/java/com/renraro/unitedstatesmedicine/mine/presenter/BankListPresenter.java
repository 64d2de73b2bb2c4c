/*
 * Drives the bank-card list screen: it asks the API for a page of the user's bank cards, sets a
 * card as default, and unbinds a card after the user confirms in a dialog. Each request goes to
 * addSubscription with a Subscriber that maps the response's result code onto a BankListView call.
 * Code 1 is success, 2 or 3 go to getTokenError, and any other code passes the server's info text
 * to getQuestError. The unbind path runs through showRemindDialog first, whose confirm button
 * calls getUserBankAddDelete with the card id.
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
import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.mine.view.BankListView;

import rx.Subscriber;

public class BankListPresenter extends BasePresenter<BankListView> {

    /**
     * Used only to look up the shared request-error string resource when the list request fails.
     */
    private Activity activity;

    public BankListPresenter(BankListView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Loads one page of cards; page is passed through unchanged, and on success the response list
     * goes straight to getList without filtering.
     */
    public void getUserBank(String page) {
        try {
            addSubscription(mApiService.getUserBank(page), new Subscriber<BankListReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Transport or parsing failures arrive here asynchronously and show the shared
                    // error text, not any server info.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(BankListReturn blr) {
                    int result = blr.getResult();
                    if (result == 1) {
                        mView.getList(blr.getList());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(blr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously while building or subscribing the request reach
            // this catch; they get the same message as onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    public void showRemindDialog(Context context, final BankListBean bean) {
        // The dialog is shown before its content is set because AlertDialog installs its own
        // layout when first shown, which would replace an earlier setContentView.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);

        TextView pop_check_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText("确认解绑");

        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns the id into the String the delete
                // request takes; the dialog closes right after the request starts, without waiting
                // for its result.
                getUserBankAddDelete(bean.getId()+"");
                dialog.dismiss();
            }
        });

        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void getUserBankAddDefault(String bank_id) {
        try {
            addSubscription(mApiService.getUserBankAddDefault(bank_id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.setDefault("设置失败");
                }

                @Override
                public void onNext(BankListReturn2 blr) {
                    // Success and both failure paths report through setDefault with a fixed
                    // message, but a reply whose code is not 1, 2 or 3 goes to getQuestError with
                    // the server's info instead.
                    int result = blr.getResult();
                    if (result == 1) {
                        mView.setDefault("设置成功");
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(blr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.setDefault("设置失败");
        }
    }

    /**
     * Unbinds a card and reports its outcome through setDefault too, with unbind wording, so the
     * view's setDefault handler receives both default-setting and unbind messages.
     */
    public void getUserBankAddDelete(String bank_id) {
        try {
            addSubscription(mApiService.getUserBankAddDelete(bank_id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.setDefault("解绑失败");
                }

                @Override
                public void onNext(BankListReturn2 blr) {
                    int result = blr.getResult();
                    if (result == 1) {
                        mView.setDefault("解绑成功");
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(blr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.setDefault("解绑失败");
        }
    }
}
