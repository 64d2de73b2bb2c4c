/*
 * Review screen for one appointment whose id comes in the intent. initData asks the presenter for
 * details, which arrive in getHos, getDoc, getConsult and getPerson; each fills its own names,
 * text and image views and ignores null. The submit button sends four RatingBar scores and the
 * typed text. getHosSucc reports the outcome, posting a PayEvent on EventBus and closing the
 * screen after 1500 ms on success.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.bean.PayEvent;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentConsult;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentDoc;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentHos;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentPerson;
import com.renraro.unitedstatesmedicine.mine.presenter.AppoCommentPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAppoCommentView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import org.greenrobot.eventbus.EventBus;

public class AppoCommentActivity extends BaseActivity<AppoCommentPresenter> implements IAppoCommentView, OnCheckDoubleClick {
    private ImageView iv_head;
    private ImageView iv_head2;
    private ImageView iv_head3;
    private TextView tv_name;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;
    private TextView tv_content;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_address2;
    private RatingBar room_ratingbar;
    private RatingBar room_ratingbar2;
    private RatingBar room_ratingbar3;
    private RatingBar room_ratingbar4;
    /**
     * Appointment id from the intent; it is used both to load the details and to submit the
     * review.
     */
    private String id;
    private EditText et_name;
    private boolean isFirst;
    private ImageView iv_head4;

    @Override
    protected AppoCommentPresenter createPresenter() {
        return new AppoCommentPresenter(this,this);
    }
    public static void actionStart(Context context,String id) {
        Intent intent = new Intent(context, AppoCommentActivity.class);
        // Read back in initView under the same key.
        intent.putExtra("channelCode",id);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        setTitle("预约评论", 0, 0, 0, View.GONE,null, null);
        id = getIntent().getStringExtra("channelCode");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_head2 = (ImageView) findViewById(R.id.iv_head2);
        iv_head3 = (ImageView) findViewById(R.id.iv_head3);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name3);
        tv_name4 = (TextView) findViewById(R.id.tv_name4);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_address2 = (TextView) findViewById(R.id.tv_address2);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        room_ratingbar2 = (RatingBar) findViewById(R.id.room_ratingbar2);
        room_ratingbar3 = (RatingBar) findViewById(R.id.room_ratingbar3);
        room_ratingbar4 = (RatingBar) findViewById(R.id.room_ratingbar4);
        et_name = (EditText) findViewById(R.id.et_name);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_appo_comment_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the loading whose results go to the four get* callbacks.
        mPresenter.getUserAppoComment(id);
    }

    @Override
    public void onError(String error) {
        // Empty errors are dropped without a toast.
        if(!TextUtils.isEmpty(error)){
            showToasts(this,error);
        }
    }

    @Override
    public void getHos(AppoCommentHos bean) {
        if(bean != null){
            tv_name.setText(bean.getName());
            // The hospital section shows the getCat_id value as its second line of text.
            tv_content.setText(bean.getCat_id());
            tv_address2.setText(bean.getAddress());
            Glide.with(this).load(bean.getPic()).into(iv_head);
        }
    }

    @Override
    public void getDoc(AppoCommentDoc bean) {
        if(bean != null){
            tv_name2.setText(bean.getName());
            tv_content2.setText(bean.getPosition());
            Glide.with(this).load(bean.getPic()).into(iv_head2);
        }
    }

    @Override
    public void getConsult(AppoCommentConsult bean) {
        if(bean != null){
            tv_name3.setText(bean.getName());
            tv_content3.setText(bean.getPosition());
            Glide.with(this).load(bean.getPic()).into(iv_head3);
        }
    }

    @Override
    public void getPerson(AppoCommentPerson bean) {
        if(bean != null){
            tv_name4.setText(bean.getName());
            // The fourth section has no image; it shows a name and phone number.
            tv_content4.setText(bean.getPhone());
        }
    }

    @Override
    public void getOnerror() {
        // Only the first call sends the user to login.
        if(!isFirst){
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getHosSucc(boolean isFailed) {
        // A true flag means success: the toast shows, a PayEvent with success set goes out on
        // EventBus, and the base class's acitivity_finish runs task after 1500 ms; false only
        // shows a failure toast.
        if(isFailed){
            showToasts(this,"评价提交成功");
            EventBus.getDefault().post(new PayEvent().setSuccess(true));
            acitivity_finish.postDelayed(task, 1500);
        }else{
            showToasts(this,"提交失败");
        }
    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {

            case R.id.tv_login_sure:
                // The presenter receives the bars in the order 1, 3, 2, 4, so reordering these
                // arguments changes which score goes where; each float becomes text, for example
                // 4.5 becomes "4.5", and the comment text is sent even when empty.
                mPresenter.getUserAppoCommentADD(id, room_ratingbar.getRating()+"", room_ratingbar3.getRating()+"", room_ratingbar2.getRating()+"", room_ratingbar4.getRating()+"", et_name.getText().toString());
                break;
        }
    }
}
