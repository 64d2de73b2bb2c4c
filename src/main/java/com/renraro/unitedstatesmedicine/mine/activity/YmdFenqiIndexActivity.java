/*
 * Shows a two-column grid of selectable projects, lets the user pick one and submit it, then opens
 * YmdFenqiStateActivity with the outcome. initData asks the presenter for the list, and
 * getUserTeam2 fills the grid and two header labels. getUserTeam2 also preselects the first
 * project, and tapping a tile replaces that choice in the shared bean field. The confirm button
 * sends the chosen bean's id through getIndexYmdInfo7, and the presenter answers through
 * getSubmit. The service phone passed to the state screen comes from a YmdShuoReturn event, so it
 * stays null until a matching event arrives.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdMoneyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.renraro.unitedstatesmedicine.mine.adapter.FenQiAdapter;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdFenqiIndexPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdFenqiIndexView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdFenqiIndexActivity extends BaseYmdActivity<YmdFenqiIndexPresenter> implements
        IymdFenqiIndexView, OnCheckDoubleClick {
    private TextView tv_fenqi_bill;
    private TextView tv_id2;
    private RecyclerView rv_id;
    private FenQiAdapter mAdapter;
    private ArrayList<YmdProjectBean> data = new ArrayList<>();
    /**
     * Project that the confirm button submits. It is null until getUserTeam2 delivers a non-empty
     * list or a tile is tapped, and while it is null the confirm tap does nothing.
     */
    private YmdProjectBean bean;

    /**
     * One-way latch, so repeated token errors on this screen open the login screen only once.
     */
    private boolean isFitrst;

    //服务电话
    private String phone;

    @Override
    protected YmdFenqiIndexPresenter createPresenter() {
        return new YmdFenqiIndexPresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true when the base class's onCreate
        // runs.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout3;
    }

    @Override
    public void initView() {
        // Assigned before super.initView(); onEvent accepts only YmdShuoReturn events whose type
        // is this same number, 10.
        shuoming_type = 10;
        super.initView();
        // Registered here and unregistered in onDestroy, so phone updates arrive only while this
        // instance exists.
        EventBus.getDefault().register(this);
        tv_fenqi_bill = findViewById(R.id.tv_fenqi_bill);
        tv_id2 = findViewById(R.id.tv_id2);
        rv_id = findViewById(R.id.rv_id);
        rv_id.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter starts on the empty data list, and getUserTeam2 later swaps its contents
        // through setNewData.
        mAdapter = new FenQiAdapter(YmdFenqiIndexActivity.this, data);
        rv_id.setAdapter(mAdapter);
    }

    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, YmdFenqiIndexActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_fenqi:
                        // Reads from the adapter's current list, the one most recently given to
                        // setNewData, so position indexes the displayed items.
                        bean = (YmdProjectBean) adapter.getData().get(position);
                        if (bean != null) {
                            // Moves the adapter's highlight to the tapped tile so the highlighted
                            // tile and bean stay in step.
                            mAdapter.setPosition(position);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Results come back through getUserTeam2, getQuestError or getTokenError.
        mPresenter.getIndexYmdEmptyChoose();
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                if (bean != null) {
                    // The numeric id is turned into a string by concatenation, for example 15
                    // becomes "15", and "2" is always the second argument.
                    mPresenter.getIndexYmdInfo7(bean.getId() + "", "2");
                }
                break;
        }
    }


    /**
     * 设置选中状态
     */
    private void changeState(final TextView tv1, final TextView tv2, final TextView tv3, final TextView tv4, final TextView tv5, final TextView tv6,
                             final TextView tv7, final TextView tv8, final RelativeLayout tv9, final RelativeLayout tv10, final RelativeLayout tv11,
                             final RelativeLayout tv12) {
        tv1.setTextColor(getResources().getColor(R.color.more_bg_green));
        tv5.setTextColor(getResources().getColor(R.color.more_bg_green));
        tv2.setTextColor(getResources().getColor(R.color.global_3333333));
        tv6.setTextColor(getResources().getColor(R.color.global_666666));
        tv3.setTextColor(getResources().getColor(R.color.global_3333333));
        tv7.setTextColor(getResources().getColor(R.color.global_666666));
        tv4.setTextColor(getResources().getColor(R.color.global_3333333));
        tv8.setTextColor(getResources().getColor(R.color.global_666666));
        tv9.setBackground(getResources().getDrawable(R.drawable.global_bg_r_gry5));
        tv10.setBackground(getResources().getDrawable(R.drawable.global_bg_r_gry4));
        tv11.setBackground(getResources().getDrawable(R.drawable.global_bg_r_gry4));
        tv12.setBackground(getResources().getDrawable(R.drawable.global_bg_r_gry4));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn ysr) {
        if (ysr == null) {
            return;
        }
        // Events for other type numbers, such as the 12 used by the repay screen, are ignored.
        if (10 == ysr.getType()) {
            if (ysr.getBean() != null) {
                //更新服务电话
                phone = ysr.getBean().getPhone();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getQuestError(String error) {
        showToasts(YmdFenqiIndexActivity.this, error);
    }

    @Override
    public void getUserTeam2(ArrayList<YmdProjectBean> ymdProjectBeans, YmdMoneyDetail moneyDetail) {
        // A null or empty list leaves both the grid and the current bean unchanged.
        if (ymdProjectBeans != null && ymdProjectBeans.size() > 0) {
            // Preselects the first project, so confirming without tapping a tile submits item 0.
            bean = ymdProjectBeans.get(0);
            mAdapter.setNewData(ymdProjectBeans);
        }
        if (moneyDetail != null) {
            tv_fenqi_bill.setText(moneyDetail.getOrder_sn());
            tv_id2.setText(moneyDetail.getMoney());
        }
    }

    @Override
    public void getTokenError() {
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getSubmit(boolean isSuccess) {
        if (isSuccess) {
            // On success the bill list screen is closed before the state screen opens. On failure
            // it stays open, so going back returns to it.
            ActivityManager.finishActivity(FenQiBillListActivity.class);
            YmdFenqiStateActivity.actionStart(YmdFenqiIndexActivity.this, true, phone);
        } else {
            YmdFenqiStateActivity.actionStart(YmdFenqiIndexActivity.this, false, phone);
        }
    }
}
