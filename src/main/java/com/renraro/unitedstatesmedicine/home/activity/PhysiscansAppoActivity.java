/*
 * Books an appointment with the doctor whose id arrives in the intent. The user types a request,
 * and a time from TimerPickerDialog2, delivered to either chooseTime overload, is shown in
 * tv_time. Confirm checks both inputs and converts the shown time to a timestamp with the pattern
 * yyyy-MM-dd HH:mm. It then passes id, text and timestamp to PhysiscansAppoPresenter. The
 * IPhysiscansAppoView callbacks report success, failure, an error message or a token problem.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.myview.TimerPickerDialog2;
import com.renraro.unitedstatesmedicine.home.presenter.PhysiscansAppoPresenter;
import com.renraro.unitedstatesmedicine.home.view.IPhysiscansAppoView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

public class PhysiscansAppoActivity extends BaseActivity<PhysiscansAppoPresenter> implements IPhysiscansAppoView, OnCheckDoubleClick, TimePickerEvent {
    private TextView tv_time;
    private EditText et_name;
    private boolean isFirst;
    private String id;
    @Override
    protected PhysiscansAppoPresenter createPresenter() {
        return new PhysiscansAppoPresenter(this,this);
    }
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, PhysiscansAppoActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }



    @Override
    public void initView() {
        super.initView();
        setTitle("预约", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        tv_time = findViewById(R.id.tv_time);
        et_name = findViewById(R.id.et_name);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_time.setOnClickListener(listener);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_sure://确定
                //发布内容为空
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToasts(this, "请输入预约内容");
                    return;
                }
                //没有选择预约时间
                if ("点击选择预约时间".equals(tv_time.getText().toString())) {
                    showToasts(this, "请输入预约时间");
                    return;
                }
                // The pattern must match the text the picker wrote. The presenter receives this
                // converted string, not the displayed text.
                String timeStamp = DateUtils.date2TimeStamp(tv_time.getText().toString(), "yyyy-MM-dd HH:mm");
                mPresenter.getPhysistansAppo(id,et_name.getText().toString(), timeStamp);

                break;
            case R.id.tv_time://选择时间

                TimerPickerDialog2.Builder builder2=new TimerPickerDialog2.Builder(this);
                Dialog dialog2 = builder2.create(this);
                dialog2.show();
                break;
        }
    }

    @Override
    public void chooseTime(String time, int type) {
        // The type is ignored here; both overloads write any non-empty time to tv_time.
        if(!TextUtils.isEmpty(time)){
            tv_time.setText(time);
        }
    }

    @Override
    public void chooseTime(String time) {
        if(!TextUtils.isEmpty(time)){
            tv_time.setText(time);
        }
    }

    @Override
    public void getOppoSucc(boolean isSucc) {
        if(isSucc){
            Toast.makeText(this, "预约成功!", Toast.LENGTH_SHORT).show();
            // Runs task through acitivity_finish after 1500 ms instead of at once. Failure posts
            // nothing, so the form stays for another try.
            acitivity_finish.postDelayed(task, 1500);
        }else {
            Toast.makeText(this, "预约失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getOnerror(String error) {
        if(!TextUtils.isEmpty(error)){
            ToastUtil.showToast(this, error);
        }
    }

    @Override
    public void getToken() {
        // isFirst latches on the first token problem, so only one login screen is opened however
        // many requests fail.
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_appo_phy_layout;
    }
}
