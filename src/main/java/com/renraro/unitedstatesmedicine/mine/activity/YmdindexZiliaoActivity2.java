/*
 * Second step of the flow: collects three text fields, which the toasts name as residence address,
 * employer name and employer address. It restores them from a stored record under
 * "yi_qi.index.action5", submits them through getIndexYmdInfo2 and then opens
 * YmdindexZiliaoActivity3. It shares its presenter and view interface with the photo step, and
 * getPic1 is empty here.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexZiliaoPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexZiliaoView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdindexZiliaoActivity2 extends BaseYmdActivity<YmdIndexZiliaoPresenter> implements IymdIndexZiliaoView, OnCheckDoubleClick{

    /**
     * Makes getTokenError open the login screen at most once per instance.
     */
    private boolean isFitrst;
    private EditText et_apply_name;
    private EditText et_apply_id;
    /**
     * Record saved by an earlier submit of this step, or null; getSubmit picks save2 or update
     * from it.
     */
    private AchaceDatas achaceDatas;
    private EditText et_apply_id2;
    private TextView tv_xieyi;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_ziliao_layout2;
    }

    @Override
    protected YmdIndexZiliaoPresenter createPresenter() {
        return new YmdIndexZiliaoPresenter(this,this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Set before super.initView; 7 is the type that onEvent(YmdShuoReturn) accepts.
        shuoming_type = 7;
        super.initView();
        EventBus.getDefault().register(this);
        achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("auto_refresh_un_read2", SettingDao.getUserId(),"yi_qi.index.action5");
        et_apply_name = (EditText) findViewById(R.id.et_apply_name);
        et_apply_id = (EditText) findViewById(R.id.et_apply_id);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        et_apply_id2 = (EditText) findViewById(R.id.et_apply_id2);
    }

    @Override
    public void initData() {
        super.initData();
        if(achaceDatas!=null){
            // Stored fields map as user_name to the address box, user_name2 to employer name and
            // user_phone to employer address; getSubmit writes them back in the same order.
            et_apply_name.setText(achaceDatas.getUser_name());
            // Places the cursor after the restored address text.
            et_apply_name.setSelection(achaceDatas.getUser_name().length());
            et_apply_id.setText(achaceDatas.getUser_name2());
            et_apply_id2.setText(achaceDatas.getUser_phone());
        }
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context,YmdindexZiliaoActivity2.class));
    }

    @Override
    public void error() {

    }

    @Override
    public void initListener() {
        super.initListener();
        //处理多次重复点击的监听
        listener = new NoDoubleClickListener(this);
        //设置点击事件绑定
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            // Fields are checked in screen order, and the first empty one shows a toast and stops.
            // The values are sent untrimmed, while getSubmit stores trimmed copies.
            case R.id.tv_sure:
                if(TextUtils.isEmpty(et_apply_name.getText().toString())){
                    showToasts(this,"请填写居住地址");
                    return;
                }
                if(TextUtils.isEmpty(et_apply_id.getText().toString())){
                    showToasts(this,"请填写工作单位名称");
                    return;
                }
                if(TextUtils.isEmpty(et_apply_id2.getText().toString())){
                    showToasts(this,"请填写工作单位地址");
                    return;
                }
                mPresenter.getIndexYmdInfo2(SettingDao.getPer_min(),et_apply_name.getText().toString(),et_apply_id.getText().toString(),et_apply_id2.getText().toString());
                break;
        }
    }

    @Override
    public void getTokenError() {
        // The first token error sets the flag and opens login; later ones are ignored.
        if(!isFitrst){
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        showToasts(this,msg);
    }

    @Override
    public void getPic1(String pic1) {

    }

    @Override
    public void getSubmit(boolean isSuccess) {
        // Saves regardless of isSuccess. achaceDatas is not reloaded after save2, so another
        // submit on this screen also takes the save2 branch.
        if(achaceDatas==null){
            AchaceDatasHelpher.save2("auto_refresh_un_read2", SettingDao.getUserId(),"yi_qi.index.action5",et_apply_name.getText().toString().trim(),et_apply_id.getText().toString().trim(),et_apply_id2.getText().toString().trim(),"","");
        }else{
            AchaceDatasHelpher.update("auto_refresh_un_read2", SettingDao.getUserId(),"yi_qi.index.action5",et_apply_name.getText().toString().trim(),et_apply_id.getText().toString().trim(),et_apply_id2.getText().toString().trim(),"","");
        }
        if(isSuccess) {
            // Unlike the photo step, this screen is not finished, so going back from step three
            // returns here.
            YmdindexZiliaoActivity3.actionStart(this);
        }
        else showToasts(this,"提交失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn ymdDataBean) {
        // Accepts only type 7 with a bean and shows its content in tv_xieyi.
        if(ymdDataBean!=null&&7==ymdDataBean.getType()&&ymdDataBean.getBean()!=null){
            tv_xieyi.setText(ymdDataBean.getBean().getContent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
