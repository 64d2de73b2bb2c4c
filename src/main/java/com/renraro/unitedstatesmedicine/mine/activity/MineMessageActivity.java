package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.activity.CuxiaoListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmZinXunListActivity;
import com.renraro.unitedstatesmedicine.home.bean.YmdGlobalBean;
import com.renraro.unitedstatesmedicine.mine.presenter.MineMessagePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IMineMessageView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的消息
 */
public class MineMessageActivity extends BaseActivity<MineMessagePresenter> implements IMineMessageView,
        OnCheckDoubleClick {
    private TextView tv_my_text, tv_my_text2, tv_my_text3, tv_remind_number;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ym_messsage_layout;
    }

    @Override
    protected MineMessagePresenter createPresenter() {
        return new MineMessagePresenter(this, this);
    }

    /**
     * Takes two counts: channelCode (long) feeds the third row's badge and channelCode2 (int) is
     * the unread count for the first row. Both fall back to 0 when the extra is missing.
     */
    public static void actionStart(Context context, long channelCode, int channelCode2) {
        Intent intent = new Intent(context, MineMessageActivity.class);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("channelCode2", channelCode2);
        context.startActivity(intent);
    }


    private long num;
    private int msg_number;

    @Override
    public void initView() {
        super.initView();
        setTitle("我的消息", View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, null, null);

        num = getIntent().getLongExtra("channelCode", 0);
        msg_number = getIntent().getIntExtra("channelCode2", 0);
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // is alive.
        EventBus.getDefault().register(this);

        tv_my_text = (TextView) findViewById(R.id.tv_my_text);
        tv_my_text2 = (TextView) findViewById(R.id.tv_my_text2);
        tv_my_text3 = (TextView) findViewById(R.id.tv_my_text3);
        tv_remind_number = (TextView) findViewById(R.id.tv_remind_number);

        // A count of zero or below hides the badge. INVISIBLE keeps its space in the layout, so
        // the row does not shift.
        if (num > 0) {
            tv_my_text3.setVisibility(View.VISIBLE);
            tv_my_text3.setText(num + "");
        } else {
            tv_my_text3.setVisibility(View.INVISIBLE);
        }

        if (msg_number > 0) {
            tv_my_text.setVisibility(View.VISIBLE);
            tv_remind_number.setVisibility(View.VISIBLE);
            tv_remind_number.setText(msg_number + "条未读");
            // The badge is capped at "99". For 150 it shows "99", while the reminder line still
            // reads "150条未读".
            if (msg_number > 99) {
                tv_my_text.setText("99");
            } else {
                tv_my_text.setText(msg_number + "");
            }
        } else {
            tv_my_text.setVisibility(View.INVISIBLE);
            tv_remind_number.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.rl_id).setOnClickListener(listener);
        findViewById(R.id.rl_id2).setOnClickListener(listener);
        findViewById(R.id.rl_id3).setOnClickListener(listener);
    }

    /**
     * Opening a row hides only that row's badge. The stored counts are left as they are.
     */
    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_id:
                tv_my_text.setVisibility(View.INVISIBLE);
                YmZinXunListActivity.actionStart(this);
                break;
            case R.id.rl_id2:
                tv_my_text2.setVisibility(View.INVISIBLE);
                CuxiaoListActivity.actionStart(this);
                break;
            case R.id.rl_id3:
                tv_my_text3.setVisibility(View.INVISIBLE);
                MessageListActivity.actionStart(this);
                break;
        }
    }


    /**
     * Runs on the main thread because it updates views. Only "values_reduce" events are handled.
     * The badge shows msg_number minus the event's number, capped at 99 (120 - 30 shows "90"), and
     * is hidden once the result is zero or less.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdGlobalBean event) {
        if (event != null && "values_reduce".equals(event.getCode())) {
            long number = event.getNumber();
            if (msg_number - number > 0) {
                tv_my_text.setVisibility(View.VISIBLE);
                tv_remind_number.setVisibility(View.VISIBLE);
                tv_remind_number.setText(msg_number + "条未读");
                if (msg_number - number > 99) {
                    tv_my_text.setText("99");
                } else {
                    tv_my_text.setText((msg_number - number) + "");
                }
            } else {
                tv_my_text.setVisibility(View.INVISIBLE);
                tv_remind_number.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
