/*
 * Shows a paged list of articles on top of BaseRecyclerViewActivity's refresh and load-more
 * handling. loadData asks the presenter for page mPageNum. getStart then either replaces the list
 * on refresh or appends on load-more, moves to the next page and resets the swipe state. Tapping
 * an article opens it in ShowArticleDetailActivity.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.adapter.MensesKnowledgeAdapter;
import com.renraro.unitedstatesmedicine.home.bean.MenseArticleBean;
import com.renraro.unitedstatesmedicine.home.presenter.MensesKnowledgePresenter;
import com.renraro.unitedstatesmedicine.home.view.IKnowView;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity;

import java.util.ArrayList;

public class MensesKnowledgeActivity extends BaseRecyclerViewActivity<MensesKnowledgePresenter> implements IKnowView {


    private ArrayList<MenseArticleBean> data = new ArrayList<>();
    private boolean isFirst;

    @Override
    protected MensesKnowledgePresenter createPresenter() {
        return new MensesKnowledgePresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MensesKnowledgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("备孕知识", 0, 0, 0, View.GONE, null, null);
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only once, over the empty data list, so later calls keep the
        // existing one.
        if (mAdapter == null) {
            mAdapter = new MensesKnowledgeAdapter(this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getMenseArticle(mPageNum + "");
    }


    @Override
    public void getStart(ArrayList<MenseArticleBean> data) {
        // On refresh an empty result shows the no-data state; on load-more an empty result adds
        // nothing.
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            }
        }
        // Every response, even an empty one, moves mPageNum up by one, so the next loadData asks
        // for the following page.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String questError) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(questError)) {
            // The no-data view appears only when the error carries a message; an empty message
            // leaves the list as it is.
            setVisibilityNoData();
        }
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        MenseArticleBean bean = (MenseArticleBean) item;
        if (bean != null) {
            // The article id goes across as a string, with true as the extra flag
            // ShowArticleDetailActivity takes.
            ShowArticleDetailActivity.actionStart(this, bean.getId() + "", true);
        }

    }
}
