/*
 * Backs a show search screen. It runs paged keyword searches, follows and unfollows shows, and
 * opens two confirm dialogs: one clears saved recent searches, the other unfollows. Network
 * methods pass an rx Subscriber to addSubscription and map the reply's result code to an
 * IShowSearchView callback, with 1 as success, 2 and 3 as getTokenError, and anything else as a
 * message. The unfollow dialog calls getShowAttentionCancel, so its result comes back through the
 * same callbacks, while the clear dialog reaches into the calling activity's adapter directly.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.show.activity.SearchShowActivity;
import com.renraro.unitedstatesmedicine.show.bean.SHowSearchReturn;
import com.renraro.unitedstatesmedicine.show.view.IShowSearchView;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * APP控制类
 */
public class SearchShowPresenter extends BasePresenter<IShowSearchView> {

    /**
     * Read only for the global_request_error string when a search request fails.
     */
    private Activity activity;

    public SearchShowPresenter(IShowSearchView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 搜索秀
     */
    public void getShopFans(String filter, String p) {
        try {
            // Sends the filter text and page p to editShowSearch. On result 1 it passes the
            // reply's getShow() list to getDetail.
            addSubscription(mApiService.editShowSearch(filter, p), new Subscriber<SHowSearchReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(SHowSearchReturn searchReturn) {
                    switch (searchReturn.getResult()) {
                        case 1://请求成功
                            mView.getDetail(searchReturn.getShow());
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(searchReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * 清空搜索记录提示dialog
     */
    public void showRemindDialog(final Context context, String title) {
        // show() comes before setContentView so the custom layout replaces the dialog's default
        // content.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);//点击取消关闭
        dialog.setCanceledOnTouchOutside(true);//设置点击空白区域关闭
        dialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(inflate);
        TextView pop_check_sure = inflate.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_title = inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_title.setText(title);

        // On confirm, delete2 is called with the key "state1" and the current user's id. The
        // context is then cast to SearchShowActivity and its mAdapter2 is given an empty list so
        // the screen matches. The dialog must therefore be opened from SearchShowActivity, or the
        // cast throws ClassCastException.
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空最近搜索
                AchaceDatasHelpher.delete2("state1", SettingDao.getUserId());
                //刷新适配器
                SearchShowActivity activity = (SearchShowActivity) context;
                if (activity != null) {
                    activity.mAdapter2.setNewData(new ArrayList<>());
                }
                // Dismissal happens after the adapter update, so the emptied list is already in
                // place when the dialog closes.
                dialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消关注提示dialog
     */
    public void showRemindDialog2(final Context context, String title, String id) {
        // Uses the same dialog layout and close rules as showRemindDialog; only the confirm action
        // differs.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);//点击取消关闭
        dialog.setCanceledOnTouchOutside(true);//设置点击空白区域关闭
        dialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(inflate);
        TextView pop_check_sure = inflate.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_title = inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_title.setText(title);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires the unfollow request and dismisses at once. The outcome arrives later
                // through getAttentionCancelSucc, getTokenError or getQuestError.
                getShowAttentionCancel(id);
                dialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }




    /**
     * 关注
     */
    public void getShowAttention(String id) {
        try {
            // A network failure or thrown exception gives getAttentionSucc(false). An unknown
            // result code goes to getQuestError with the server's info, so the view gets no false
            // flag then.
            addSubscription(mApiService.getShowAttention(id), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    switch (consultReturn.getResult()) {
                        case 1://请求成功
                            mView.getAttentionSucc(true);
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionSucc(false);
        }
    }

    /**
     * 取消关注
     */
    public void getShowAttentionCancel(String id) {
        try {
            // Mirrors getShowAttention for unfollowing and reports through getAttentionCancelSucc.
            addSubscription(mApiService.getShowAttentionCancel(id), new Subscriber<ConsultReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getAttentionCancelSucc(false);
                }

                @Override
                public void onNext(ConsultReturn consultReturn) {
                    // Example: result 2 after an expired session calls getTokenError and leaves
                    // getAttentionCancelSucc uncalled.
                    switch (consultReturn.getResult()) {
                        case 1://请求成功
                            mView.getAttentionCancelSucc(true);
                            break;
                        case 2://会话过期
                        case 3://登录异常
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(consultReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getAttentionCancelSucc(false);
        }
    }

}
