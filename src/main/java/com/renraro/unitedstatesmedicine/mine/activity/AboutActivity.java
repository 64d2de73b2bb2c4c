/*
 * Shows the about-us list in the base recycler screen. loadData asks the presenter for items. The
 * presenter answers through getUserTeam with a page of AboutBean, or through getQuestError or
 * getTokenError. getUserTeam uses the base class's refresh and load-more flags to decide whether a
 * page replaces the list or is appended. Tapping an item opens AboutDetailActivity with that
 * item's id and title.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.AboutAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.AboutBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AboutPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAboutView;

import java.util.ArrayList;

public class AboutActivity extends BaseRecyclerViewActivity<AboutPresenter> implements IAboutView {

    /**
     * Ensures a token error sends the user to login only once for this activity instance.
     */
    private boolean isFirst;
    private String type;
    private ArrayList<AboutBean> data = new ArrayList<>();
    /**
     * Reused one-element list that holds the footer item shown when no more data comes back.
     */
    private ArrayList<AboutBean> no_more = new ArrayList<>();

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("关于我们", 0, 0, 0, View.GONE, null, null);

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built once and bound to the data list; later pages go through setNewData
        // and addData.
        if (mAdapter == null) {
            mAdapter = new AboutAdapter(this, this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getUserUs();
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getUserTeam2(AboutBean serviceBean) {

    }

    @Override
    public void getUserTeam(ArrayList<AboutBean> bean) {
        if (isRefeshing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(bean);
            } else {
                // An empty refresh result replaces the whole list with a single FOOT item and
                // turns load-more off.
                setVisibilityRefeshNoShow();
                AboutBean aboutBean = new AboutBean();
                aboutBean.setType(AboutBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(aboutBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(bean);
            } else {
                AboutBean aboutBean = new AboutBean();
                aboutBean.setType(AboutBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(aboutBean);
                // This is an identity check. If a refresh already installed no_more as the
                // adapter's list, the footer is already there and only a redraw is needed;
                // otherwise the footer is appended after the loaded pages.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page number advances after every response, including an empty one.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getVideo_thumb(ArrayList<String> video_thumb) {

    }

    @Override

    public void onItemCheckClickListener(Object o, int i) {
        super.onItemCheckClickListener(o, i);
        AboutBean aboutBean = (AboutBean) o;
        if (aboutBean != null) {
            // The numeric id is turned into a string by concatenation, and the title is passed on
            // for use as the detail screen's heading.
            AboutDetailActivity.actionStart(this, "" + aboutBean.getId(),aboutBean.getTitle());
        }
    }
}
