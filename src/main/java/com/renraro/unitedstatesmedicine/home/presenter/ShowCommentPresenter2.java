/*
 * Presenter for comment screens: it sends comment list, add and delete requests through the
 * inherited mApiService and addSubscription, and turns each response into calls on the bound
 * IShowCommentView2. Every request uses the same outcome mapping: result code 1 delivers data or a
 * true flag, codes 2 and 3 report a token error, and any other code passes the server's info text
 * to getQuestError. Stream errors, and exceptions thrown while the request is being set up, fall
 * back to either the generic request-error string or a false flag. The two dialog helpers ask the
 * user to confirm before starting one of the three delete requests. The activity is kept only to
 * look up string resources.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn;
import com.renraro.unitedstatesmedicine.home.view.IShowCommentView2;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.show.bean.CommentListRetrun2;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;

import rx.Subscriber;

public class ShowCommentPresenter2 extends BasePresenter<IShowCommentView2> {

    /**
     * Used only to resolve the generic request-error string in failure paths, so it must be
     * non-null before a list request can fail.
     */
    private Activity activity;


    /**
     * The view goes to the base presenter, which exposes it as mView to every callback below.
     */
    public ShowCommentPresenter2(IShowCommentView2 mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * Loads one page of comments for id; page is passed to the service as given, with no parsing
     * or range check. The method returns at once, and the page reaches the view later through
     * getShowComment with the comment list and the total number.
     */
    public void getShopCommentList(String id, String page) {
        try {
            // The anonymous subscriber is the only path from the response to the view, and
            // onCompleted is left empty because onNext already handles every result code.
            addSubscription(mApiService.getShopCommentList2(id, page), new Subscriber<CommentListRetrun2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any stream error, such as a network or parse failure, is shown as the
                    // localized generic message and not as the exception's own text.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CommentListRetrun2 loginReturn) {
                    // Worked cases: result 1 passes comments and count to the view; result 2 or 3
                    // calls getTokenError; result 0 or 4 falls to default and shows the server's
                    // info string.
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getShowComment(loginReturn.getComment(), loginReturn.getNumber());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            // This catches exceptions thrown synchronously while the request is built or
            // subscribed, which never reach onError.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Same contract and result mapping as getShopCommentList, but the page comes from the
     * getShopCommentList3 service call.
     */
    public void getShopCommentList2(String id, String page) {
        try {
            addSubscription(mApiService.getShopCommentList3(id, page), new Subscriber<CommentListRetrun2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CommentListRetrun2 loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getShowComment(loginReturn.getComment(), loginReturn.getNumber());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Submits id, price and fee through getCheapCommentAdd, and success is reported only as
     * getCommentAdd(true), with no response data.
     */
    public void getShowCommentAdd(String id, String price, String fee) {
        try {
            addSubscription(mApiService.getCheapCommentAdd(id, price, fee), new Subscriber<CheapMoreReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A stream error reports false here, but a server rejection with an unlisted
                    // code goes to getQuestError. A view that waits on getCommentAdd to end a
                    // pending state must therefore also handle getQuestError and getTokenError.
                    mView.getCommentAdd(false);
                }

                @Override
                public void onNext(CheapMoreReturn loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getCommentAdd(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getCommentAdd(false);
        }
    }

    /**
     * Identical to getShowCommentAdd except that it calls getCheapCommentAdd2.
     */
    public void getShowCommentAdd2(String id, String price, String fee) {
        try {
            addSubscription(mApiService.getCheapCommentAdd2(id, price, fee), new Subscriber<CheapMoreReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getCommentAdd(false);
                }

                @Override
                public void onNext(CheapMoreReturn loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getCommentAdd(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getCommentAdd(false);
        }
    }


    /**
     * Overload without a price: it posts through getVideoCommentAdd with a ShowFravorReturn
     * response, which is mapped to the same view callbacks as the three-argument form.
     */
    public void getShowCommentAdd2(String id, String fee) {
        try {
            addSubscription(mApiService.getVideoCommentAdd(id, fee), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getCommentAdd(false);
                }

                @Override
                public void onNext(ShowFravorReturn loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getCommentAdd(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getCommentAdd(false);
        }
    }

    /**
     * Deletes through getShopCommentListDelete2 and reports through getCommentDelete;
     * showRemindDialog calls it when isDingzhi is false.
     */
    public void getShopCommentListDelete(String id) {
        try {
            addSubscription(mApiService.getShopCommentListDelete2(id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Stream failures report false, while unlisted result codes go to
                    // getQuestError, the same split as the add methods.
                    mView.getCommentDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getCommentDelete(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getCommentDelete(false);
        }
    }

    /**
     * Same result handling as getShopCommentListDelete, but through getShopCommentListDelete3;
     * showRemindDialog uses it when isDingzhi is true.
     */
    public void getShopCommentListDelete3(String id) {
        try {
            addSubscription(mApiService.getShopCommentListDelete3(id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getCommentDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getCommentDelete(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getCommentDelete(false);
        }
    }

    /**
     * Deletes through getVideoCommentListDelete and is started only by showRemindDialog2.
     */
    public void getShopCommentListDelete2(String id) {
        try {
            addSubscription(mApiService.getVideoCommentListDelete(id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getCommentDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 loginReturn) {
                    int state = loginReturn.getResult();
                    switch (state) {
                        case 1:
                            mView.getCommentDelete(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });

        } catch (Exception e) {
            mView.getCommentDelete(false);
        }
    }

    /**
     * Shows a confirm dialog with s as its prompt. id and isDingzhi are captured by the click
     * listener, so they must stay effectively final.
     */
    public void showRemindDialog(Context context, String s, String id, boolean isDingzhi) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.show();
        // The layout is inflated with a null parent, so the layout_ attributes on its root element
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView tvSure = (TextView) view.findViewById(R.id.pop_check_sure);
        // Only the confirm button's text is set in code; the cancel button keeps whatever the
        // layout gives it.
        tvSure.setText("确定");
        TextView tvCancer = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView tvTabTitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        tvTabTitle.setText(s);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, and the outcome reaches the view
                // later through getCommentDelete or the error callbacks.
                dialog.dismiss();
                // isDingzhi chooses between the two delete endpoints, and both report through the
                // same callbacks.
                if (isDingzhi) {
                    getShopCommentListDelete3(id);
                } else {
                    getShopCommentListDelete(id);
                }
            }
        });
        tvCancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and sends no request; tapping outside or pressing
                // back does the same, because the dialog is cancelable.
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog as showRemindDialog, but confirm always calls getShopCommentListDelete2 and
     * there is no endpoint choice.
     */
    public void showRemindDialog2(Context context, String s, String id) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView tvSure = (TextView) view.findViewById(R.id.pop_check_sure);
        tvSure.setText("确定");
        TextView tvCancer = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView tvTabTitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        tvTabTitle.setText(s);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before dismiss here; since the call returns at once, the
                // order has no effect on the result.
                getShopCommentListDelete2(id);
                dialog.dismiss();
            }
        });
        tvCancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
