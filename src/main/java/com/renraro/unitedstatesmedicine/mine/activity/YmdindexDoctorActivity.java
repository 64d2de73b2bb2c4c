/*
 * Shows a three-column grid of doctors for one institution and hands the tapped doctor back
 * through EventBus. actionStart puts the institution id in the channelCode extra, and initView
 * reads it. initData then asks the presenter for the doctors, and the presenter answers through
 * getUserTeam, getTokenError or getQuestError. Tapping a row's ll_id child posts a YmdDataBean
 * with code ymd_progress2, which YmdindexDoctorActivity2 uses to fill its doctor label, and then
 * this screen closes.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.renraro.unitedstatesmedicine.mine.adapter.YmdDoctorAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.YmdDataBean;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexChoosePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexChhooseView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//医米豆选择医生
public class YmdindexDoctorActivity extends BaseActivity<YmdIndexChoosePresenter> implements IymdIndexChhooseView, OnCheckDoubleClick {

    private RecyclerView rv_id;
    private YmdDoctorAdapter adapter;
    private ArrayList<YmdProjectBean> data = new ArrayList<>();
    /**
     * Institution id read from the channelCode extra. YmdindexDoctorActivity2 passes the chosen
     * institution's id here, and it is the only argument of the doctor request in initData.
     */
    private String id;
    @Override
    protected YmdIndexChoosePresenter createPresenter() {
        return new YmdIndexChoosePresenter(this,this);
    }

    public static void actionStart(Context context,String channelCode){
        Intent intent = new Intent(context,YmdindexDoctorActivity.class);
        intent.putExtra("channelCode",channelCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        id = getIntent().getStringExtra("channelCode");
        rv_id = (RecyclerView) findViewById(R.id.rv_id);
        rv_id.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new YmdDoctorAdapter(this,data);
        rv_id.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIndexYmdDoc(id);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(listener);

        //苑米兑选择医生
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapters, View view, int position) {
                if (view.getId() == R.id.ll_id){
                    // Reads from adapters.getData() rather than the data field, because setNewData
                    // in getUserTeam hands the adapter the presenter's own list while the field
                    // stays empty.
                    YmdProjectBean bean = (YmdProjectBean)adapters.getData().get(position);
                    if (bean != null){
                        // The code ymd_progress2 is the key YmdindexDoctorActivity2 matches to
                        // store this bean as its chosen doctor. The activity finishes right after
                        // posting, so the user lands back on that form.
                        EventBus.getDefault().post(new YmdDataBean().setProjectBean(bean).setCode("ymd_progress2"));
                        finish();
                    }
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_doctor_layout;
    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Makes getTokenError open the login screen at most once per instance, even if several
     * requests fail with a token error.
     */
    private boolean isFitrst;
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
    public void getUserTeam(ArrayList<YmdProjectBean> list) {
        // A null or empty result leaves the grid as it was instead of clearing it.
        if (list!= null && list.size() > 0){
           adapter.setNewData(list);
        }
    }



    @Override
    public void getApplay(boolean isSuccess) {

    }

    @Override
    public void getName(String name) {

    }


}
