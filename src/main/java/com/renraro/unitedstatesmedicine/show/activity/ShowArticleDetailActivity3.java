/*
 * Lists the comments on one article with paging, pull-to-refresh and load-more from
 * BaseRecyclerViewActivity. The article id and a flag come from the launching intent; loadData
 * uses the flag to choose getCommnetList2 or getCommnetList for the current mPageNum, and the
 * presenter returns each page through getShowArticleComment. An empty page is shown as a single
 * FOOT placeholder item, and an empty load-more page also turns load-more off. Deleting a comment
 * goes through a presenter confirm dialog; on success the row is removed and a MessageEvent10 with
 * code 4 is posted on the default EventBus.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.show.adapter.CommmentListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleDetailoBean;
import com.renraro.unitedstatesmedicine.show.presenter.ShowArticleDetailPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowAriticleDetailView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShowArticleDetailActivity3 extends BaseRecyclerViewActivity<ShowArticleDetailPresenter> implements IShowAriticleDetailView {
    private ArrayList<ArticleCommentBean> data = new ArrayList<ArticleCommentBean>();
    /**
     * One-item list reused for the FOOT marker; it is cleared before each reuse so it never holds
     * more than one marker.
     */
    private ArrayList<ArticleCommentBean> no_more = new ArrayList<ArticleCommentBean>();
    private String id;
    private boolean isFirst2;
    /**
     * Read from the "channelCode2" extra, defaulting to false; selects the comment list request
     * and is passed on to the delete dialog.
     */
    private boolean isTrue;

    public static void actionStart(Context context,String id,boolean isTrue) {
        Intent intent = new Intent(context, ShowArticleDetailActivity3.class);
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
        // The adapter is created only once, backed by the data list.
        if (mAdapter==null){
            mAdapter=new CommmentListAdapter(this,this,data);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("全部评论", 0, 0, 0, View.GONE, null, null);
        id=getIntent().getStringExtra("channelCode");
        isTrue = getIntent().getBooleanExtra("channelCode2", false);
        // The progress dialog opened here is closed by getShowArticleComment, getQuestError or
        // getTokenError, whichever answers.
        showProgressDialog(this);
    }
    @Override
    public void loadData() {
        super.loadData();
        if (isTrue){
            // The page number goes to the presenter as a string.
            mPresenter.getCommnetList2(id, mPageNum + "");
        }else {
            mPresenter.getCommnetList(id, mPageNum + "");
        }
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
    public void getShowArticleComment(ArrayList<ArticleCommentBean> list) {
        // A refresh replaces the whole list; an empty refresh shows only the FOOT marker.
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                mAdapter.setNewData(list);
            } else {
                ArticleCommentBean msg_message_bean = new ArticleCommentBean();
                msg_message_bean.setType(ArticleCommentBean.FOOT);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(msg_message_bean);
                mAdapter.setNewData(no_more);
            }
        }
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            } else {
                ArticleCommentBean msg_message_bean = new ArticleCommentBean();
                msg_message_bean.setType(ArticleCommentBean.FOOT);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(msg_message_bean);
                // Compares by identity. When the adapter already shows no_more itself, set by an
                // empty refresh, it is only notified, so the marker is not appended a second time.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                // After an empty load-more page, no further load-more is triggered.
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page number rises after every reply, empty or not. Example: a reply to page 1 makes
        // the next load-more ask for page 2.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getShowArticleDetai2(ArrayList<ShowAriticleBean> list) {

    }

    @Override
    public void getVieo_thumb(ArrayList<String> vieo_thumb) {

    }

    @Override
    public void getData(double amount, String msg, boolean isSub, String shareUrl) {

    }

    @Override
    public void getAddSucc(boolean succ) {

    }

    @Override
    public void getSucc2(boolean succ) {

    }

    /**
     * The position is the one given to onItemCheckClickListener and carried through the
     * presenter's confirm dialog.
     */
    @Override
    public void getDeleteSucc(boolean succ, int position) {
        if (succ){
            mAdapter.remove(position);
            EventBus.getDefault().post(new MessageEvent10().setCode(4));
        }else {
            showToasts(ShowArticleDetailActivity3.this,"评论删除失败");
        }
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
    public void onItemClickListener(Object bean) {

    }

    @Override
    public void onItemDeleteClickListener(Object bean, int position, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * The check-click slot is the delete trigger; it opens a confirm dialog with the comment id as
     * a string, the row position and the isTrue flag.
     */
    @Override
    public void onItemCheckClickListener(Object bean, int position) {
        ArticleCommentBean commentBean=(ArticleCommentBean)bean;
        if (commentBean!=null){
            mPresenter.showRemindDialog(this,"确认删除评论",commentBean.getId()+"",position,isTrue);
        }
    }

}
