/*
 * Activity shown for a pushed video consultation invitation. The static starters put the message,
 * and optionally a list of notification ids, into the intent. initView fills in the caller and
 * starts the head shake through the presenter. Accept or refuse sends the room id to the
 * presenter, and the accep and refuse callbacks act only on a true result: they stop the service,
 * remove the latest notification and finish, with accept first opening the talk screen.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.MsgModel;
import com.renraro.unitedstatesmedicine.base.myview.MyService;
import com.renraro.unitedstatesmedicine.base.myview.ServiceUtils;
import com.renraro.unitedstatesmedicine.base.presenter.NoticeDialogPresenter;
import com.renraro.unitedstatesmedicine.base.view.INoticeDialogView;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送来的视频咨询邀请：显示用户和消息，头像晃动；接受后进入房间，接受或拒绝后停止响铃并关闭
 */
public class NoticeDialogActivity extends BaseActivity<NoticeDialogPresenter> implements INoticeDialogView, View.OnClickListener {
    private MsgModel msgModel;
    private ArrayList<Long> ids;
    private ImageView iv_head;

    public static void actionStart(Context context, MsgModel msgModel) {
        Intent intent = new Intent(context, NoticeDialogActivity.class);
        intent.putExtra("channelCode", msgModel);
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void actionStart2(Context context, MsgModel msgModel, ArrayList<Long> ids) {
        Intent intent = new Intent(context, NoticeDialogActivity.class);
        intent.putExtra("channelCode", msgModel);
        // The id list is stored under its own key; actionStart omits it, so ids stays null in that
        // case.
        intent.putExtra("channelCode2", ids);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected NoticeDialogPresenter createPresenter() {
        return new NoticeDialogPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notice_dialog_layout;
    }

    @Override
    public void initView() {
        super.initView();
        msgModel = (MsgModel) getIntent().getSerializableExtra("channelCode");
        ids = (ArrayList<Long>) getIntent().getSerializableExtra("channelCode2");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
        if (msgModel != null) {
            tv_name.setText(msgModel.getUser_name());
            // The message falls back to getMassage when getMsg is null or empty.
            tv_msg.setText(!TextUtils.isEmpty(msgModel.getMsg()) ? msgModel.getMsg() : msgModel.getMassage());
            if (!TextUtils.isEmpty(msgModel.getPic())) {
                Glide.with(this).load(msgModel.getPic()).into(iv_head);
            }
        }
        findViewById(R.id.tv_refuse).setOnClickListener(this);
        findViewById(R.id.tv_accept).setOnClickListener(this);
        mPresenter.startShakeByPropertyAnim(iv_head, 0.9f, 1.1f, 10, 1000);
    }

    @Override
    public void onClick(View v) {
        // Without a message there is no room to answer, so any click just closes the screen.
        if (msgModel == null) {
            finish();
            return;
        }
        if (v.getId() == R.id.tv_accept) {
            mPresenter.editLive2(msgModel.getRoomid());
        } else if (v.getId() == R.id.tv_refuse) {
            mPresenter.editLive(msgModel.getRoomid());
        }
    }

    @Override
    public void onError(String error) {
        showToasts(this, error);
    }

    @Override
    public void refuse(boolean reply) {
        // A false result leaves the invitation open.
        if (reply) {
            close();
        }
    }

    @Override
    public void accep(boolean performed) {
        if (performed) {
            // 接受：进入呼叫方的房间
            startActivity(new Intent(this, VideoTalkActivity.class).putExtra("sessionId", msgModel.getRoomid()).putExtra("createRoom", false));
            close();
        }
    }

    // 停止响铃，清掉这条通知，关闭
    private void close() {
        ServiceUtils.stopService2(this, MyService.class.getName(), MyService.class);
        if (ids != null && ids.size() > 0) {
            // Only the last id in the list is removed from the notifications.
            JPushInterface.removeLocalNotification(this, ids.get(ids.size() - 1));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is cancelled before the base teardown.
        mPresenter.cancel();
        super.onDestroy();
    }
}
