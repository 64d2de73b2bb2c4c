/*
 * Drives the article detail screen. Each loading method picks one mApiService call and hands its
 * Observable to request. request subscribes through addSubscription and sorts the answer by its
 * result code, and then a per-call OnSucc sends the data on to the view. Methods ending in 2 use a
 * second set of endpoints, while detail, comments, favor and commentAdd each share one success
 * handler across both sets. Network errors and exceptions thrown while subscribing both report the
 * global request-error string. The two dialog methods build a confirm dialog through remindDialog:
 * one deletes a comment on confirm, and the other finishes the activity.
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
import com.renraro.unitedstatesmedicine.home.bean.TaskReturn;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleDetailReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.view.IShowAriticleDetailView;

import rx.Observable;
import rx.Subscriber;

/**
 * 文章详情：文章(Article)与机构文章(Essay，方法名带2)的详情、评论、点赞、删除评论、分享回调。
 * 结果统一处理：1成功，2、3没token，其它显示服务器的info。
 */
public class ShowArticleDetailPresenter extends BasePresenter<IShowAriticleDetailView> {
    /**
     * Supplies the error string resource in request, and is finished when showRemindDialog2 is
     * confirmed.
     */
    private Activity activity;

    public ShowArticleDetailPresenter(IShowAriticleDetailView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /** 服务器返回成功时要做的事 */
    private interface OnSucc<T> {
        /**
         * Called only when result is 1, with the same response object that arrived in onNext.
         */
        void succ(T t);
    }

    /**
     * Reads result and info by instanceof checks against the six response types this presenter
     * uses, then routes the answer. Result 1 runs onSucc, 2 or 3 reports a missing token, and
     * anything else shows the server's info. Every caller must pass one of these six types,
     * because anything that falls through is cast to BankListReturn2.
     */
    private <T> void request(Observable<T> observable, final OnSucc<T> onSucc) {
        // Anything thrown while building or subscribing is reported the same way as onError.
        try {
            addSubscription(observable, new Subscriber<T>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Transport or parsing failures never reach the result-code check, so the view
                    // gets the generic message rather than the server's info.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(T t) {
                    int result;
                    String info;
                    if (t instanceof ShowAriticleDetailReturn) {
                        result = ((ShowAriticleDetailReturn) t).getResult();
                        info = ((ShowAriticleDetailReturn) t).getInfo();
                    } else if (t instanceof ArticleCommentReturn) {
                        result = ((ArticleCommentReturn) t).getResult();
                        info = ((ArticleCommentReturn) t).getInfo();
                    } else if (t instanceof ShowFravorReturn) {
                        result = ((ShowFravorReturn) t).getResult();
                        info = ((ShowFravorReturn) t).getInfo();
                    } else if (t instanceof ShowAriticleReturn) {
                        result = ((ShowAriticleReturn) t).getResult();
                        info = ((ShowAriticleReturn) t).getInfo();
                    } else if (t instanceof TaskReturn) {
                        result = ((TaskReturn) t).getResult();
                        info = ((TaskReturn) t).getInfo();
                    } else {
                        // Fallback branch: of the methods shown, only getUserShare passes
                        // BankListReturn2.
                        result = ((BankListReturn2) t).getResult();
                        info = ((BankListReturn2) t).getInfo();
                    }
                    // Example: result 1 runs the callback, result 3 calls getTokenError, and
                    // result 0 with info "x" calls getQuestError("x").
                    if (result == 1) {
                        onSucc.succ(t);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(info);
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * Shared by all three detail endpoints. Money, msg, the subscription flag, the share URL and
     * the like flag reach the view even when the detail body is null. The video thumbnail and the
     * article body are pushed only when the body is present.
     */
    private void detail(Observable<ShowAriticleDetailReturn> observable) {
        request(observable, new OnSucc<ShowAriticleDetailReturn>() {
            @Override
            public void succ(ShowAriticleDetailReturn r) {
                mView.getData(r.getMoney(), r.getMsg(), r.isIs_sub(), r.getShare_url());
                mView.getIs_like(r.isIs_like());
                if (r.getDetail() != null) {
                    mView.getVieo_thumb(r.getDetail().getVideo_thumb());
                    mView.getShowArticleDetai(r.getDetail());
                }
            }
        });
    }

    //文章详情
    public void getShowAriticleDrtail(String id) {
        detail(mApiService.getShowAriticleDrtail(id));
    }

    //机构文章详情
    public void getShowAriticleDrtail2(String id) {
        detail(mApiService.getShowAriticleDrtail2(id));
    }

    /**
     * 经期知识文章详情
     */
    public void ShowAriticleDetailReturn(String id) {
        // Only the endpoint differs from the other detail loads, so the view receives the same
        // callbacks.
        detail(mApiService.getMenseArticleDetail(id));
    }

    //文章分享详情列表
    public void getShowAriticleDrtail3(String page) {
        // Loads one page of getUserVault and passes its article list to getShowArticleDetai2. The
        // page is a string chosen by the caller.
        request(mApiService.getUserVault(page), new OnSucc<ShowAriticleReturn>() {
            @Override
            public void succ(ShowAriticleReturn r) {
                mView.getShowArticleDetai2(r.getArticle());
            }
        });
    }

    /**
     * Both comment-list variants deliver only the list. Paging is left to the caller, which passes
     * the page string.
     */
    private void comments(Observable<ArticleCommentReturn> observable) {
        request(observable, new OnSucc<ArticleCommentReturn>() {
            @Override
            public void succ(ArticleCommentReturn r) {
                mView.getShowArticleComment(r.getList());
            }
        });
    }

    //评论列表
    public void getCommnetList(String id, String page) {
        comments(mApiService.getShowAriticleList(id, page));
    }

    public void getCommnetList2(String id, String page) {
        comments(mApiService.getShowAriticleList2(id, page));
    }

    /**
     * The add flag, fixed by each caller, decides which view callback fires on success, and both
     * callbacks are always passed true. A refused request reaches the view only through request's
     * token or error paths.
     */
    private void favor(Observable<ShowFravorReturn> observable, final boolean add) {
        request(observable, new OnSucc<ShowFravorReturn>() {
            @Override
            public void succ(ShowFravorReturn r) {
                if (add) {
                    mView.getFavorSucc(true);
                } else {
                    mView.getFavorCancelSucc(true);
                }
            }
        });
    }

    //点赞
    public void getShowFavor(String id) {
        favor(mApiService.getShowAriticleLikeAdd(id), true);
    }

    public void getShowFavor2(String id) {
        favor(mApiService.getShowAriticleLikeAdd2(id), true);
    }

    //取消点赞
    public void getShowFavorCancel(String id) {
        favor(mApiService.getShowAriticleLikeCancel(id), false);
    }

    public void getShowFavorCancel2(String id) {
        favor(mApiService.getShowAriticleLikeCancel2(id), false);
    }

    /**
     * Reuses the detail response type but ignores its content; the view is told only that the
     * comment was added.
     */
    private void commentAdd(Observable<ShowAriticleDetailReturn> observable) {
        request(observable, new OnSucc<ShowAriticleDetailReturn>() {
            @Override
            public void succ(ShowAriticleDetailReturn r) {
                mView.getAddSucc(true);
            }
        });
    }

    //添加评论
    public void getShowCommentAdd(String id, String content) {
        commentAdd(mApiService.getShowAriticleAdd(id, content));
    }

    public void getShowCommentAdd2(String id, String content) {
        commentAdd(mApiService.getShowAriticleAdd2(id, content));
    }

    //删除评论
    private void delete(String id, final int position, boolean isTrue) {
        // isTrue picks the second set's delete endpoint. position is captured so getDeleteSucc can
        // name the row once the server confirms.
        request(isTrue ? mApiService.getShowAriticleDelete2(id) : mApiService.getShowAriticleDelete(id),
                new OnSucc<ShowAriticleDetailReturn>() {
                    @Override
                    public void succ(ShowAriticleDetailReturn r) {
                        mView.getDeleteSucc(true, position);
                    }
                });
    }

    //分享记录
    public void getUserShare(String id) {
        // A successful share record needs no view update, but token and server errors still
        // surface through request.
        request(mApiService.getUserShare(id), new OnSucc<BankListReturn2>() {
            @Override
            public void succ(BankListReturn2 r) {
            }
        });
    }

    //任务分享回调，type 0成功 1失败
    public void getIndexTaskCallBack(String type) {
        // type is passed through unchanged. getSucc2(true) fires on result 1 whatever type was
        // sent, so the server's result code decides what the view sees.
        request(mApiService.getIndexTaskCallBack(type), new OnSucc<TaskReturn>() {
            @Override
            public void succ(TaskReturn r) {
                mView.getSucc2(true);
            }
        });
    }

    /**
     * show() comes before setContentView because AlertDialog installs its own content when first
     * shown, which would replace a view set earlier. Cancel is wired here to dismiss, and the OK
     * view is returned unwired so each caller attaches its own action.
     */
    private TextView remindDialog(Context context, String title, final AlertDialog dialog) {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView text_OK = (TextView) view.findViewById(R.id.pop_check_sure);
        text_OK.setText("确定");
        TextView text_Cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView text_TabTitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        text_TabTitle.setText(title);
        text_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return text_OK;
    }

    /**
     * 确认后删除评论，结果由getDeleteSucc(b, position)返回
     */
    public void showRemindDialog(Context context, String title, final String id, final int position, final boolean isTrue) {
        // The delete request starts only from the OK tap. The dialog is dismissed as soon as the
        // request is sent, before its answer arrives.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        remindDialog(context, title, dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(id, position, isTrue);
                dialog.dismiss();
            }
        });
    }

    /**
     * 任务分享结果提示，确定后返回任务列表
     */
    public void showRemindDialog2(Context context, String title) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        remindDialog(context, title, dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so its window does not outlive the
                // finishing activity.
                dialog.dismiss();
                activity.finish();
            }
        });
    }
}
