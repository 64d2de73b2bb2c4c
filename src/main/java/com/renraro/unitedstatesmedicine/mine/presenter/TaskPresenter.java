/*
 * Presenter for the task screen with three requests: a paged task list, adding a task by id, and
 * reporting a finished task by type. Each uses addSubscription on mApiService with the same result
 * codes: 1 is success, 2 and 3 call getTokenError, and any other code shows the server info
 * through getQuestError. They differ in how success and failure reach the view: the list goes to
 * getlist, adding reports through getSucc, and the finish callback reports through getSucc2, which
 * keeps the two outcomes apart.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.app.Activity;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.TaskReturn;
import com.renraro.unitedstatesmedicine.mine.view.ITaskView;

import rx.Subscriber;

/**
 * @name 任务业务处理类
 */
public class TaskPresenter extends BasePresenter<ITaskView> {

    /**
     * Used only to look up the request-error string.
     */
    private Activity activity;

    public TaskPresenter(ITaskView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 获取任务列表
     */
    public void getIndexTask(String page) {
        try {
            addSubscription(mApiService.getIndexTask(page), new Subscriber<TaskReturn>() {


                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(TaskReturn taskReturn) {
                    switch (taskReturn.getResult()) {
                        case 1:
                            // For a result of 1, the tags from getTags are the list handed to the
                            // view.
                            mView.getlist(taskReturn.getTags());
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(taskReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    /**
     * 任务 添加任务
     */
    public void getIndexTaskAdd(String id) {
        try {
            addSubscription(mApiService.getIndexTaskAdd(id), new Subscriber<TaskReturn>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A transport failure reports getSucc(false), while a non-success server code
                    // goes to getQuestError and leaves getSucc uncalled.
                    mView.getSucc(false);
                }

                @Override
                public void onNext(TaskReturn taskReturn) {
                    switch (taskReturn.getResult()) {
                        case 1:
                            mView.getSucc(true);
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(taskReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSucc(false);
        }
    }

    /**
     * 任务 一个任务做完后，进行回调
     */
    public void getIndexTaskCallBack(String type) {
        try {
            addSubscription(mApiService.getIndexTaskCallBack(type), new Subscriber<TaskReturn>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Handled like getIndexTaskAdd but flagged through getSucc2, so the view can
                    // keep this result apart from an add.
                    mView.getSucc2(false);
                }

                @Override
                public void onNext(TaskReturn taskReturn) {
                    // For example, result 3 calls getTokenError, and result 0 shows getInfo()
                    // through getQuestError.
                    switch (taskReturn.getResult()) {
                        case 1:
                            mView.getSucc2(true);
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(taskReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSucc2(false);
        }
    }
}
