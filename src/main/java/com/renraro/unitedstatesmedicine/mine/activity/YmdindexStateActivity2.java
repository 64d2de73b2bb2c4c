/*
 * A status screen with no data of its own: each opening passes two action keys for the current
 * user to AchaceDatasHelpher.delete4, then the screen waits for a type-5 EventBus event to show a
 * customer-service phone. Both buttons simply close it. The list, token-error and request-error
 * callbacks from the view interface have empty bodies. EventBus registration in initView is paired
 * with unregistration in onDestroy.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyList;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexStatePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexStateView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdindexStateActivity2 extends BaseYmdActivity<YmdIndexStatePresenter> implements IymdIndexStateView, OnCheckDoubleClick {

    private TextView tv_xieyi;

    @Override
    protected YmdIndexStatePresenter createPresenter() {
        return new YmdIndexStatePresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty; this screen fills nothing from presenter data.
     */
    @Override
    public void getList(YmdApplyDetail bean, ArrayList<YmdApplyList> data) {

    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexStateActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_look).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            // tv_look and iv_left both close the screen.
            case R.id.tv_look:
                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // Assigned before super.initView(); the value 5 matches the type onEvent accepts.
        shuoming_type = 5;
        super.initView();
        // Runs on every opening for the user id from SettingDao; the two calls differ only in
        // their last argument.
        AchaceDatasHelpher.delete4("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action1");
        AchaceDatasHelpher.delete4("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action2");
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        // Paired with unregister in onDestroy, so events reach onEvent only while the activity
        // exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Empty body: no login redirect on a token error here.
     */
    @Override
    public void getTokenError() {
    }

    /**
     * Empty body: request errors produce no toast.
     */
    @Override
    public void getQuestError(String msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn bean) {
        // Only type-5 events that include a nested bean update the text; all others are dropped.
        if (bean != null && bean.getType() == 5) {
            if (bean.getBean() != null) {
                tv_xieyi.setText("如有问题请联系客服" + bean.getBean().getPhone());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_applay_state_layout;
    }
}
