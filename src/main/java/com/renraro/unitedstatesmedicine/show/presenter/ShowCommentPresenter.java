/*
 * Loads, posts and deletes comments for two kinds of content, and asks for confirmation before a
 * delete. Each operation has two variants: the plain one calls the shop and article endpoints of
 * mApiService, and the one suffixed 2 calls the video endpoints. Both variants feed the same
 * IShowCommentView callbacks, so the view cannot tell which endpoint answered. Every subscriber
 * maps result 1 to the success callback, 2 and 3 to getTokenError, and any other code to
 * getQuestError with the server's info text. The two dialog methods start the matching delete only
 * when the user confirms.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.show.bean.CommentListRetrun;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.view.IShowCommentView;

import rx.Subscriber;

public class ShowCommentPresenter extends BasePresenter<IShowCommentView> {

    /**
     * Used only to resolve the shared request-error string resource.
     */
    private Activity activity;

    public ShowCommentPresenter(IShowCommentView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Requests one page of comments and passes page through as a string, so any paging arithmetic
     * happens in the caller. On success, the comment list and the number from the response reach
     * the view together in one call.
     */
    public void getShopCommentList(String goods_article, String page) {

        try {
            addSubscription(mApiService.getShopCommentList(goods_article, page), new Subscriber<CommentListRetrun>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors show the localized generic message, not server text.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CommentListRetrun commentListRetrun) {
                    int res = commentListRetrun.getResult();
                    // Result 1 hands over the comments and the count together, 2 and 3 signal a
                    // token problem, and any other code, for example 0, shows the server's info
                    // text.
                    switch (res) {
                        case 1:
                            mView.getShowComment(commentListRetrun.getComment(),commentListRetrun.getNumber());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(commentListRetrun.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
    /**
     * Video counterpart of getShopCommentList; the response type and the view callback are the
     * same, and only the endpoint differs.
     */
    public void getShopCommentList2(String goods_article, String page) {

        try {
            addSubscription(mApiService.getVideoCommentList(goods_article, page), new Subscriber<CommentListRetrun>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(CommentListRetrun commentListRetrun) {
                    int res = commentListRetrun.getResult();
                    switch (res) {
                        case 1:
                            mView.getShowComment(commentListRetrun.getComment(),commentListRetrun.getNumber());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(commentListRetrun.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Posts a comment with the extra ptid argument, whereas getShowCommentAdd2 posts to the video
     * endpoint and sends no ptid.
     */
    public void getShowCommentAdd(String articleid, String comment, String ptid) {

        try {
            addSubscription(mApiService.getShowCommentAdd(articleid, comment, ptid), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // getCommentAdd(false) covers stream errors here and build exceptions in the
                    // catch below. Server results other than 1 go to getTokenError or
                    // getQuestError, so the view gets no getCommentAdd call for them.
                    mView.getCommentAdd(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int res = showFravorReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getCommentAdd(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showFravorReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getCommentAdd(false);
        }
    }
    /**
     * Video counterpart of getShowCommentAdd, with the same result mapping and the same view
     * callbacks.
     */
    public void getShowCommentAdd2(String articleid, String comment) {

        try {
            addSubscription(mApiService.getVideoCommentAdd(articleid, comment), new Subscriber<ShowFravorReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getCommentAdd(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int res = showFravorReturn.getResult();
                    switch (res) {
                        case 1:
                            mView.getCommentAdd(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(showFravorReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getCommentAdd(false);
        }
    }

    /**
     * Deletes a comment by id. The response is read as BankListReturn2, and only its result and
     * info values are used.
     */
    public void getShopCommentListDelete(String id) {

        try {
            addSubscription(mApiService.getShopCommentListDelete(id), new Subscriber<BankListReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // false is reported both here and in the catch below, while server codes other
                    // than 1 take the token or info-text paths instead.
                    mView.getCommentDelete(false);
                }

                @Override
                public void onNext(BankListReturn2 bankListReturn2) {
                    int res = bankListReturn2.getResult();
                    switch (res) {
                        case 1:
                            mView.getCommentDelete(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(bankListReturn2.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getCommentDelete(false);
        }
    }
    /**
     * Video counterpart of getShopCommentListDelete; it reports through the same getCommentDelete
     * callback.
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
                public void onNext(BankListReturn2 bankListReturn2) {
                    int res = bankListReturn2.getResult();
                    switch (res) {
                        case 1:
                            mView.getCommentDelete(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(bankListReturn2.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getCommentDelete(false);
        }
    }

    /**
     * Shows a confirmation dialog whose message is text_TabTitle2, and deletes the comment with
     * this id only if the user confirms. The dialog is shown before setContentView, so the
     * inflated layout replaces the content AlertDialog installs when it is first shown.
     */
    public void showRemindDialog(Context context, String text_TabTitle2, String id) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        // Pressing back or touching outside closes the dialog without deleting anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView text_OK = (TextView) view.findViewById(R.id.pop_check_sure);
        // The confirm label is set in code and overrides any text the layout gives this view.
        text_OK.setText("确定");
        TextView text_Cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView text_TabTitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        text_TabTitle.setText(text_TabTitle2);

        text_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete starts before the dialog is dismissed. Its result arrives later
                // through getCommentDelete or the error callbacks, independently of the dialog.
                getShopCommentListDelete(id);
                dialog.dismiss();
            }
        });

        text_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }
    /**
     * Same as showRemindDialog, except that confirming deletes through the video endpoint via
     * getShopCommentListDelete2.
     */
    public void showRemindDialog2(Context context, String text_TabTitle2, String id) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView text_OK = (TextView) view.findViewById(R.id.pop_check_sure);
        text_OK.setText("确定");
        TextView text_Cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView text_TabTitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        text_TabTitle.setText(text_TabTitle2);

        text_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captures id from the enclosing call, so each dialog deletes exactly the comment
                // it was opened for.
                getShopCommentListDelete2(id);
                dialog.dismiss();
            }
        });

        text_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }
}
