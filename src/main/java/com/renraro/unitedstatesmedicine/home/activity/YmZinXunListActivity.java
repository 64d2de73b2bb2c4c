/*
 * Shows the user's consultation records as a paged list, with each row opening a chat and swipe
 * deletion. loadData asks the presenter for page mPageNum, and the presenter answers through
 * getDetail, getQuestError, getTokenError or delete. getDetail reads the base class flags
 * isRefeshing and isLoadMoreing to decide whether to replace or append. An empty page becomes a
 * single FOOT placeholder row. A swipe delete saves the row position and id in fields before the
 * request, and delete(boolean) reads them back when the result arrives. The activity is registered
 * on EventBus from initView until onDestroy, and a "hos_chat_receiver_data_mine" event reloads
 * page 1.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity_Zixun;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.adapter.YmZixunListAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean;
import com.renraro.unitedstatesmedicine.home.bean.YmdGlobalBean;
import com.renraro.unitedstatesmedicine.home.bean.ZixunBean;
import com.renraro.unitedstatesmedicine.home.presenter.YmZiXunLisPresenter;
import com.renraro.unitedstatesmedicine.home.view.IZiXunView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 咨询记录
 */
public class YmZinXunListActivity extends BaseRecyclerViewActivity_Zixun<YmZiXunLisPresenter> implements IZiXunView {
    /**
     * Backing list handed to YmZixunListAdapter when initAdapter first creates the adapter.
     */
    private ArrayList<ZixunBean> data = new ArrayList<>();
    /**
     * Reused holder for the single FOOT placeholder row. Each use clears it first, so it holds one
     * row after each rebuild.
     */
    private ArrayList<ZixunBean> no_more_data = new ArrayList<>();
    private int current = 0;

    @Override
    protected YmZiXunLisPresenter createPresenter() {
        return new YmZiXunLisPresenter(this, this);
    }

    /**
     * activity根据上下文启动
     *
     * @param context
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmZinXunListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("咨询记录", 0, 0, 0, View.GONE, null, null);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new YmZixunListAdapter(this, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own onCreate.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number is sent as a string.
        mPresenter.getUserRecode(mPageNum + "");
    }

    /**
     * Nothing shown resets this, so getTokenError opens the login screen only on its first call
     * for this activity instance.
     */
    private boolean isFirst;

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_contain) {
                    ZixunBean item = (ZixunBean) adapter.getData().get(position);
                    if (item != null) {
                        // The event is posted before setNumber(0) below, so it carries the row's
                        // count from before the click, for example 3 and not 0.
                        EventBus.getDefault().post(new YmdGlobalBean().setNumber(item.getNumber()).setCode("values_reduce"));
                        // msg is whatever the last getDetail response supplied.
                        HosChatActivity.actionStart(YmZinXunListActivity.this, item.getFrom_id() + "", false, "", -1, msg, item.getUser_name(), item.getPic());
                        // Clear the row's count and rebind only that row so the list shows zero.
                        item.setNumber(0);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
        ((YmZixunListAdapter) mAdapter).setOnDelListener(new YmZixunListAdapter.onSwipeListener() {
            @Override
            public void onDel(ZixunBean menuDto, int pos) {
                if (menuDto != null) {
                    // delete(boolean) receives only a success flag, so the row index and from_id
                    // are kept here. A second swipe before the first response overwrites both
                    // values.
                    position = pos;
                    id = menuDto.getFrom_id() + "";
                    // The server delete uses the record's id, while the id field keeps from_id for
                    // the local chat cache.
                    mPresenter.getShowBuyListDelete(menuDto.getId() + "");
                }
            }
        });
    }

    private int position;
    private String id;

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        v.getId();
    }

    @Override
    public void getQuestError(String message) {
        dismissProgressDialog();
        resetSwipe();
        showToasts(this, message);
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        resetSwipe();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    private String msg;

    @Override
    public void getDetail(ArrayList<ZixunBean> list, String msg) {
        // Kept for later HosChatActivity launches from item clicks.
        this.msg = msg;
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(list);
            } else {
                // An empty refresh replaces the whole list with one FOOT row. For example, a
                // refresh of page 1 that returns 0 records leaves exactly 1 row.
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ZixunBean consultListBean = new ZixunBean();
                consultListBean.setItem_type(ZixunBean.FOOT);
                no_more_data.add(consultListBean);
                mAdapter.setNewData(no_more_data);
            }
        }
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(list);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ZixunBean consultListBean = new ZixunBean();
                consultListBean.setItem_type(ZixunBean.FOOT);
                no_more_data.add(consultListBean);
                // After an empty refresh the adapter already shows no_more_data, which was just
                // rebuilt in place. In that case only a redraw is needed, and appending the list
                // to itself is avoided.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                // No further pages are requested once a load-more returns nothing.
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after every load-more response, including an empty one.
            mPageNum++;
        }
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void delete(boolean success) {
        if (success) {
            // Every deletion drops the cached chat for id. Only a deletion at position 0 also, if
            // the list is then empty, shows the placeholder row.
            if (position == 0) {
                mAdapter.remove(position);
                AchaceDatasHelpher.delete2("message_chat", "" + id, SettingDao.getUserId());
                if (mAdapter.getItemCount() <= 0) {
                    if (no_more_data != null && no_more_data.size() > 0) {
                        no_more_data.clear();
                    }
                    ZixunBean consultListBean = new ZixunBean();
                    consultListBean.setItem_type(ZixunBean.FOOT);
                    no_more_data.add(consultListBean);
                    mAdapter.setNewData(no_more_data);
                }
            } else {
                mAdapter.remove(position);
                AchaceDatasHelpher.delete2("message_chat", "" + id, SettingDao.getUserId());
            }
        } else {
            showToasts(this, "删除记录失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(HosChatBean value) {
        if (value != null) {
            if ("hos_chat_receiver_data_mine".equals(value.getCode())) {
                // Forces replace mode so the fresh page 1 overwrites the current rows instead of
                // appending to them.
                isRefeshing = true;
                mPageNum = 1;
                mPresenter.getUserRecode(mPageNum + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
