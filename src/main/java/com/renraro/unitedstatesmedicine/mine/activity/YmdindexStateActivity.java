/*
 * Shows the result of an approved application: amount, the two ids from the detail bean, a
 * reminder with the term in days and the expiry time, and a list of applied items. initData asks
 * the presenter for the data, which arrives in getList. EventBus is registered in initView and
 * unregistered in onDestroy. Between those calls, onEvent handles type-4 events and shows the
 * customer-service phone. tv_sure returns to MainActivity, and tv_xieyi opens YmdQuestionActivity2
 * with the cached item list.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyList;
import com.renraro.unitedstatesmedicine.mine.adapter.YmdStateAdapter;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexStatePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexStateView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdindexStateActivity extends BaseYmdActivity<YmdIndexStatePresenter> implements IymdIndexStateView, OnCheckDoubleClick {

    private TextView tv_money_ymd;
    private TextView tv_jigou_name_detail, tv_jigou_name_detail2;
    private RecyclerView rv_id;
    private TextView tv_remind;
    /**
     * Set on the first token error so that the login screen opens at most once.
     */
    private boolean isFirst;
    /**
     * The list handed to the adapter when it is created in initView.
     */
    private ArrayList<YmdApplyList> data = new ArrayList<>();
    /**
     * Copy of the last non-empty item list, read by the tv_xieyi click to decide whether there is
     * anything to show.
     */
    private ArrayList<YmdApplyList> list2 = new ArrayList<>();
    private YmdStateAdapter adapter;
    /**
     * Read from the boolean "channelCode" extra in initView, defaulting to false when the extra is
     * absent.
     */
    private boolean isSucc;
    private TextView tv_xieyi2;

    @Override
    protected YmdIndexStatePresenter createPresenter() {
        return new YmdIndexStatePresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void getList(YmdApplyDetail bean, ArrayList<YmdApplyList> data) {
        if (bean != null) {
            tv_money_ymd.setText(bean.getMoney());
            tv_jigou_name_detail.setText(bean.getHo_id());
            tv_jigou_name_detail2.setText(bean.getDoc_id());
            // getEnd_time is in seconds; multiplying by the long 1000L gives milliseconds in long
            // arithmetic, so 3,000,000 seconds becomes 3,000,000,000 ms without passing the int
            // limit of 2,147,483,647.
            tv_remind.setText("本次授信期限是" + bean.getConf() + "天,将在" + DateUtils.getDateForYMDHMSS(bean.getEnd_time() * 1000L) + "点前失效," +
                    "请在授信期内使用," +
                    "过期后需要重新申请，二次申请可能被拒绝");
        }
        // A null or empty list leaves both list2 and the adapter's current rows untouched.
        if (data != null && data.size() > 0) {
            if (list2 != null && list2.size() > 0) {
                list2.clear();
            }
            list2.addAll(data);
            adapter.setNewData(data);
        }
    }

    /**
     * channelCode is a boolean flag here, stored under the "channelCode" extra and read back into
     * isSucc.
     */
    public static void actionStart(Context context, boolean channelCode) {
        Intent intent = new Intent(context, YmdindexStateActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        findViewById(R.id.tv_xieyi).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIndexYmdSucc();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                Intent intent = new Intent(this, MainActivity.class);
                // Opens MainActivity with index_activity set to 0, then finishes so that back does
                // not return to this screen.
                intent.putExtra("index_activity", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_xieyi:
                // Only opens the question screen when getList has delivered at least one item,
                // otherwise shows a toast.
                if (list2 != null && list2.size() > 0) {
                    YmdQuestionActivity2.actionStart(this, list2);
                } else {
                    showToasts(this, "当前没有可查看的项目");
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Assigned before super.initView() runs; the value 4 is the same type onEvent filters on.
        shuoming_type = 4;
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        isSucc = this.getIntent().getBooleanExtra("channelCode", false);
        tv_money_ymd = (TextView) findViewById(R.id.tv_money_ymd);
        tv_jigou_name_detail = (TextView) findViewById(R.id.tv_jigou_name_detail);
        tv_jigou_name_detail2 = (TextView) findViewById(R.id.tv_jigou_name_detail2);
        rv_id = (RecyclerView) findViewById(R.id.rv_id);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_xieyi2 = (TextView) findViewById(R.id.tv_xieyi2);

        // The layout manager and adapter are set before any data arrives; getList later swaps the
        // rows through setNewData.
        rv_id.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YmdStateAdapter(this, data);
        rv_id.setAdapter(adapter);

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
        showToasts(this, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn bean) {
        // Events of other types are ignored, as are events without a nested bean.
        if (bean != null && bean.getType() == 4) {
            if (bean.getBean() != null) {
                tv_xieyi2.setText("如有问题请联系客服" + bean.getBean().getPhone());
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
        return R.layout.activity_ymd_applay_state_layout2;
    }
}
