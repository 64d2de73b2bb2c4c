/*
 * Shows a paged list of tasks loaded through TaskPresenter, lets the user accept a task or jump to
 * the main screen for an accepted one, and expands or collapses a detail line per row. loadData
 * asks the presenter for page mPageNum, and the presenter answers through getlist, getSucc,
 * getSucc2 or the error callbacks. Tapping the task button on an unaccepted row sends an accept
 * request; getSucc then marks the row accepted and navigates exactly as a tap on an already
 * accepted row would. The bean2, position and type fields carry the tapped row and the chosen
 * branch from the click to those later callbacks and to the EventBus handler. The activity is
 * registered with EventBus from initView until onDestroy.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewymdActivity;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.renraro.unitedstatesmedicine.home.bean.TaskBean;
import com.renraro.unitedstatesmedicine.mine.adapter.TaskListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.TaskListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.TaskPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ITaskView;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListActivity extends BaseRecyclerViewymdActivity<TaskPresenter> implements ITaskView {
    /**
     * Set to 0 or 1 just before leaving for MainActivity, and later sent to the presenter as a
     * string when a "socre_share2" event arrives.
     */
    private int type;
    /**
     * Guards the login redirect so that repeated token errors open the login screen only once.
     */
    private boolean isFirst;
    private ArrayList<TaskBean> data = new ArrayList<>();
    /**
     * Reused one-element list holding the footer item. It is cleared before each refill, so it
     * never holds more than one footer.
     */
    private ArrayList<TaskBean> no_more = new ArrayList<>();
    /**
     * bean2 and position remember the tapped row between the click and getSucc or getSucc2, which
     * change its status and redraw that row.
     */
    private TaskBean bean2;
    private int position;

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, TaskListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the flag is already set during the base class's
        // creation steps.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Matched by the unregister in onDestroy. onEvent3 only receives events between the two
        // calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only if the base class left it null. It wraps the data list.
        if (mAdapter == null) {
            mAdapter = new TaskListAdapter(data, this);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number is sent as a string. getlist advances mPageNum after each load-more
        // response.
        mPresenter.getIndexTask(mPageNum + "");
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.iv_left).setOnClickListener(listener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_task:
                        // Status 0 asks the presenter to accept the task, and the result arrives
                        // in getSucc. Status 1 navigates at once. Any other status does nothing.
                        bean2 = (TaskBean) mAdapter.getData().get(position);
                        if (bean2 != null) {
                            TaskListActivity.this.position = position;
                            if (bean2.getStatus() == 0) {
                                mPresenter.getIndexTaskAdd(bean2.getId() + "");
                            } else if (bean2.getStatus() == 1) {
                                // Task type 0 sets BaseGlobal type 1, posts "socre_state_xez" and
                                // opens MainActivity with index_activity 6. Any other type uses 2,
                                // "socre_state_gwl" and 7. Both branches then finish this screen.
                                if (bean2.getType() == 0) {

                                    type = 0;
                                    BaseGlobal.setType(1);
                                    EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_xez"));
                                    Intent intent = new Intent(TaskListActivity.this, MainActivity.class);
                                    intent.putExtra("index_activity", 6);
                                    startActivity(intent);
                                    finish();

                                } else {

                                    type = 1;
                                    BaseGlobal.setType(2);
                                    EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_gwl"));
                                    Intent intent = new Intent(TaskListActivity.this, MainActivity.class);
                                    intent.putExtra("index_activity", 7);
                                    startActivity(intent);
                                    finish();

                                }
                            }
                        }
                        break;
                    case R.id.tv_task_detail:
                    case R.id.iv_detail:
                        // Clears the expanded flag on every other row first, so at most the tapped
                        // row stays open. For example, if row 2 is open and row 4 is tapped, row 2
                        // is cleared and then row 4 is opened.
                        ArrayList data = (ArrayList) mAdapter.getData();
                        if (null != data && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                if (i != position) {
                                    ((TaskListBean) data.get(i)).setClick(false);
                                }
                            }
                        }

                        TaskListBean taskListBean = (TaskListBean) mAdapter.getData().get(position);

                        // getViewByPosition can return null for a row that is not laid out, hence
                        // the null checks. The flag still flips, and the later full refresh
                        // redraws the row.
                        TextView tvContent = (TextView) mAdapter.getViewByPosition(myRecyclerView, position, R.id.tv_id_detail);
                        final ImageView iv = (ImageView) mAdapter.getViewByPosition(myRecyclerView, position, R.id.iv_detail);

                        if (taskListBean != null) {
                            // An open row collapses and its arrow turns back from 180 to 0
                            // degrees. A closed row turns its arrow from 0 to 180 and shows the
                            // detail text.
                            if (taskListBean.isClick()) {
                                taskListBean.setClick(false);
                                if (tvContent != null) tvContent.setVisibility(View.GONE);
                                if (iv != null) {
                                    startPropertyAnim2(iv);
                                }
                            } else {
                                if (iv != null) {
                                    startPropertyAnim(iv);
                                }
                                taskListBean.setClick(true);
                                if (tvContent != null) tvContent.setVisibility(View.VISIBLE);
                            }
                            // A full refresh is used because other rows may have just had their
                            // flags cleared and need redrawing.
                            mAdapter.notifyDataSetChanged();

                        }
                        break;
                }
            }
        });
    }

    /**
     * Rotates the arrow from 0 to 180 degrees over 500 ms. startPropertyAnim2 runs the same turn
     * in reverse.
     */
    private void startPropertyAnim(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 180.0f);
        animator.setDuration(500);
        animator.start();
    }

    private void startPropertyAnim2(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180.0f, 0.0f);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                // The left title icon closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void getQuestError(String msg) {
        resetSwipe();
        showToasts(this, msg);
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        dismissProgressDialog();
        // Only the first token error opens the login screen.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getlist(ArrayList<TaskBean> list) {
        // A refresh with items replaces the adapter data. An empty refresh shows only the footer
        // and turns off load-more.
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                mAdapter.setNewData(list);
            } else {
                TaskBean userTeamBean = new TaskBean();
                userTeamBean.setItem_type(TaskBean.FOOT);
                if (null != no_more && no_more.size() > 0) no_more.clear();
                no_more.add(userTeamBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }

        // Load-more with items appends them. An empty page appends the footer and turns off
        // load-more. mPageNum advances after every load-more response, whether or not it was
        // empty.
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(list);
            } else {
                TaskBean userTeamBean = new TaskBean();
                userTeamBean.setItem_type(TaskBean.FOOT);
                if (null != no_more && no_more.size() > 0) no_more.clear();
                no_more.add(userTeamBean);
                // This is an identity check. After an empty refresh the adapter holds no_more
                // itself, which was just refilled, so appending it would add the list to itself. A
                // redraw is enough in that case.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            mPageNum++;
        }
        // Ends the swipe state whether the response was a refresh, a load-more or neither.
        resetSwipe();
    }

    @Override
    public void getSucc(boolean isSucc) {
        // A successful accept marks the stored row accepted (status 1), redraws it, then navigates
        // using the same type rules as the click handler.
        if (isSucc) {
            if (bean2 != null) {

                bean2.setStatus(1);
                mAdapter.notifyItemChanged(position);

                if (bean2.getType() == 0) {

                    type = 0;
                    BaseGlobal.setType(1);
                    EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_xez"));
                    Intent intent = new Intent(TaskListActivity.this, MainActivity.class);
                    intent.putExtra("index_activity", 6);
                    startActivity(intent);
                    finish();
                } else {

                    type = 1;
                    BaseGlobal.setType(2);
                    EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_gwl"));
                    Intent intent = new Intent(TaskListActivity.this, MainActivity.class);
                    intent.putExtra("index_activity", 7);
                    startActivity(intent);
                    finish();

                }
            }
        } else {
            // A failed accept leaves the row unchanged and only shows a message.
            showToasts(this, "接受任务失败");
        }
    }

    @Override
    public void getSucc2(boolean isSucc) {
        // Success marks the stored row with status 2 and redraws only that row.
        if (isSucc) {
            bean2.setStatus(2);
            mAdapter.notifyItemChanged(position);

        } else {
            showToasts(this, "接受分享失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(SocreStateBean event) {

        // Only "socre_share2" messages trigger the callback. Other SocreStateBean messages,
        // including the ones this screen posts, are ignored here.
        if (event != null && "socre_share2".equals(event.getMsg())) {
            mPresenter.getIndexTaskCallBack(type+"");//分享回调
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, ending EventBus delivery to this instance.
        EventBus.getDefault().unregister(this);
    }
}
