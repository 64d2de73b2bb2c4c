/*
 * Shows a list of face-score tags and the entry points to the score upload screen. initData asks
 * the presenter for the tags. getScoreData regroups the returned strings into rows of up to 4, 5
 * and 4, wraps each row in a ScoreTagBean of one of three item types, and hands the rows to
 * StellarMapAdapter. onResume shows or hides the login prompt depending on whether a user id is
 * stored. The click handler sends users without one to login and the rest to upload.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.adapter.StellarMapAdapter;
import com.renraro.unitedstatesmedicine.home.bean.ScoreTagBean;
import com.renraro.unitedstatesmedicine.home.presenter.ScoreIndexPresetner;
import com.renraro.unitedstatesmedicine.home.view.IScoreView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public class ScoreIndexActivity extends BaseActivity<ScoreIndexPresetner> implements IScoreView, OnCheckDoubleClick {

    private RecyclerView rv_id;
    private TextView tv_login_test;
    /**
     * Makes sure a token error opens the login screen only once for this activity.
     */
    private boolean isFirst;
    private StellarMapAdapter adapter;
    /**
     * Row beans shown by the adapter; getScoreData clears and rebuilds this list on each answer.
     */
    private ArrayList<ScoreTagBean> data=new ArrayList<>();
    /**
     * data2 to data8 each collect one row's tags, one list per row position and size case; each is
     * cleared before it is refilled, so repeated answers do not duplicate tags.
     */
    private ArrayList<String> data2=new ArrayList<>();
    private ArrayList<String> data3=new ArrayList<>();
    private ArrayList<String> data4=new ArrayList<>();
    private ArrayList<String> data5=new ArrayList<>();
    private ArrayList<String> data6=new ArrayList<>();
    private ArrayList<String> data7=new ArrayList<>();
    private ArrayList<String> data8=new ArrayList<>();

    @Override
    protected ScoreIndexPresetner createPresenter() {
        return new ScoreIndexPresetner(this,this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_score_layout_index;
    }

    public static void actionStart(Context context){
        Intent intent=new Intent(context,ScoreIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("颜值评分",View.VISIBLE,0,0,View.GONE,null,null);

        rv_id = findViewById(R.id.rv_id);
        tv_login_test = findViewById(R.id.tv_login_test);

        rv_id.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over data, the same list getScoreData later clears, refills and
        // passes to setNewData.
        adapter = new StellarMapAdapter(this, data);
        rv_id.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIndexFaceTag();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt updates after the user logs in and comes back;
        // INVISIBLE keeps the prompt's space in the layout.
        if(TextUtils.isEmpty(SettingDao.getUserId())){
            tv_login_test.setVisibility(View.VISIBLE);
        }else {
            tv_login_test.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listener=new NoDoubleClickListener(this);
        tv_login_test.setOnClickListener(listener);
        findViewById(R.id.tv_login_test2).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.tv_login_test:
                // Without a stored user id the tap leads to login; with one it goes straight to
                // upload, as tv_login_test2 always does.
                if(TextUtils.isEmpty(SettingDao.getUserId())){
                    LoginActivity.actionStart(this);
                }else {
                    ScoreUploadActivity.actionStart(this);
                }
                break;
            case R.id.tv_login_test2:
                ScoreUploadActivity.actionStart(this);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void getQuestError(String msg) {
        showToasts(this,msg);
    }

    @Override
    public void getTokenError() {
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getScoreData(ArrayList<String> data1) {
        // Old rows are dropped first so repeated calls do not stack rows. When data1 is null or
        // empty nothing else happens, and the adapter is not given the cleared list.
        if(data!=null&&data.size()>0){
            data.clear();
        }
        //分成4,5  两组
        if(data1!=null&&data1.size()>0){
            // Up to 4 tags make one CONTENT row holding all of them.
            if(data1.size()<=4){
               if(data2!=null&&data2.size()>0){
                   data2.clear();
               }
                data2.addAll(data1);
                ScoreTagBean scoreTagBean=new ScoreTagBean();
                scoreTagBean.setItem_type(ScoreTagBean.CONTENT);
                scoreTagBean.setMsg(data2);
                data.add(scoreTagBean);
            }else if(data1.size()>4&&data1.size()<=9){
                //4,5
                for(int i=0;i<data1.size();i++){
                    // For 5 to 9 tags the loop acts only at index 3, adding tags 0–3 as a CONTENT
                    // row, and at the last index, adding tags 4 to the end as a CONTENT2 row. For
                    // example, 7 tags give rows [0..3] and [4..6].
                    if(i<=3){
                        if(i==3){
                            if(data3!=null&&data3.size()>0){
                                data3.clear();
                            }
                            for(int j=0;j<4;j++){
                                data3.add(data1.get(j));
                            }
                            ScoreTagBean scoreTagBean=new ScoreTagBean();
                            scoreTagBean.setItem_type(ScoreTagBean.CONTENT);
                            scoreTagBean.setMsg(data3);
                            data.add(scoreTagBean);
                        }
                    }else {
                        if(i==data1.size()-1){
                            if(data4!=null&&data4.size()>0){
                                data4.clear();
                            }
                            for(int j=4;j<data1.size();j++){
                                data4.add(data1.get(j));
                            }
                            ScoreTagBean scoreTagBean=new ScoreTagBean();
                            scoreTagBean.setItem_type(ScoreTagBean.CONTENT2);
                            scoreTagBean.setMsg2(data4);
                            data.add(scoreTagBean);
                        }
                    }
                }
            }else if(data1.size()>9){
                // For more than 9 tags, index 3 emits tags 0–3 as CONTENT, index 8 emits tags 4–8
                // as CONTENT2, and a third, CONTENT3 row starts at tag 9.
                for(int i=0;i<data1.size();i++){
                    if(i<=3){
                        if(i==3){
                            if(data5!=null&&data5.size()>0){
                                data5.clear();
                            }
                            for(int j=0;j<4;j++){
                                data5.add(data1.get(j));
                            }
                            ScoreTagBean scoreTagBean=new ScoreTagBean();
                            scoreTagBean.setItem_type(ScoreTagBean.CONTENT);
                            scoreTagBean.setMsg(data5);
                            data.add(scoreTagBean);
                        }
                    }else if(i>3&&i<=8){
                        if(i==8){
                            if(data6!=null&&data6.size()>0){
                                data6.clear();
                            }
                            for(int j=4;j<9;j++){
                                data6.add(data1.get(j));
                            }
                            ScoreTagBean scoreTagBean=new ScoreTagBean();
                            scoreTagBean.setItem_type(ScoreTagBean.CONTENT2);
                            scoreTagBean.setMsg2(data6);
                            data.add(scoreTagBean);
                        }
                    }else {
                        // With more than 13 tags the third row is fixed at tags 9–12 and emitted
                        // at index 12; tags from index 13 on are put in no row. For example, 15
                        // tags give rows of 4, 5 and 4.
                        if(data1.size()>13){
                            if(i==12){
                                if(data7!=null&&data7.size()>0){
                                    data7.clear();
                                }
                                for(int j=9;j<13;j++){
                                    data7.add(data1.get(j));
                                }
                                ScoreTagBean scoreTagBean=new ScoreTagBean();
                                scoreTagBean.setItem_type(ScoreTagBean.CONTENT3);
                                scoreTagBean.setMsg3(data7);
                                data.add(scoreTagBean);
                            }
                        }else {
                            // With 10 to 13 tags the third row takes tags 9 to the end, emitted at
                            // the last index; for example, 11 tags give rows of 4, 5 and 2.
                            if(i==data1.size()-1){
                                if(data8!=null&&data8.size()>0){
                                    data8.clear();
                                }
                                for(int j=9;j<data1.size();j++){
                                    data8.add(data1.get(j));
                                }
                                ScoreTagBean scoreTagBean=new ScoreTagBean();
                                scoreTagBean.setItem_type(ScoreTagBean.CONTENT3);
                                scoreTagBean.setMsg3(data8);
                                data.add(scoreTagBean);
                            }
                        }
                    }
                }
            }
            // Only reached when at least one tag came back, so the list passed here always holds
            // at least one row.
            adapter.setNewData(data);
        }
    }
}
