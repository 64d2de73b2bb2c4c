/*
 * Builds an application form where the user picks an institution, then a doctor, then one or more
 * projects, and submits them through the presenter. Each pick opens another screen
 * (HistoryListActivity3, YmdindexDoctorActivity, YmdindexChooseActivity). Each result comes back
 * as a YmdDataBean on EventBus, told apart by its code, and fills historyListBean, projectBean or
 * data2. data2 always ends with a placeholder tag named 请选择+ with id -1, which acts as the
 * add-project button. Choosing a doctor needs an institution, choosing projects needs both, and
 * submitting needs all three.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.renraro.unitedstatesmedicine.mine.adapter.FlowTagAdapter2;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListBean;
import com.renraro.unitedstatesmedicine.mine.bean.YmdDataBean;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexChoosePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexChhooseView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//苑米兑申请
public class YmdindexDoctorActivity2 extends BaseYmdActivity<YmdIndexChoosePresenter> implements IymdIndexChhooseView, OnCheckDoubleClick {

    private TextView tv_choose_jigou_name,tv_choose_doctor_name;
    private FlowTagAdapter2 adapter;
    private String[] mVals = new String[]{"请选择+"};
    private TagFlowLayout mFlowLayout;
    /**
     * Projects shown as tags. The last element is the placeholder, so the real projects are every
     * element but the last.
     */
    private ArrayList<YmdProjectBean> data2 = new ArrayList<>();
    /**
     * Chosen institution, set by an hos_progress event. Its id goes to the doctor list, the
     * project list and the submit call.
     */
    private UserHistoryListBean historyListBean;
    /**
     * Chosen doctor, set by an ymd_progress2 event posted from YmdindexDoctorActivity.
     */
    private YmdProjectBean projectBean;
    private TextView tv_xieyi;
    private boolean isFitrst;

    @Override
    protected YmdIndexChoosePresenter createPresenter() {
        return new YmdIndexChoosePresenter(this,this);
    }

    public static void actionStart(Context context){
        Intent intent = new Intent(context,YmdindexDoctorActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Set before super.initView(). Only YmdShuoReturn events with type 1 update the policy
        // text in the first onEvent below.
        shuoming_type = 1;
        super.initView();
        // Registered here and unregistered in onDestroy, so the event handlers run only while the
        // screen exists.
        EventBus.getDefault().register(this);
        tv_choose_jigou_name = (TextView) findViewById(R.id.tv_choose_jigou_name);
        tv_choose_doctor_name = (TextView) findViewById(R.id.tv_choose_doctor_name);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        String str = "请选择+";
        YmdProjectBean bean = new YmdProjectBean();
        bean.setName(str);
        bean.setId(-1L);
        // Seeds data2 with the placeholder alone, so the tag view built in initData starts with
        // just the add button.
        data2.add(bean);

    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        tv_choose_jigou_name.setOnClickListener(listener);
        tv_choose_doctor_name.setOnClickListener(listener);
        mFlowLayout.setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        findViewById(R.id.tv_jigou_name).setOnClickListener(listener);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the placeholder tag reacts, so tapping a chosen project does nothing.
                // Returning true in every branch marks the click as handled.
                if ("请选择+".equals(data2.get(position).getName())) {
                    if (historyListBean == null){
                        showToasts(YmdindexDoctorActivity2.this,"请先选择机构");
                        return true;
                    }

                    if (projectBean == null){
                        showToasts(YmdindexDoctorActivity2.this,"请先选择医师");
                        return true;
                    }
                    YmdindexChooseActivity.actionStart(YmdindexDoctorActivity2.this,historyListBean.getId()+"",projectBean.getId()+"");
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure://确定
                StringBuffer stringBuffer = new StringBuffer();
                // The labels show the unselected text until an event sets a name, so the check
                // reads the views rather than the fields.
                if ("未选择".equals(tv_choose_jigou_name.getText().toString())){
                    showToasts(YmdindexDoctorActivity2.this,"机构信息有误");
                    return;
                }

                if ("未选择".equals(tv_choose_doctor_name.getText().toString())){
                    showToasts(YmdindexDoctorActivity2.this,"请选择医师");
                    return;
                }

                // A size of one means data2 holds only the placeholder.
                if (data2.size() <= 1){
                    showToasts(YmdindexDoctorActivity2.this,"请选择项目");
                    return;
                }

                if (data2 != null && data2.size() > 0){
                    // Joins the ids of all but the last element with commas. Example: data2 = [id
                    // 3, id 7, placeholder] gives size 3, so i runs from 0 to 1. Because i = 1
                    // equals size - 2, no comma follows it, which gives "3,7".
                    for (int i = 0; i < data2.size()-1; i++){
                        if (i == data2.size()-2){
                            stringBuffer.append(data2.get(i).getId());
                        }else {
                            stringBuffer.append(data2.get(i).getId()+",");
                        }
                    }
                }
                if (projectBean != null){
                    // The second argument is the fixed string "1". The presenter's reply arrives
                    // in getApplay.
                    mPresenter.getIndexYmdApply(historyListBean.getId()+"","1",projectBean.getId()+"",stringBuffer.toString());
                }
                break;
            case R.id.tv_choose_doctor_name://医师
            case R.id.tv_doctor_name://医师
                if (historyListBean == null){
                    showToasts(YmdindexDoctorActivity2.this,"请先选择机构");
                    return;
                }
                // The institution id becomes the channelCode extra that YmdindexDoctorActivity
                // loads its doctors for.
                YmdindexDoctorActivity.actionStart(this,historyListBean.getId()+"");
                break;
            case R.id.tv_jigou_name://机构点击
            case R.id.tv_choose_jigou_name://机构
                HistoryListActivity3.actionStart(this);
                break;
            case R.id.id_flowlayout://项目点击
                if (historyListBean == null){
                    showToasts(YmdindexDoctorActivity2.this,"请先选择机构");
                    return;
                }

                if (projectBean == null){
                    showToasts(YmdindexDoctorActivity2.this,"请先选择医师");
                    return;
                }
                YmdindexChooseActivity.actionStart(this,historyListBean.getId()+"",projectBean.getId()+"");
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new FlowTagAdapter2(data2, YmdindexDoctorActivity2.this, mFlowLayout);
        mFlowLayout.setAdapter(adapter);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_doctor_layout2;
    }

    //章程  获取苑米兑政策详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn ysr){
        if (ysr != null){
            if (1 == ysr.getType()){//苑米兑申请章程
                if (ysr.getBean() != null) {
                    tv_xieyi.setText(ysr.getBean().getContent());
                }
            }
        }
    }

    //选择项目、医师、机构后的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdDataBean bean){
        if (bean != null){
            // ymd_progress carries the projects picked in YmdindexChooseActivity. A null or empty
            // list keeps the current tags.
            if ("ymd_progress".equals(bean.getCode())){//项目
                ArrayList<YmdProjectBean> data = bean.getData();
                if (data != null && data.size() > 0){
                    YmdProjectBean bean2 = new YmdProjectBean();
                    bean2.setName("请选择+");
                    bean2.setId(-1L);
                    // Appends a fresh placeholder to the incoming list, then copies that list into
                    // data2, so the placeholder stays last. Example: picks [A, B] become [A, B,
                    // 请选择+].
                    data.add(bean2);
                    if (data2 != null && data2.size() > 0){
                        data2.clear();
                    }
                    data2.addAll(data);
                    // A new adapter is built each time because the tag view is given a whole new
                    // list, not told of a change.
                    adapter = new FlowTagAdapter2(data, YmdindexDoctorActivity2.this, mFlowLayout);
                    mFlowLayout.setAdapter(adapter);
                }
            }else if ("ymd_progress2".equals(bean.getCode())){//医生
                // Stored even when null, which drops an earlier doctor choice, but the label
                // changes only for a non-null bean.
                projectBean = bean.getProjectBean();
                if (projectBean != null){
                    tv_choose_doctor_name.setText(projectBean.getName());
                }
            }else if ("hos_progress".equals(bean.getCode())){//机构
                historyListBean = bean.getHistoryListBean();
                if (historyListBean != null){
                    tv_choose_jigou_name.setText(historyListBean.getName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getUserTeam(ArrayList<YmdProjectBean> list) {

    }


    @Override
    public void getTokenError() {
        if (!isFitrst){
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String message) {
        showToasts(this,message);
    }

    @Override
    public void getApplay(boolean isSuccess) {
        // On success the status screen opens and this form closes. On failure the form keeps its
        // choices so the user can submit again.
        if (isSuccess){
            YmdindexStateActivity2.actionStart(YmdindexDoctorActivity2.this);
            finish();
        }else {
            showToasts(YmdindexDoctorActivity2.this,"提交申请失败");
        }
    }
    @Override
    public void getName(String name) {
        // An empty name leaves the institution label untouched.
        if (!TextUtils.isEmpty(name)){
            tv_choose_jigou_name.setText(name);
        }
    }

}
