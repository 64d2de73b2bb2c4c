/*
 * Lists either the fans or the followed users of an account, chosen by the boolean extra
 * "channelCode2"; "channelCode" carries the account id. loadData asks for page mPageNum from
 * getShopFans or getShopFans2, and getDetail fills or extends the list. Tapping a row's follow
 * button stores that row's views and id in fields, then either follows at once or asks to confirm
 * an unfollow. The follow and unfollow callbacks restyle those stored views and post a
 * MessageEvent10 with code 1 for follow or 2 for unfollow, plus the id. Only one row's views are
 * kept at a time, so each callback updates the row clicked last.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.show.adapter.FansAdapter;
import com.renraro.unitedstatesmedicine.show.bean.FanBean;
import com.renraro.unitedstatesmedicine.show.presenter.FansPresenter;
import com.renraro.unitedstatesmedicine.show.view.IFansView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝/关注列表
 */
public class ShowFansActivity extends BaseRecyclerViewActivity<FansPresenter> implements IFansView {
    /**
     * True for the fans list and false for the following list. It picks the title, the presenter
     * request and whether unfollowed rows are removed.
     */
    private boolean isFans;

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(this, this);
    }

    public static void actionStart(Context context, String code, boolean isFans) {
        Intent intent = new Intent(context, ShowFansActivity.class);
        intent.putExtra("channelCode", code);
        intent.putExtra("channelCode2", isFans);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        isFans = getIntent().getBooleanExtra("channelCode2", false);
        if (isFans) {
            setTitle("粉丝", 0, 0, 0, View.GONE, null, null);
        } else {
            setTitle("关注", 0, 0, 0, View.GONE, null, null);
        }
        // Account id passed unchanged as the first argument of both list requests.
        type = getIntent().getStringExtra("channelCode");
    }

    private String type;
    private ArrayList<FanBean> data = new ArrayList<>();
    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is created only if the base class has not already set one.
        if(mAdapter==null){
            mAdapter = new FansAdapter(this, this, data);
        }
    }


    @Override
    public void loadData() {
        super.loadData();
        if (isFans) {
            mPresenter.getShopFans(type, mPageNum + "");
        } else {
            mPresenter.getShopFans2(type, mPageNum + "");
        }
    }

    @Override
    public void getQuestError(String msg) {
        // Any request error shows the no-data state instead of a message.
        setVisibilityNoData();
        resetSwipe();
    }
    /**
     * Makes getTokenError open the login screen only once per activity.
     */
    private boolean isFirst = false;
    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    private ArrayList<FanBean> no_more = new ArrayList<>();
    @Override
    public void getDetail(ArrayList<FanBean> datas) {
        // An empty refresh switches to the no-data view; a non-empty one replaces the list.
        if (isRefeshing) {
            if (datas != null && datas.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(datas);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (datas != null && datas.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(datas);
            } else{
                // An empty load-more page appends one FOOT row from the reused no_more list and
                // turns off further load-more.
                FanBean bean = new FanBean();
                bean.setType(FanBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page counter moves forward after every response, including an empty one.
        mPageNum ++;
        resetSwipe();
    }

    @Override
    public void getAttentionCancelSucc(boolean isSucc) {
        if (isSucc) {
            tv_id2.setText("+ 关注");
            iv_id.setVisibility(View.GONE);
            ll_id.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape));
            // On the following list, a row the user unfollows is removed when its position is
            // greater than zero. On the fans list the row stays and shows "+ 关注" again.
            if(position>0 && !isFans){
                mAdapter.remove(position);
            }
            EventBus.getDefault().post(new MessageEvent10().setCode(2).setCode2(show_id));
        } else {
            tv_id2.setText("已关注");
            iv_id.setVisibility(View.VISIBLE);
            ll_id.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape3));
            showToasts(this, "取消关注失败");
        }
    }

    @Override
    public void getAttentionSucc(boolean isSucc) {
        if (isSucc) {
            iv_id.setVisibility(View.VISIBLE);
            ll_id.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape3));
            tv_id2.setText("已关注");
            EventBus.getDefault().post(new MessageEvent10().setCode(1).setCode2(show_id));
        } else {
            tv_id2.setText("+ 关注");
            iv_id.setVisibility(View.GONE);
            ll_id.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape));
            showToasts(this, "关注失败");
        }
    }


    /**
     * Row state saved by onItemDeleteClickListener for the follow callbacks; a newer click
     * overwrites it.
     */
    private int position;
    private String show_id;
    private BaseViewHolder helper;
    private TextView tv_id2;
    private LinearLayout ll_id;
    private ImageView iv_id;
    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder holder) {
        super.onItemDeleteClickListener(object, position, holder);
        helper = (BaseViewHolder)holder;
        this.position = position;
        tv_id2 = helper.getView(R.id.tv_id2);
        ll_id = helper.getView(R.id.ll_id);
        iv_id = helper.getView(R.id.iv_id);
        FanBean bean = (FanBean) object;
        if(bean!=null){
            show_id = bean.getShow_id()+"";
            // The button's current label decides the action: "+ 关注" follows at once, and any other
            // label opens a confirm dialog before unfollowing.
            if ("+ 关注".equals(tv_id2.getText().toString())) {
                mPresenter.getShowAttention(bean.getShow_id() + "");
            } else {
                mPresenter.showRemindDialog(this, "确认取消关注", bean.getShow_id() + "");
            }
        }
    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {
        super.onItemCheckClickListener(object, position);
        FanBean bean = (FanBean) object;
        if(bean!=null){
            // Opens the tapped user's page by show id, with false as the flag.
            ShowIndexActivity.actionStart(this,bean.getShow_id()+"",false);
        }
    }
}
