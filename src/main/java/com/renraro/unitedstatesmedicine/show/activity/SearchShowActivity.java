/*
 * User search with a saved query history. initAdapter reads the history stored under "state1" for
 * the current user into the history adapter in reversed order, and the result adapter shows
 * matches. A keyboard search action or a tap on a history entry resets to page 1 and calls
 * getShopFans, and later loadData calls fetch the next pages. Tapping follow on a result remembers
 * that row in bean2, position2 and show_id, so the attention callbacks can update it and post
 * MessageEvent10 with code 1 for follow and 2 for unfollow.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity5;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.show.adapter.HistoryAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.SearchShowAdapter;
import com.renraro.unitedstatesmedicine.show.bean.SearchShowBean;
import com.renraro.unitedstatesmedicine.show.presenter.SearchShowPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowSearchView;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class SearchShowActivity extends BaseRecyclerViewActivity5<SearchShowPresenter> implements IShowSearchView, View.OnClickListener {
    private boolean isFirst;
    private ArrayList<SearchShowBean> data = new ArrayList<>();
    private ArrayList<SearchShowBean> no_more = new ArrayList<>();
    /**
     * The first loadData call only sets this flag and sends no request; later calls load the next
     * page for the current query.
     */
    private boolean isTrue;
    private ArrayList<String> data2 = new ArrayList<>();
    private ArrayList<AchaceDatas> achaceDatas;
    /**
     * Set when a follow button is tapped and read by getAttentionSucc and getAttentionCancelSucc.
     */
    private SearchShowBean bean2;
    private int position2;
    private String show_id;

    @Override
    protected SearchShowPresenter createPresenter() {
        return new SearchShowPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("用户搜索", 0, 0, 0, View.GONE, null, null);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new SearchShowAdapter(this, data);
        }
        if (mAdapter2 == null) {
            mAdapter2 = new HistoryAdapter(data2);
        }
        // Loads the stored history records for the current user; records with empty text are
        // skipped below.
        achaceDatas = (ArrayList<AchaceDatas>) AchaceDatasHelpher.getLastNewsRecord3("state1", SettingDao.getUserId());
        if (achaceDatas != null && achaceDatas.size() > 0) {
            for (AchaceDatas achaceDatas : achaceDatas) {
                if (!TextUtils.isEmpty(achaceDatas.getJson()))
                    data2.add(achaceDatas.getJson());
            }
            // Reversed, so the history list shows the records in the opposite order from how
            // getLastNewsRecord3 returns them.
            Collections.reverse(data2);
            mAdapter2.setNewData(data2);
        } else {
            mAdapter2.setNewData(new ArrayList<String>());
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!isTrue) {
            isTrue = true;
        } else {
            isLoadMoreing = true;
            mPresenter.getShopFans(et_name.getText().toString(), "" + mPageNum);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    isRefeshing = true;
                    mPageNum = 1;
                    mPresenter.getShopFans(et_name.getText().toString(), "" + mPageNum);
                    // Deletes any stored record equal to the query before saving it again, so a
                    // repeated query is kept once; e.g. searching "abc" twice leaves one "abc"
                    // record.
                    if (achaceDatas != null && achaceDatas.size() > 0) {
                        for (AchaceDatas achaceDatas1 : achaceDatas) {
                            if (achaceDatas1.getJson().equals(et_name.getText().toString())) {
                                AchaceDatasHelpher.delete3("state1", SettingDao.getUserId(), achaceDatas1.getJson());
                            }
                        }
                        AchaceDatasHelpher.save("state1", et_name.getText().toString(), SettingDao.getUserId());
                    } else {
                        AchaceDatasHelpher.save("state1", et_name.getText().toString(), SettingDao.getUserId());
                    }
                    // Reloaded so the next search's duplicate check sees the record just saved;
                    // the visible history list is not rebuilt here.
                    achaceDatas = (ArrayList<AchaceDatas>) AchaceDatasHelpher.getLastNewsRecord3("state1", SettingDao.getUserId());
                    KeyboardUtils.hideSoftInput(SearchShowActivity.this);
                }
                // Returns false, so the editor action is not reported as consumed.
                return false;
            }
        });
        iv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_all:
                        rl_his.setVisibility(View.GONE);
                        String telkeyword = (String) mAdapter2.getData().get(position);
                        isRefeshing = true;
                        mPageNum = 1;
                        // The field is filled only for a non-empty entry, but the request is sent
                        // with the keyword either way.
                        if (!TextUtils.isEmpty(telkeyword)) {
                            et_name.setText(telkeyword);
                            et_name.setSelection(telkeyword.length());
                        }
                        mPresenter.getShopFans(telkeyword, "" + mPageNum);
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_id:
                        bean2 = (SearchShowBean) adapter.getData().get(position);
                        position2 = position;
                        if (bean2 != null) {
                            show_id = "" + bean2.getShow_id();
                            // An unfollowed user is followed directly, while a followed one first
                            // gets a confirmation dialog from the presenter.
                            if (!bean2.isIs_attention()) {
                                mPresenter.getShowAttention("" + bean2.getShow_id());
                            } else {
                                mPresenter.showRemindDialog2(SearchShowActivity.this, "确认取消关注", "" + bean2.getShow_id());

                            }
                        }
                        break;
                    case R.id.rl_al:
                        SearchShowBean bean = (SearchShowBean) adapter.getData().get(position);
                        if (bean != null) {
                            ShowIndexActivity.actionStart(SearchShowActivity.this, "" + bean.getShow_id(), false);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String error) {
        // Any request error shows the no-data state, whatever the message.
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getDetail(ArrayList<SearchShowBean> data) {
        // Results replace the history panel.
        rl_his.setVisibility(View.GONE);
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                // An empty refresh shows only the footer row and turns off load-more.
                SearchShowBean bean = new SearchShowBean();
                bean.setType(SearchShowBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);

            }
        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                SearchShowBean bean = new SearchShowBean();
                bean.setType(SearchShowBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                // After an empty refresh the adapter's list is no_more itself, so the footer is
                // refreshed rather than appending the list to itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advances on every response, so the next load-more requests the following page.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getAttentionSucc(boolean succ) {
        if (succ) {
            if (bean2 != null) {
                bean2.setIs_attention(true);
                // Redraws only the tapped row with its new follow state.
                mAdapter.notifyItemChanged(position2);
                EventBus.getDefault().post(new MessageEvent10().setCode(1).setCode2(show_id));
            }
        } else {
            showToasts(this, "关注失败");
        }
    }

    @Override
    public void getAttentionCancelSucc(boolean succ) {
        if (succ) {
            if (bean2 != null) {
                bean2.setIs_attention(false);
                mAdapter.notifyItemChanged(position2);
                EventBus.getDefault().post(new MessageEvent10().setCode(2).setCode2(show_id));
            }
        } else {
            showToasts(this, "取消关注失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                mPresenter.showRemindDialog(this, "删除搜索历史");
                break;
            case R.id.tv_cancel:
                // Closes this screen through ActivityManager.
                ActivityManager.finishActivity(this);
                break;
        }
    }


}
