/*
 * Shows one consultant's profile: a header with name, position, advantages and description, and
 * below it a three-column grid of album photos. The id comes in through the intent extra
 * "channelCode" set by actionStart. initView builds the grid and header and shows a progress
 * dialog. initData then asks the presenter for the record, and the presenter answers through
 * getConsultant, getQuestError or getTokenError. When an activity started from here returns, its
 * extras are kept so the exit shared-element transition can move to the photo cell now current. An
 * EventBus event can scroll the grid to a given photo.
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
import com.renraro.unitedstatesmedicine.home.presenter.IConsultantDataPresenter;
import com.renraro.unitedstatesmedicine.home.view.IConsultantDataView;
import com.jaldabex.base.bean.PicScaleBean;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultantDetailDataActivity extends BaseActivity<IConsultantDataPresenter> implements IConsultantDataView, IAdapter, OnCheckDoubleClick {

    @Override
    protected IConsultantDataPresenter createPresenter() {
        return new IConsultantDataPresenter(this, this);
    }

    /**
     * Starts as the empty list handed to the adapter; getConsultant reassigns it to the album list
     * from the response.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ConsultantDetailDataAdapter adapter;

    private RecyclerView rv_id;
    private String id;
    private GridLayoutManager layoutManager;
    /**
     * Extras from the returning activity's result intent, held only from onActivityReenter until
     * the next onMapSharedElements call, which consumes and clears them.
     */
    Bundle mTmpReenterState;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Stored here so the exit SharedElementCallback, which runs later during the return
        // transition, can read the start and current positions.
        mTmpReenterState = data.getExtras();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of these inherited flags inside the base
        // onCreate sees these values.
        isFull = true;
        isWhite = true;
        super.onCreate(savedInstanceState);
        // SharedElementCallback and transition names exist only from Lollipop on, so older devices
        // keep the default return animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt(Constants.IMANGECURRENT);
                        int currentPosition = mTmpReenterState.getInt("extra_current_position");
                        // The mapping only changes when the user ended on a different photo than
                        // the one they started from.
                        if (startingPosition != currentPosition) {
                            // Adapter position is photo index plus one because the header sits at
                            // position 0, e.g. current index 4 gives position 5; null means that
                            // cell is not laid out and the default mapping stays.
                            View newSharedElement = layoutManager.findViewByPosition(currentPosition + 1);
                            if (newSharedElement != null) {
                                ImageView view = (ImageView) newSharedElement.findViewById(R.id.iv_album);
                                if (view != null) {
                                    // Both collections are emptied so the returning transition
                                    // targets only the newly found image.
                                    names.clear();
                                    sharedElements.clear();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        names.add(view.getTransitionName());
                                        sharedElements.put(view.getTransitionName(), view);
                                    }
                                }
                            }
                        }
                        // Cleared whether or not a remap happened, so the saved state affects only
                        // one return.
                        mTmpReenterState = null;
                    }
                }
            });
        }
    }

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, ConsultantDetailDataActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        setTitle2("面诊师资料", 0, 0, 0, View.GONE, null, null);
        // Null if the activity was started without the extra; it is passed to the presenter
        // unchanged.
        id = getIntent().getStringExtra("channelCode");
        // Must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rv_id = (RecyclerView) findViewById(R.id.rv_id);
        tv_id = (TextView) findViewById(R.id.tv_id);
        layoutManager = new GridLayoutManager(this, 3);
        adapter = new ConsultantDetailDataAdapter(this, this, data);
        rv_id.setLayoutManager(layoutManager);
        rv_id.setAdapter(adapter);
        // Inflated without a parent and added as the adapter header, so it scrolls with the grid;
        // initHeadView must bind its fields before getConsultant writes into them.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_consultant_detail_data_dead, null, false);
        adapter.addHeaderView(headView);
        initHeadView(headView);
        // Dismissed by each of the three presenter callbacks.
        showProgressDialog(this);
    }

    private TextView tv_id;
    private View headView;
    private TextView tv_name, tv_duties_name, tv_progress_name, tv_des_name;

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

    private boolean isFirst;

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        // Ensures the login screen is opened at most once per activity instance, even if several
        // requests report a token error.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String errorMsg) {
        dismissProgressDialog();
        // An empty or null message closes the dialog without a toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(this, errorMsg);
        }
    }


    @Override
    public void getConsultant(HomeConsultantDetailBean homeConsultantDetailBean) {
        // With a null bean the header keeps its old text, but the dialog is still dismissed.
        if (homeConsultantDetailBean != null) {
            tv_name.setText(homeConsultantDetailBean.getName());
            tv_duties_name.setText(homeConsultantDetailBean.getPosition());
            tv_progress_name.setText(homeConsultantDetailBean.getAdvantanges());
            tv_des_name.setText(homeConsultantDetailBean.getDesc());

            data = homeConsultantDetailBean.getAlbum();
            // tv_id is the empty-state label: shown when the album is null or has no entries,
            // hidden otherwise.
            if (data != null && data.size() > 0) {
                tv_id.setVisibility(View.GONE);
            } else {
                tv_id.setVisibility(View.VISIBLE);
            }
            // The same list goes to the adapter's photo list and to its displayed items.
            adapter.setPhotos(data);
            adapter.setNewData(data);
        }
        dismissProgressDialog();
    }

    @Override
    public void onItemClickListener(Object object) {

    }

    @Override
    public void onItemDeleteClickListener(Object object, int pos, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int pos) {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Only the reload button is handled; it repeats the detail request.
                initData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(PicScaleBean picScaleBean) {
        // Only the "go_to_rv_list" code is acted on; getCode2 is a photo index shifted by one for
        // the header, e.g. 2 scrolls position 3 to the top with zero offset.
        if (picScaleBean != null) {
            if ("go_to_rv_list".equals(picScaleBean.getCode())) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(picScaleBean.getCode2() + 1, 0);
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
    protected int provideContentViewId() {
        return R.layout.activity_consultant_detail_data_layout;
    }


}
