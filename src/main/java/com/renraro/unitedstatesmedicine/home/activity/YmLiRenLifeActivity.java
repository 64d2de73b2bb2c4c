/*
 * Shows a channel page: an inflated header with a head image, several text fields, a comment and a
 * 4-column picture grid, above a JudgeAdapter2 list. The channel id comes from the "channelCode"
 * extra and is handed to the two screens opened from the header. Tapping tv_call opens a presenter
 * dialog of type 2. clickSure with type 2 hands phone to the presenter, and a granted permission
 * result with request code 1141 places the call.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity12;
import com.renraro.unitedstatesmedicine.home.adapter.JudgeAdapter2;
import com.renraro.unitedstatesmedicine.home.adapter.LianjiaAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.JudgeCommentBean;
import com.renraro.unitedstatesmedicine.home.presenter.YmLiRenLifePresenter;
import com.renraro.unitedstatesmedicine.home.view.IYmLiRenLifeView;
import com.renraro.unitedstatesmedicine.home.view.RepalyEvent;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import java.util.ArrayList;

public class YmLiRenLifeActivity extends BaseRecyclerViewActivity12<YmLiRenLifePresenter> implements IYmLiRenLifeView, RepalyEvent {
    private ArrayList<JudgeBean> data = new ArrayList<>();
    /**
     * Strings shown by the picture grid; the same list object backs adapter2 and is passed to the
     * zoom viewer.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ArrayList<JudgeBean> no_more_data = new ArrayList<>();
    private ImageView iv_jigou_head;
    private TextView tv_jigou_name, tv_jigou_name2, tv_jigou_name3, tv_jigou_name4, tv_jigou_name5, tv_jigou_name6;
    private TextView tv_commet;
    private RecyclerView rv_pic;
    private LianjiaAdapter2 adapter2;
    private View headView;
    /**
     * Channel id taken from the "channelCode" extra.
     */
    private String id;
    /**
     * Number used by clickSure and the permission callback; empty means there is nothing to dial.
     */
    private String phone;//手机号

    @Override
    protected YmLiRenLifePresenter createPresenter() {
        return new YmLiRenLifePresenter(this, this);
    }

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, YmLiRenLifeActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("生活美学", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        // Inflated without a parent; it is attached later as the adapter's header.
        headView = getLayoutInflater().inflate(R.layout.activity_ym_liren_life_head_layout, null, false);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null)
            mAdapter = new JudgeAdapter2(this, data, this);
        // Adds the header before initHeadView binds its views. adapter2 and the header text views
        // only exist after this, so initListener, which uses them, needs initAdapter to run first.
        mAdapter.addHeaderView(headView);
        initHeadView(headView);
    }

    @Override
    public void initListener() {
        super.initListener();
        // onCheckDoubleClick below has no case for tv_video or tv_chat, so only the superclass
        // handling reaches them.
        tv_call.setOnClickListener(listener);
        tv_video.setOnClickListener(listener);
        tv_chat.setOnClickListener(listener);
        tv_jigou_name6.setOnClickListener(listener);
        tv_jigou_name4.setOnClickListener(listener);
        adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_upload:
                        // Opens the zoom viewer at the tapped index only when there are pictures.
                        if (datas != null && datas.size() > 0)
                            AppLargeImgZoomActivity.actionStart(YmLiRenLifeActivity.this, datas, position,"userphoto");
                        break;
                }
            }
        });
    }

    private void initHeadView(View headView) {
        iv_jigou_head = headView.findViewById(R.id.iv_jigou_head);
        tv_jigou_name = headView.findViewById(R.id.tv_jigou_name);
        tv_jigou_name2 = headView.findViewById(R.id.tv_jigou_name2);
        tv_jigou_name6 = headView.findViewById(R.id.tv_jigou_name6);
        tv_jigou_name3 = headView.findViewById(R.id.tv_jigou_name3);
        tv_jigou_name4 = headView.findViewById(R.id.tv_jigou_name4);
        tv_jigou_name5 = headView.findViewById(R.id.tv_jigou_name5);
        tv_commet = headView.findViewById(R.id.tv_commet);
        rv_pic = headView.findViewById(R.id.rv_pic);
        adapter2 = new LianjiaAdapter2(this, datas);
        // Four images per row.
        rv_pic.setLayoutManager(new GridLayoutManager(this, 4));
        rv_pic.setAdapter(adapter2);
    }

    @Override
    public void loadData() {
        // Adds nothing to the base class behaviour.
        super.loadData();
    }


    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.tv_call:
                // Type 2 here matches the case in clickSure that starts the call.
                mPresenter.showRemindDialog3(YmLiRenLifeActivity.this, 2, "温馨提示", "是否确认联系");
                break;
            case R.id.tv_jigou_name6:
                YmLirenShangjiaRenLingActivity.actionStart(this,id);
                break;
            case R.id.tv_jigou_name4:
                YmLianJiaJudgeActivity.actionStart(this,id);
                break;
        }
    }

    /**
     * Type 1 does nothing; type 2 passes phone to the presenter.
     */
    public void clickSure(int type) {
        switch (type) {
            case 1:
                break;
            case 2:
                mPresenter.callPhone(phone);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1141 must match the code used when CALL_PHONE is requested. The length check skips
        // results with an empty grantResults array, which Android returns when the request is
        // interrupted.
        if (requestCode == 1141 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Falls back to a toast instead of dialling an empty number.
                if (!TextUtils.isEmpty(phone))
                    PhoneUtils.call(phone);
                else
                    showToasts(this, "暂无客服电话");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                // A denied permission that the system can still ask for is requested again with
                // the same code, so its result comes back to this method.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1141);
            }
        }
    }

    /**
     * Replies to and deletion of comments have empty bodies on this screen.
     */
    @Override
    public void replay(JudgeCommentBean bean, int position, int itemviewtype) {

    }

    @Override
    public void replayDelete(JudgeCommentBean bean, int position) {

    }
}
