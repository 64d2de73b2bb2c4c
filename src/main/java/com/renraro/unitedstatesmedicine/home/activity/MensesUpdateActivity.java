/*
 * Edits an existing cycle setup; only the day count and the interval can be changed, and there is
 * no date field. initData asks MensesPresenter for the stored setup, and getMensesList2 fills both
 * views from it or falls back to 6 and 28. Picker dialogs opened from the two rows report through
 * chooseTime(String, int). Submit sends the values with an empty date; success just closes the
 * screen and failure shows a toast.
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
import com.renraro.unitedstatesmedicine.home.presenter.MensesPresenter;
import com.renraro.unitedstatesmedicine.home.view.IMenseView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

public class MensesUpdateActivity extends BaseActivity<MensesPresenter> implements IMenseView, OnCheckDoubleClick, TimePickerEvent {
    private TextView tv_time2,tv_time3;
    private boolean isFirst;
    @Override
    protected MensesPresenter createPresenter() {
        return new MensesPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MensesUpdateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("例假修改", 0, 0, 0, View.GONE, null, null);
        tv_time2= findViewById(R.id.tv_time2);
        tv_time3= findViewById(R.id.tv_time3);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(listener);
        findViewById(R.id.rl_time2).setOnClickListener(listener);
        findViewById(R.id.tv_submit).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();
        // Asks for the current setup; getMensesList2 below is the callback that writes a setup
        // into the two views.
        mPresenter.editShowConf();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_date://日期
                DayPickerDialog.Builder builder1=new DayPickerDialog.Builder(this);
                Dialog dialog1 = builder1.create(this,true,2);
                dialog1.show();
                break;
            case R.id.rl_time2://持续天数
                DayPickerDialog.Builder builder2 = new DayPickerDialog.Builder(this);
                Dialog dialog2 = builder2.create(this,false,1);

                dialog2.show();
                break;
            case R.id.tv_submit://点击提交
                // The date slot gets an empty string because this screen has no date view to read
                // from.
                mPresenter.getMenesConf(tv_time2.getText().toString(),tv_time3.getText().toString(),"");
                break;
        }
    }

    @Override
    public void chooseTime(String time, int type) {
        // Non-empty text only: type 1 goes to the interval view, type 2 to the day-count view, and
        // other types are dropped.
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

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mense_update_layout;
    }

    @Override
    public void getTokenError() {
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
        // Unlike the setup screen, success closes without a toast and without opening the detail
        // screen.
        if(isSucc){
            finish();
        }else {
            Toast.makeText(this, "提交失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getMensesList2(UpDateConfBean bean) {
        if(bean!=null){
            // Concatenating with an empty string hands setText a String whatever type the getters
            // return. A null bean shows the same 6 and 28 defaults as the setup screen.
            tv_time2.setText(""+bean.getDay());
            tv_time3.setText(""+bean.getSpacing());
        }else {
            tv_time2.setText("6");
            tv_time3.setText("28");
        }

    }

    @Override
    public void getMensesList(ArrayList<MensesDetailBean> data) {
        // Closes as soon as any entry arrives; a null or empty list keeps the screen open.
        if(data!=null&&data.size()>0){
            finish();
        }
    }
}
