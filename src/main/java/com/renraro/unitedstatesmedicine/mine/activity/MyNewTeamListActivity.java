/*
 * Shows the user's first-level team as a paged list under a header of team totals, and shares a
 * team QR picture. The channelCode extra is treated as an image URL: initData downloads it on a
 * new thread into bitmap, while getDetail fills the header and keeps the total commission in
 * money. TeamPresenter delivers pages to getUserTeam, which replaces rows on refresh and appends
 * them on load-more. Tapping a member opens MyNewTeamListActivity2 for that member. Tapping
 * tv_applay screenshots rl_id and passes code, money and both bitmaps to the presenter's share.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityGride2;
import com.renraro.unitedstatesmedicine.mine.adapter.TeamListAdapter4;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamDetailBean;
import com.renraro.unitedstatesmedicine.mine.presenter.TeamPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * @des 一级团队
 */
public class MyNewTeamListActivity extends BaseRecyclerViewActivityGride2<TeamPresenter> implements ITeamView {


    private ArrayList<UserTeamBean> data = new ArrayList<>();
    private ArrayList<UserTeamBean> no_more = new ArrayList();//显示没有更多数据
    private View headView;
    /**
     * Header views, bound by initHeadView after the header is inflated in initAdapter; they are
     * null until then.
     */
    private TextView tv_remind_no_data, tv_people_num, tv_people_num2, tv_yuan5, tv_applay, tv_yuan9, tv_remind_team;
    private boolean isFirst;
    /**
     * The channelCode extra, used both as the URL of the QR image and as the share code.
     */
    private String code;
    /**
     * Written by the download thread and read on the click path. It stays null until the download
     * finishes, and also when the download fails or the data cannot be decoded.
     */
    private Bitmap bitmap;
    /**
     * Total commission from the last getDetail, passed to share; it is null if no detail has
     * arrived.
     */
    private String money;

    @Override
    protected TeamPresenter createPresenter() {
        return new TeamPresenter(this, this);
    }

    public static void actionStart(Context context, String code) {
        Intent intent = new Intent(context, MyNewTeamListActivity.class);
        intent.putExtra("channelCode", code);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的团队", 0, 0, 0, View.GONE, null, null);
        code = getIntent().getStringExtra("channelCode");
    }

    @Override
    public void initData() {
        super.initData();
        // No download is started when the extra is absent, so bitmap stays null.
        if (code != null) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A malformed URL is caught by the outer catch and leaves bitmap
                                // null.
                                URL url = new URL(code);
                                InputStream is = null;
                                try {
                                    is = url.openConnection().getInputStream();
                                    BufferedInputStream bis = new BufferedInputStream(is);
                                    // decodeStream returns null when the bytes are not an image,
                                    // so bitmap can be null even without an exception.
                                    bitmap = BitmapFactory.decodeStream(bis);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Closing the raw stream in finally releases the connection's
                                    // input whether or not decoding threw.
                                    if (is != null) {
                                        try {
                                            is.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new TeamListAdapter4(this, data);
        }
        // The header is inflated and added each time initAdapter runs, and its views are bound
        // right after.
        headView = getLayoutInflater().inflate(R.layout.activity_ym_one_team_head, null);
        mAdapter.addHeaderView(headView);
        initHeadView(headView);
    }

    private void initHeadView(View headView) {
        tv_remind_no_data = headView.findViewById(R.id.tv_remind_no_data);
        tv_people_num = headView.findViewById(R.id.tv_people_num);
        tv_people_num2 = headView.findViewById(R.id.tv_people_num2);
        tv_yuan5 = headView.findViewById(R.id.tv_yuan5);
        tv_applay = headView.findViewById(R.id.tv_applay);
        tv_yuan9 = headView.findViewById(R.id.tv_yuan9);
        tv_remind_team = headView.findViewById(R.id.tv_remind_team);
    }

    @Override
    public void initListener() {
        super.initListener();
        //item点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_id23:
                        UserTeamBean bean = (UserTeamBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            // The member's user id travels as the channelCode extra, which
                            // MyNewTeamListActivity2 reads as the id for its own query.
                            MyNewTeamListActivity2.actionStart(MyNewTeamListActivity.this, bean.getUser_id());
                        }
                        break;
                }
            }

        });
        // Uses the inherited listener; onCheckDoubleClick below handles the tv_applay id.
        tv_applay.setOnClickListener(listener);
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
        // mPageNum is sent as text; getUserTeam moves it on only after load-more.
        mPresenter.getUserTeam(mPageNum + "", "0");
    }

    @Override
    public void getQuestError(String errMsg) {
        resetSwipe();
        // Errors are shown as a toast, and the list is left as it was.
        showToasts(this, errMsg);
    }

    @Override
    public void getUserTeam(ArrayList<UserTeamBean> bean) {
        // An empty refresh shows the no-data reminder and clears the rows already in the adapter.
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
            // The page number advances only on load-more, even when the page is empty; a refresh
            // leaves it unchanged.
            mPageNum++;
        }
        resetSwipe();
    }

    @Override
    public void getDetail(UserTeamDetailBean bean) {
        if (bean != null) {
            tv_people_num.setText((bean.getLevel_one() + bean.getLevel_two()) + "");
            tv_people_num2.setText(bean.getAll_commission() + "元");
            money = bean.getAll_commission();
            tv_yuan5.setText(bean.getCommission());
            tv_yuan9.setText(bean.getDistribute());
            tv_remind_team.setText("一级成员" + bean.getLevel_one() + "人" + "  二级成员" + bean.getLevel_two() + "人");
        }
    }

    @Override
    public void getShare(String qr_code, boolean bean) {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.tv_applay:
                // The screenshot of rl_id is taken before any check, so it is available to every
                // share call below.
                Bitmap bitmap2 = ShootUtils.shotView(rl_id);
                // share runs when bitmap, a non-empty code or the screenshot is present, and each
                // branch passes the same arguments. For example, a failed download with an empty
                // code still shares if the screenshot exists; the toast is shown only when all
                // three are missing.
                if (bitmap != null) {
                    mPresenter.share(code, money, bitmap, bitmap2);
                } else {
                    if (!TextUtils.isEmpty(code)) {
                        mPresenter.share(code, money, bitmap, bitmap2);
                    } else {
                        if (bitmap2 != null) {
                            mPresenter.share(code, money, bitmap, bitmap2);
                        } else {
                            showToasts(this, "二维码不存在");
                        }
                    }
                }
                break;
        }
    }
}
