/*
 * Shows a doctor's profile as a grid: a header with name, position, strengths and description,
 * followed by album images three per row. The id from the intent is sent to
 * PhysisansDataPresenter, and getConsultant fills the header and hands the album to
 * ConsultantDetailDataAdapter. The header takes adapter position 0, so album index i sits at
 * position i + 1. Both the return-transition remapping and the EventBus scroll handler account for
 * that offset. When a launched screen comes back, the index it reports steers the shared-element
 * exit animation to the image now at that spot.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.home.adapter.ConsultantDetailDataAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantDetailBean;
import com.renraro.unitedstatesmedicine.home.presenter.PhysisansDataPresenter;
import com.renraro.unitedstatesmedicine.home.view.PhysisansDataView;
import com.jaldabex.base.bean.PicScaleBean;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhysisansDetailDataActivity extends BaseActivity<PhysisansDataPresenter> implements PhysisansDataView,
        IAdapter {
    private RecyclerView rv_id;
    private TextView tv_id,tv_name,tv_duties_name,tv_progress_name,tv_des_name;
    /**
     * getConsultant replaces this with the album list, so the list handed to the adapter at
     * creation is only the initial empty one.
     */
    private ArrayList<String> data=new ArrayList<>();
    private ConsultantDetailDataAdapter adapter;
    private String id;
    private boolean isFirst;
    private GridLayoutManager layoutManager;
    private View headView;
    @Override
    protected PhysisansDataPresenter createPresenter() {
        return new PhysisansDataPresenter(this,this);
    }

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, PhysisansDetailDataActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Stored until the next exit mapping reads it. This runs before the return transition, so
        // the callback below sees the positions the returning screen put in its extras.
        mTmpReenterState = data.getExtras();

    }
    Bundle mTmpReenterState;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isFull = true;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Runs on each shared-element mapping; without stored reenter state the
                    // default names and views are kept.
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                        int currentPosition = mTmpReenterState.getInt("extra_current_position");
                        if (startingPosition != currentPosition) {
                            // 如果当前位置位置与头像位置不一样
                            // 需要重新给names、sharedElements
                            // 当前位置的头像  改头像
                            // 否则  不设置  这样意味着没有共享元素的进入退出动画
                            View newsharedElement = layoutManager.findViewByPosition(currentPosition+1);
                            // The +1 skips the header, so a returned index of 4 looks up adapter
                            // position 5. The view is null when that row is off screen, and the
                            // default mapping then stays.
                            if(newsharedElement!=null){
                                ImageView imageView =  newsharedElement.findViewById(R.id.iv_album);

                                if (imageView != null) {
                                    // Both collections are cleared so the transition animates only
                                    // this image, matched by its transition name.
                                    names.clear();
                                    sharedElements.clear();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        names.add(imageView.getTransitionName());
                                        sharedElements.put(imageView.getTransitionName(), imageView);
                                    }
                                }
                            }

                        }
                        // Cleared so a later exit that does not follow a reenter uses the default
                        // mapping.
                        mTmpReenterState = null;
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("医师资料", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        // Registered here and unregistered in onDestroy, so onEvent2 receives events only between
        // those two points.
        EventBus.getDefault().register(this);
        rv_id = findViewById(R.id.rv_id);
        tv_id = findViewById(R.id.tv_id);
        adapter = new ConsultantDetailDataAdapter(this,this,data);
        layoutManager = new GridLayoutManager(this, 3);
        rv_id.setLayoutManager(layoutManager);
        rv_id.setAdapter(adapter);
        // Inflated without a parent and added as the adapter header before its views are looked
        // up. This way getConsultant writes into the header rows.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_physisans_detail_data_dead, null, false);
        adapter.addHeaderView(headView);
        initHeadView(headView);
    }

    private void initHeadView(View headView) {
        tv_name = headView.findViewById(R.id.tv_name);
        tv_duties_name = headView.findViewById(R.id.tv_duties_name);
        tv_progress_name = headView.findViewById(R.id.tv_progress_name);
        tv_des_name = headView.findViewById(R.id.tv_des_name);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getHomeDetailConsultant(id);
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
    public void getConsultant(HomeConsultantDetailBean bean) {
        // A null bean leaves the header and the grid as they are.
        if(bean!=null){
            tv_name.setText(bean.getName());
            tv_duties_name.setText(bean.getPosition());
            tv_progress_name.setText(bean.getAdvantanges());
            tv_des_name.setText(bean.getDesc());
            data = bean.getAlbum();
            // tv_id is visible only when the album is null or empty, and it hides once there is at
            // least one image.
            if(data!=null&&data.size()>0){
                tv_id.setVisibility(View.GONE);
            }else {
                tv_id.setVisibility(View.VISIBLE);
            }
            // The same list goes to the adapter both as its items and as its photo list.
            adapter.setNewData(data);
            adapter.setPhotos(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(PicScaleBean pic) {
        if (pic != null) {
            // Only the go_to_rv_list code scrolls. getCode2 is taken as an album index, so a value
            // of 2 brings position 3 to the top with zero offset.
            if("go_to_rv_list".equals(pic.getCode())){
                if(layoutManager!=null){
                    layoutManager.scrollToPositionWithOffset(1+pic.getCode2(), 0);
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
    public void onItemClickListener(Object item) {

    }

    @Override
    public void onItemCheckClickListener(Object item, int index) {

    }

    @Override
    public void onItemDeleteClickListener(Object item, int index, RecyclerView.ViewHolder holder) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_consultant_detail_data_layout;
    }
}
