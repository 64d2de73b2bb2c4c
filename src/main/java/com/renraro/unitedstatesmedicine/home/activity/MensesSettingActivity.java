/*
 * Lets the user enter a cycle setup made of a start date, a day count and an interval. The three
 * values sit in three text views that start at today's date, 6 and 28. Taps on the rows open
 * picker dialogs, and the values reported back through the two chooseTime callbacks overwrite the
 * matching view. Submit hands the three texts to MensesPresenter, and the IMenseView callbacks
 * react to the result: success or a non-empty list opens the detail screen and closes this one,
 * errors show a toast, and a token error sends the user to login once.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;
import com.renraro.unitedstatesmedicine.home.bean.UpDateConfBean;
import com.renraro.unitedstatesmedicine.home.myview.DayPickerDialog;
import com.renraro.unitedstatesmedicine.home.myview.TimerPickerDialog;
import com.renraro.unitedstatesmedicine.home.presenter.MensesPresenter;
import com.renraro.unitedstatesmedicine.home.view.IMenseView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class MensesSettingActivity extends BaseActivity<MensesPresenter> implements IMenseView, OnCheckDoubleClick, TimePickerEvent {
    private TextView tv_time,tv_time2,tv_time3;
    private boolean isFirst;
    @Override
    protected MensesPresenter createPresenter() {
        return new MensesPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MensesSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("例假设置", 0, 0, 0, View.GONE, null, null);
        tv_time= findViewById(R.id.tv_time);
        tv_time2= findViewById(R.id.tv_time2);
        tv_time3= findViewById(R.id.tv_time3);
        // Builds the default date without zero padding, so the fifth of March gives a text ending
        // in -3-5.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_time.setText(year+"-"+month+"-"+day);
        // These defaults stay until a picker replaces them, and submit sends whatever text is
        // shown, so these values go out if nothing is picked.
        tv_time2.setText("6");
        tv_time3.setText("28");
    }

    @Override
    public void initListener() {
        super.initListener();
        // A single listener serves all four views; it is built around this activity, whose
        // onCheckDoubleClick switches on the view id.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(listener);
        findViewById(R.id.rl_date).setOnClickListener(listener);
        findViewById(R.id.rl_time2).setOnClickListener(listener);
        findViewById(R.id.tv_submit).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_date://日期
                DayPickerDialog.Builder builder1=new DayPickerDialog.Builder(this);
                Dialog dialog1 = builder1.create(this,true,2);
                dialog1.show();
                break;
            case R.id.rl_time://时间
                TimerPickerDialog.Builder builder2=new TimerPickerDialog.Builder(this);
                Dialog dialog2 = builder2.create(this);
                dialog2.show();
                break;
            case R.id.rl_time2://持续天数
                DayPickerDialog.Builder builder3 = new DayPickerDialog.Builder(this);
                Dialog dialog3 = builder3.create(this,false,1);

                dialog3.show();
                break;
            case R.id.tv_submit://点击提交
                // The arguments go in the order day count (tv_time2), interval (tv_time3), then
                // the date text, sent exactly as displayed with no check here.
                mPresenter.getMenesConf(tv_time2.getText().toString(),tv_time3.getText().toString(),tv_time.getText().toString());
                break;
        }
    }

    @Override
    public void chooseTime(String time, int type) {
        // Empty text is ignored and the previous value stays. Type 1 writes tv_time3, type 2
        // writes tv_time2, and any other type changes nothing.
        if(!TextUtils.isEmpty(time)){
           if(type==1){
               tv_time3.setText(time);
           }else if(type==2){
               tv_time2.setText(time);
           }
        }
    }

    @Override
    public void chooseTime(String time) {
        if(!TextUtils.isEmpty(time)){
            tv_time.setText(time);
        }
    }



    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mense_set_layout;
    }

    @Override
    public void getTokenError() {
        // isFirst latches on the first token error, so later failing requests do not open the
        // login screen again from this activity instance.
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String error) {
        if(!TextUtils.isEmpty(error)){
            ToastUtil.showToast(this, error);
        }
    }
    @Override
    public void getSumitSucc(boolean isSucc) {
        if(isSucc){
            Toast.makeText(this, "提交成功!", Toast.LENGTH_SHORT).show();
            MensesDetailActivity.actionStart(this);
            finish();
        }else {
            Toast.makeText(this, "提交失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getMensesList2(UpDateConfBean bean) {

    }

    @Override
    public void getMensesList(ArrayList<MensesDetailBean> data) {
        // A null or empty list keeps the user here. Any entry switches to the detail screen and
        // closes this one.
        if(data!=null&&data.size()>0){
            MensesDetailActivity.actionStart(this);
            finish();
        }
    }
}
