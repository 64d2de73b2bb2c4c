/*
 * Drives the menses detail screen. Each request method sends one call from the inherited
 * mApiService, registers a Subscriber through addSubscription, and maps the response's result code
 * onto IMenseDetailView callbacks: 1 means success, 2 or 3 a token problem, and any other code the
 * server's info text. The action requests (start, cancel, over, add, add-cancel, note) report
 * success as a boolean. getMenes spreads one response over several view setters. The remaining
 * helpers work on the UI directly: they set checkbox and label state from a MensesDetailBean,
 * toggle sections of MensesDetailActivity by date, and open alert or note dialogs on the stored
 * activity.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.MensesDetailActivity;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.MensesStartReturn;
import com.renraro.unitedstatesmedicine.home.myview.NoteDialog;
import com.renraro.unitedstatesmedicine.home.view.IMenseDetailView;
import com.renraro.unitedstatesmedicine.home.view.INoteView;
import com.jaldabex.mycommonlibrary.comdialog.CommonDialog;

import rx.Subscriber;

public class MensesDetailPresenter extends BasePresenter<IMenseDetailView> {

    /**
     * Used as the context for string resources and dialogs. In setShowLayout it is also cast to
     * MensesDetailActivity to reach that screen's views.
     */
    private Activity activity;

    public MensesDetailPresenter(IMenseDetailView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public void getMenes(String token) {
        // The catch only sees exceptions thrown while building or registering the request.
        // Failures reported by the observable arrive in onError instead, and both paths show the
        // same generic request-error string.
        try {
            addSubscription(mApiService.getMenes(token), new Subscriber<MensesDetailReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(MensesDetailReturn m) {
                    // Result 1 forwards start, today, now, prev, next and finally the list to the
                    // view, in that fixed order. 2 and 3 share the token-error path, and every
                    // other code, for example 0 or 4, shows the server's info message.
                    switch (m.getResult()) {
                        case 1:
                            mView.getStart(m.getStart());
                            mView.getToday(m.getToday());
                            mView.getNow(m.getNow());
                            mView.getPrev(m.getPrev());
                            mView.getNext(m.getNext());
                            mView.getMensesList(m.getList());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    //设置月经开始
    public void getMenesStart(String token) {
        // Failures here differ from getMenes: a transport failure or a synchronous exception
        // reports getMensesStartSucc(false) rather than an error message. A non-success result
        // code still goes to getTokenError or getQuestError, so the view may receive either kind
        // of callback.
        try {
            addSubscription(mApiService.getMenesStart(token), new Subscriber<MensesStartReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getMensesStartSucc(false);
                }

                @Override
                public void onNext(MensesStartReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getMensesStartSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getMensesStartSucc(false);
        }
    }

    //取消月经开始
    public void getMenesStartCancle(String token) {
        // Same mapping as getMenesStart. Only code 1 yields getMensesStartCancelSucc(true), and
        // any failure before a response arrives yields false.
        try {
            addSubscription(mApiService.getMenesStartCancle(token), new Subscriber<MensesStartReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getMensesStartCancelSucc(false);
                }

                @Override
                public void onNext(MensesStartReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getMensesStartCancelSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getMensesStartCancelSucc(false);
        }
    }

    //设置结束例假
    public void getMenesOVer(String token) {
        // Uses the getMenesOver endpoint and reports through getMensesOver with true only for code
        // 1 and false for onError or a setup exception. Other codes take the token or info paths
        // as above.
        try {
            addSubscription(mApiService.getMenesOver(token), new Subscriber<MensesStartReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getMensesOver(false);
                }

                @Override
                public void onNext(MensesStartReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getMensesOver(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getMensesOver(false);
        }

    }

    //设置checobox状态
    public void setCheboxState(MensesDetailBean m, CheckBox cb_son, CheckBox cb_love, TextView text) {
        // Set types 2 and 4 both show the end label and differ only in cb_son: 4 checks it and 2
        // clears it. Type 3 shows the cancel label with cb_son checked. Any other value, such as 0
        // or 1, falls to the started label with cb_son cleared. Afterwards cb_love is cleared only
        // when record is exactly 0; any other record value, including a negative one, checks it.
        if (m.getSet_type() == 2 || m.getSet_type() == 4) {
            text.setText("例假结束");
            if (m.getSet_type() == 4) {
                cb_son.setChecked(true);
            } else {
                cb_son.setChecked(false);
            }
        } else {
            if (m.getSet_type() == 3) {
                text.setText("例假取消");
                cb_son.setChecked(true);
            } else {
                text.setText("例假来了");
                cb_son.setChecked(false);
            }
        }
        //同房情况
        if (m.getRecord() == 0) {
            cb_love.setChecked(false);
        } else {
            cb_love.setChecked(true);
        }


    }

    /**
     * Same request pattern as getMenesStart, reporting through getMensesAddSucc, with false for a
     * failure before any result.
     */
    public void getMenesAdd(String token) {
        try {
            addSubscription(mApiService.getMenesAdd(token), new Subscriber<MensesStartReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getMensesAddSucc(false);
                }

                @Override
                public void onNext(MensesStartReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getMensesAddSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getMensesAddSucc(false);
        }
    }

    //取消状态
    public void getMenesAddCancel(String token) {
        // Mirrors getMenesAdd but calls the add-cancel endpoint. Its boolean goes to
        // getMensesAddCancelSucc.
        try {
            addSubscription(mApiService.getMenesAddCancel(token), new Subscriber<MensesStartReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getMensesAddCancelSucc(false);
                }

                @Override
                public void onNext(MensesStartReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getMensesAddCancelSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getMensesAddCancelSucc(false);
        }
    }

    //根据选择的时间判断布局是否显示
    public void setShowLayout(long time, MensesDetailBean m) {
        // The cast requires the constructor's activity to be a MensesDetailActivity; the null
        // check only covers a null activity. If the chosen time is before the bean's date, e.g.
        // time 100 against date 200, both team rows and both divider views are hidden and
        // lli_team5 is shown. An equal or later time, e.g. 200 against 200, does the reverse.
        MensesDetailActivity a = (MensesDetailActivity) activity;
        if (a != null) {
            if (time < m.getDate()) {
                a.ll_team.setVisibility(View.GONE);
                a.ll_team2.setVisibility(View.GONE);
                a.view1.setVisibility(View.GONE);
                a.view2.setVisibility(View.GONE);
                a.lli_team5.setVisibility(View.VISIBLE);
            } else {
                a.ll_team.setVisibility(View.VISIBLE);
                a.ll_team2.setVisibility(View.VISIBLE);
                a.view1.setVisibility(View.VISIBLE);
                a.view2.setVisibility(View.VISIBLE);
                a.lli_team5.setVisibility(View.GONE);
            }
        }
    }

    public void showDialog(String s) {
        // Shows s with a single confirm listener that only dismisses the dialog. Touching outside
        // the dialog also closes it.
        CommonDialog d = CommonDialog.getAlertDialog(activity, -1, "提示", s, "确定", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, null, 0.8f);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

    /**
     * Kept across calls so setNote can dismiss a note dialog that is still showing before it opens
     * or shows another. The builder is rebuilt each time a type-1 note is opened.
     */
    private NoteDialog dlgProgress;
    private NoteDialog.Builder builder;

    //1 打开备注编辑框，2 显示备注内容
    public void setNote(MensesDetailBean m, INoteView i, int date) {
        // Note type 1 builds a NoteDialog from the view callback i, the content, a fixed 1, and
        // date - 1 (a date of 5 is passed as 4). Type 2 closes any open note dialog and shows the
        // content in an alert. Any other note type does nothing.
        if (m.getNote_type() == 1) {
            if (dlgProgress != null && dlgProgress.isShowing()) {
                dlgProgress.dismiss();
            }
            builder = new NoteDialog.Builder(activity);
            dlgProgress = builder.create(i, m.getContent(), 1, date - 1, m);
            dlgProgress.show();
        } else if (m.getNote_type() == 2) {
            if (dlgProgress != null && dlgProgress.isShowing()) {
                dlgProgress.dismiss();
            }
            // The cancel text comes from a string resource but is given a null listener. The
            // confirm listener only dismisses the dialog.
            CommonDialog d = CommonDialog.getAlertDialog(activity, -1, "备注信息", m.getContent(), "确定", activity.getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, null, 0.8f);
            d.setCanceledOnTouchOutside(true);
            d.show();
        }
    }

    //备注/补记
    public void getMenesAddCancelNote(long time, String content) {
        // Unlike the other requests, this one sends no token: time is turned into its decimal
        // string (1500 becomes "1500") and sent with content. The outcome goes to
        // getMensesAddNoteSucc, which receives false on a transport or setup failure.
        try {
            addSubscription(mApiService.getMenesAddCancelNote(time + "", content), new Subscriber<MensesStartReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getMensesAddNoteSucc(false);
                }

                @Override
                public void onNext(MensesStartReturn m) {
                    switch (m.getResult()) {
                        case 1:
                            mView.getMensesAddNoteSucc(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(m.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getMensesAddNoteSucc(false);
        }
    }
}
