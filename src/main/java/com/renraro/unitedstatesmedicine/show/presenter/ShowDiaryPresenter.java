/*
 * Drives a show's diary screen. Each public method except setPics sends one request through the
 * inherited mApiService and addSubscription, and an anonymous rx Subscriber turns the reply into
 * calls on the IShowDiaryView held in mView. Every reply carries an integer result: 1 forwards the
 * payload, 2 or 3 go to getTokenError, and any other value shows the server's info text. A
 * transport failure, or an exception thrown while a request is set up, ends either in the generic
 * request-error string or in a false flag on the matching view callback. setPics needs no server
 * and fills a LinearLayout with images loaded by Glide.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.show.bean.ShowCommentReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowDiaryReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.view.IShowDiaryView;

import java.util.ArrayList;

import rx.Subscriber;

public class ShowDiaryPresenter extends BasePresenter<IShowDiaryView> {
    /**
     * Used to look up the error string and as the context for the ImageViews and Glide requests in
     * setPics.
     */
    private Activity activity;

    public ShowDiaryPresenter(IShowDiaryView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    //秀场日记
    public void getShowDiary(String show_id) {
        // The catch only covers exceptions thrown while the request is built or registered;
        // failures after that arrive in onError instead.
        try {
            addSubscription(mApiService.getShowDiary(show_id), new Subscriber<ShowDiaryReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Network or parsing failures show a fixed localized message, never text from
                    // the server.
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }


                @Override
                public void onNext(ShowDiaryReturn showDiaryReturn) {
                    int result = showDiaryReturn.getResult();
                    // On success the view gets three callbacks in this order: diary, detail, then
                    // the like flag.
                    if (result == 1) {
                        mView.getShowDiary(showDiaryReturn.getDiary());
                        mView.getShowDiaryDetail(showDiaryReturn.getDetail());
                        mView.getIsFavor(showDiaryReturn.is_like());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        // Any other code, for example 0, shows the info text carried in the reply.
                        mView.getQuestError(showDiaryReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    //评论列表
    public void getShowCommentList(String show_id, String content) {
        try {
            addSubscription(mApiService.getShowCommentList(show_id, content), new Subscriber<ShowCommentReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }


                @Override
                public void onNext(ShowCommentReturn showDiaryDetailReturn) {
                    int result = showDiaryDetailReturn.getResult();
                    if (result == 1) {
                        // Only the comment list is passed on; nothing else in the reply is read on
                        // success.
                        mView.getShowCommentList(showDiaryDetailReturn.getComment());
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showDiaryDetailReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }

    }

    //显示图片
    public void setPics(ArrayList<String> strings, LinearLayout linearLayout) {

        // The layout is cleared before the null and empty check, so a null or empty list still
        // leaves it with no images.
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        // Each URL gets its own ImageView, added in list order, so three URLs give three stacked
        // images.
        if (linearLayout != null && strings != null && strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A 17dp top padding, sized through UIUtil.dip2px, keeps space between stacked
                // images.
                imageView.setPadding(0, UIUtil.dip2px(MyApplication._instance, 17), 0, 0);
                // Glide.with(activity) ties the load to the activity's lifecycle, and the image
                // fills in after the view has already been added.
                Glide.with(activity).load(strings.get(i)).into(imageView);
                linearLayout.addView(imageView);

            }
        }
    }


    //收藏
    public void getShowFavor(String show_id) {
        try {
            addSubscription(mApiService.getShowFavor(show_id), new Subscriber<ShowFravorReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Favor failures report false through getFavorSucc rather than showing an
                    // error message.
                    mView.getFavorSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int result = showFravorReturn.getResult();
                    if (result == 1) {
                        mView.getFavorSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        // A refusal code other than 2 or 3 reaches the view as a message and not
                        // as getFavorSucc(false).
                        mView.getQuestError(showFravorReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getFavorSucc(false);
        }

    }

    //取消收藏
    public void getShowFavorCancel(String show_id) {
        try {
            addSubscription(mApiService.getShowFavorCancel(show_id), new Subscriber<ShowFravorReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed cancel is reported as getFavorCancelSucc(false), in the same way as
                    // a failed favor.
                    mView.getFavorCancelSucc(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int result = showFravorReturn.getResult();
                    if (result == 1) {
                        mView.getFavorCancelSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showFravorReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getFavorCancelSucc(false);
        }

    }

    //添加评论
    public void getShowCommentAdd(String show_id, String content) {
        try {
            // The third request argument is always an empty string here; only the show id and the
            // text vary.
            addSubscription(mApiService.getShowCommentAdd(show_id, content, ""), new Subscriber<ShowFravorReturn>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getCommentAdd(false);
                }

                @Override
                public void onNext(ShowFravorReturn showFravorReturn) {
                    int result = showFravorReturn.getResult();
                    if (result == 1) {
                        // The success callback carries only a flag, not the stored comment.
                        mView.getCommentAdd(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(showFravorReturn.getInfo());
                    }
                }

            });
        } catch (Exception e) {
            mView.getCommentAdd(false);
        }

    }

}
