/*
 * Shows a paged list of shared articles with an amount header, on BaseRecyclerViewActivityArtical.
 * Each load calls getShowAriticleDrtail3 with only the page number, and the pages arrive in
 * getShowArticleDetai2. An empty refresh shows a HEAD placeholder, while an empty load-more adds a
 * FOOT placeholder and turns load-more off. getData fills tv_money to two decimals and keeps a
 * message that a CommentDialog2 shows when tv_money3 is tapped. The three item callbacks either
 * finish this activity, open ShowShareListActivity for the item id, or open
 * ShowArticleDetailActivity2 with the flag true.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityArtical;
import com.renraro.unitedstatesmedicine.show.adapter.ShowAriticleAdapter3;
import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleDetailoBean;
import com.renraro.unitedstatesmedicine.show.myview.CommentDialog2;
import com.renraro.unitedstatesmedicine.show.presenter.ShowArticleDetailPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowAriticleDetailView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;

public class ShowArticleDetailActivity4 extends BaseRecyclerViewActivityArtical<ShowArticleDetailPresenter> implements IShowAriticleDetailView, View.OnClickListener {
    private ArrayList<ShowAriticleBean> data2 = new ArrayList<ShowAriticleBean>();
    /**
     * One-item list reused for the HEAD or FOOT marker and cleared before each reuse.
     */
    private ArrayList<ShowAriticleBean> no_more2 = new ArrayList<ShowAriticleBean>();
    private String id;
    private boolean isFirst2;
    /**
     * Message text from the latest getData call, shown in the dialog opened from tv_money3.
     */
    private String msg;
    private boolean isTrue;

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, ShowArticleDetailActivity4.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String id, boolean isTrue) {
        Intent intent = new Intent(context, ShowArticleDetailActivity4.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", isTrue);
        context.startActivity(intent);
    }

    @Override
    protected ShowArticleDetailPresenter createPresenter() {
        return new ShowArticleDetailPresenter(this, this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is created only once, backed by data2.
        if (mAdapter == null) {
            mAdapter = new ShowAriticleAdapter3(this, this, data2);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("文章分享详情", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        isTrue = getIntent().getBooleanExtra("channelCode2", false);
        // The progress dialog opened here is closed by getShowArticleDetai2, getQuestError or
        // getTokenError.
        showProgressDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        // initData starts the first page load itself by calling loadData.
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both views come from the base class; their clicks are routed to onClick in this
        // activity.
        tv_money3.setOnClickListener(this);
        rl_skip.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getShowAriticleDrtail3(mPageNum + "");
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst2) {
            isFirst2 = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String errMsg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(this, errMsg);
        }
        resetSwipe();
    }

    @Override
    public void getShowArticleDetai(ShowAriticleDetailoBean bean) {

    }

    @Override
    public void getShowArticleDetai2(ArrayList<ShowAriticleBean> list) {
        // The dialog is closed before the page is applied, whatever the branch.
        dismissProgressDialog();
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                mAdapter.setNewData(list);
            } else {
                ShowAriticleBean msg_message_bean = new ShowAriticleBean();
                // An empty refresh uses a HEAD marker, whereas an empty load-more below uses FOOT.
                msg_message_bean.setType(ShowAriticleBean.HEAD);
                if (no_more2 != null && no_more2.size() > 0) {
                    no_more2.clear();
                }
                no_more2.add(msg_message_bean);
                mAdapter.setNewData(no_more2);
            }
        }
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            } else {
                ShowAriticleBean msg_message_bean = new ShowAriticleBean();
                msg_message_bean.setType(ShowAriticleBean.FOOT);
                if (no_more2 != null && no_more2.size() > 0) {
                    no_more2.clear();
                }
                no_more2.add(msg_message_bean);
                // Compares by identity. When the adapter already shows no_more2 itself, it is only
                // notified instead of having the list appended to itself.
                if (mAdapter.getData() == no_more2) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more2);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Advances after every reply, so the next loadData asks for the following page.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getVieo_thumb(ArrayList<String> vieo_thumb) {

    }

    @Override
    public void getData(double amount, String msg, boolean isSub, String shareUrl) {
        this.msg = msg;
        // Formatted with the default locale to two decimals. Example: 12.5 becomes "12.50".
        tv_money.setText(String.format("%.2f", amount));
    }

    @Override
    public void getShowArticleComment(ArrayList<ArticleCommentBean> list) {

    }

    @Override
    public void getAddSucc(boolean succ) {

    }

    @Override
    public void getSucc2(boolean succ) {

    }

    @Override
    public void getDeleteSucc(boolean succ, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getFavorSucc(boolean succ) {

    }

    @Override
    public void getFavorCancelSucc(boolean succ) {

    }

    @Override
    public void getIs_like(boolean is_like) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_money3:
                CommentDialog2.Builder builder = new CommentDialog2.Builder(this);
                builder.create(msg).show();
                break;
            case R.id.rl_skip:
                // Opens the share list with an empty id string.
                ShowShareListActivity2.actionStart(this, "");
                break;
        }
    }

    @Override
    public void onItemClickListener(Object bean) {
        ShowAriticleBean ariticleBean = (ShowAriticleBean) bean;
        if (ariticleBean != null) {
            // A click on any non-null item passes this activity to ActivityManager.finishActivity.
            ActivityManager.finishActivity(this);
        }
    }

    @Override
    public void onItemDeleteClickListener(Object bean, int position, RecyclerView.ViewHolder viewHolder) {
        ShowAriticleBean ariticleBean = (ShowAriticleBean) bean;
        if (ariticleBean != null) {
            // The delete-click slot opens ShowShareListActivity for the item id as a string.
            ShowShareListActivity.actionStart(this, ariticleBean.getId() + "");
        }
    }

    @Override
    public void onItemCheckClickListener(Object bean, int position) {
        ShowAriticleBean shareBean = (ShowAriticleBean) bean;
        if (shareBean != null) {
            // The check-click slot opens ShowArticleDetailActivity2 for the item id with its flag
            // set to true.
            ShowArticleDetailActivity2.actionStart(this, shareBean.getId() + "", true);
        }
    }
}
