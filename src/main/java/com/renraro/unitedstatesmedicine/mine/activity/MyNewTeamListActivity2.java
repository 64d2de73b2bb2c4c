/*
 * Shows one team member's own team as a paged list, under a header with that member's name,
 * picture and commission figures. The member's user id arrives in the channelCode extra and is
 * sent with every page request to TeamPresenter's getUserTeam3. Pages come back through
 * getUserTeam, which replaces rows on refresh and appends them on load-more, while getDetail fills
 * the header.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityGride2;
import com.renraro.unitedstatesmedicine.mine.adapter.TeamListAdapter4;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamDetailBean;
import com.renraro.unitedstatesmedicine.mine.presenter.TeamPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * @des 二级团队
 */
public class MyNewTeamListActivity2 extends BaseRecyclerViewActivityGride2<TeamPresenter> implements ITeamView {


    private ArrayList<UserTeamBean> data = new ArrayList<>();
    private ArrayList<UserTeamBean> no_more = new ArrayList();//显示没有更多数据
    private View headView;
    private TextView tv_remind_no_data, tv_recycle2, tv_people_num2, tv_yuan5, tv_yuan9, tv_remind_team;
    private boolean isFirst;
    /**
     * The member's user id from the channelCode extra; MyNewTeamListActivity sends it, and
     * loadData passes it with each page request.
     */
    private String id;
    /**
     * An ImageView despite its name; getDetail loads the member's picture into it.
     */
    private ImageView tv_recycle;

    @Override
    protected TeamPresenter createPresenter() {
        return new TeamPresenter(this, this);
    }

    public static void actionStart(Context context, String code) {
        Intent intent = new Intent(context, MyNewTeamListActivity2.class);
        intent.putExtra("channelCode", code);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("一级团队明细", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new TeamListAdapter4(this, data);
        }
        // Uses a different header layout from the first-level list, and the header is added each
        // time initAdapter runs.
        headView = getLayoutInflater().inflate(R.layout.activity_ym_two_team_head, null);
        mAdapter.addHeaderView(headView);
        initHeadView(headView);
    }

    private void initHeadView(View headView) {
        tv_remind_no_data = headView.findViewById(R.id.tv_remind_no_data);
        tv_recycle2 = headView.findViewById(R.id.tv_recycle2);
        tv_people_num2 = headView.findViewById(R.id.tv_people_num2);
        tv_yuan5 = headView.findViewById(R.id.tv_yuan5);
        tv_yuan9 = headView.findViewById(R.id.tv_yuan9);
        tv_recycle = headView.findViewById(R.id.tv_recycle);
        tv_remind_team = headView.findViewById(R.id.tv_remind_team);
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // mPageNum is sent as text together with the member id; getUserTeam moves it on only after
        // load-more.
        mPresenter.getUserTeam3(mPageNum + "", id);
    }

    @Override
    public void getQuestError(String errMsg) {
        // Errors only reset the swipe and show a toast, so rows already in the list stay.
        resetSwipe();
        showToasts(this, errMsg);
    }

    @Override
    public void getUserTeam(ArrayList<UserTeamBean> bean) {
        // An empty refresh shows the no-data reminder and clears the existing rows.
        if (isRefeshing) {//下拉刷新
            if (bean != null && bean.size() > 0) {
                tv_remind_no_data.setVisibility(View.GONE);
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(bean);
            } else {
                tv_remind_no_data.setVisibility(View.VISIBLE);
                mAdapter.setNewData(new ArrayList<UserTeamBean>());
            }
        }
        if (isLoadMoreing) {
            if (bean != null && bean.size() > 0) {
                setVisibilityRefeshNoShow();
                tv_remind_no_data.setVisibility(View.GONE);
                mAdapter.addData(bean);
            }
            // Advances only on load-more, including empty pages, so a refresh reloads without
            // changing the page.
            mPageNum++;
        }
        resetSwipe();
    }

    @Override
    public void getDetail(UserTeamDetailBean bean) {
        if (bean != null) {
            tv_recycle2.setText(bean.getName());
            tv_people_num2.setText(bean.getAll_commission() + "元");
            tv_yuan5.setText(bean.getCommission());
            tv_yuan9.setText(bean.getDistribute());
            // Only the level-one count is shown here, as the member's team size.
            tv_remind_team.setText("团队成员" + bean.getLevel_one() + "人");
            // Loads the picture from getPic into tv_recycle through the shared Glide loader.
            GlideImageLoader.loadImage(bean.getPic(), -1, -1, tv_recycle);
        }
    }

    @Override
    public void getShare(String code, boolean bean) {

    }
}
