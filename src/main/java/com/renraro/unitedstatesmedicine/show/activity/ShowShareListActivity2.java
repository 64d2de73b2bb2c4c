/*
 * Shows a paged list of earnings for a channel code, optionally filtered by a time chosen in a
 * picker dialog. The filter lives in the time field: loadData sends it with every page request,
 * and both chooseTime callbacks store it, reset to page 1 and request again. The tv_look_his3
 * button clears the filter by requesting with an empty time and setting isLookAll. When
 * getUserTeam sees that flag, it hides the button and blanks the time and its label. Results are
 * handled as in a plain paged list: a refresh replaces the rows, a load-more appends them, and an
 * empty page gets a footer item.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity9;
import com.renraro.unitedstatesmedicine.home.adapter.TeamListAdapter6;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleBean;
import com.renraro.unitedstatesmedicine.home.myview.TimerPickerDialog;
import com.renraro.unitedstatesmedicine.home.presenter.ShowSharePresenter;
import com.renraro.unitedstatesmedicine.home.view.IShareShowView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent;

import java.util.ArrayList;

public class ShowShareListActivity2 extends BaseRecyclerViewActivity9<ShowSharePresenter>
        implements IShareShowView, TimePickerEvent {

    private String type;
    /**
     * Set only by the clear-filter click and read once by getUserTeam, which then wipes the stored
     * time and label; chooseTime resets it so a filter picked before that reply arrives is not
     * wiped.
     */
    private boolean isLookAll;

    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, ShowShareListActivity2.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    protected ShowSharePresenter createPresenter() {
        return new ShowSharePresenter(this, this);
    }

    @Override
    public void initView() {
        super.initView();
        type = getIntent().getStringExtra("channelCode");
        setTitle("收益明细", 0, 0, 0, View.GONE, null, null);
        showProgressDialog(this);
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new TeamListAdapter6(this, this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter == null) {
            mPresenter = new ShowSharePresenter(this, this);
        }
        // time starts as "" until the user picks one, so the first pages are requested without a
        // time filter.
        mPresenter.getUserTeam3(mPageNum + "", type + "",time);
    }

    private ArrayList<ShareArticleBean> data = new ArrayList<>();
    private ArrayList<ShareArticleBean> no_more = new ArrayList<>();

    private boolean isFirst;

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String error) {
        dismissProgressDialog();
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_look_his2.setOnClickListener(listener);
        tv_look_his3.setOnClickListener(listener);
        iv_id_choose.setOnClickListener(listener);
        tv_look_his.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.tv_look_his:
            case R.id.tv_look_his2:
            case R.id.iv_id_choose:
                // The arrow turns 0→180° while the picker is open, and the dismiss listener turns
                // it 180→360°, which looks the same as where it started.
                startPropertyAnim(iv_id_choose);
                TimerPickerDialog dialog1 =
                        new TimerPickerDialog.Builder(this).create(ShowShareListActivity2.this);
                dialog1.show();
                dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        startPropertyAnim2(iv_id_choose);
                    }
                });
                break;
            case R.id.tv_look_his3:
                // Clearing the filter starts again at page 1 as a refresh, but sends "" directly
                // and leaves the time field as it is until the reply comes in getUserTeam.
                isLookAll = true;
                isRefeshing = true;
                mPageNum = 1;
                if (mPresenter == null) {
                    mPresenter = new ShowSharePresenter(this, this);
                }
                mPresenter.getUserTeam3(mPageNum + "", type + "", "");
                break;
        }
    }
    /**
     * 开启属性动画
     */
    private void startPropertyAnim(ImageView iv) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 180f);
        animator.setDuration(500);
        animator.start();
    }

    private void startPropertyAnim2(ImageView iv) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", 180f, 360f);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void getUserTeam(ArrayList<ShareArticleBean> articleBeans, long all_look) {
        // Only after a clear-filter reply are the time, its label and the clear button reset;
        // doing it here rather than on click keeps the old filter shown if the request fails.
        if (isLookAll) {
            isLookAll = false;
            tv_look_his3.setVisibility(View.GONE);
            time = "";
            tv_look_his.setText("");
        }
        if (isRefeshing) {
            if (articleBeans != null && articleBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(articleBeans);
                // A refresh comes from a new or cleared filter, so the list jumps back to its
                // first row.
                myRecyclerView.scrollToPosition(0);
            } else {
                setVisibilityRefeshNoShow();
                ShareArticleBean shareArticleBean = new ShareArticleBean();
                shareArticleBean.setType(ShareArticleBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(shareArticleBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (articleBeans != null && articleBeans.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(articleBeans);
            } else {
                ShareArticleBean shareArticleBean = new ShareArticleBean();
                shareArticleBean.setType(ShareArticleBean.FOOT);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(shareArticleBean);
                // If an empty refresh left no_more as the adapter's list, no_more was just
                // refilled in place and only needs redrawing; otherwise the footer is appended
                // after the existing rows.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        dismissProgressDialog();
        // Advances even when a page is empty, so the next load-more asks for the page after it.
        mPageNum += 1;
        resetSwipe();
    }

    /**
     * Current time filter; "" means no filter. It is sent by loadData and by both chooseTime
     * callbacks.
     */
    private String time="";

    @Override
    public void chooseTime(String time, int position) {
        this.time=time;
        isLookAll = false;
        // The parameter shadows the field here, but both hold the same value after the assignment
        // above.
        tv_look_his.setText(time);
        //刷新
        isRefeshing = true;
        mPageNum = 1;
        if (mPresenter == null) {
            mPresenter = new ShowSharePresenter(this, this);
        }
        // A time is now in force, so the clear-filter button is shown until a clear-filter reply
        // hides it again.
        tv_look_his3.setVisibility(View.VISIBLE);
        mPresenter.getUserTeam3(mPageNum + "", type + "", time);
    }

    @Override
    public void chooseTime(String time0) {
        this.time= time0;
        isLookAll = false;
        // The label reads the field, which was just set from time0.
        tv_look_his.setText(time);
        //刷新
        isRefeshing = true;
        mPageNum = 1;
        if (mPresenter == null) {
            mPresenter = new ShowSharePresenter(this, this);
        }
        tv_look_his3.setVisibility(View.VISIBLE);
        mPresenter.getUserTeam3(mPageNum + "", type + "", time);
    }

}
