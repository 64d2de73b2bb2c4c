/*
 * Runs an entry page with apply, agreement, share and back actions, all routed through a
 * NoDoubleClickListener into onCheckDoubleClick. Apply asks the presenter for getIndex, and the
 * answer comes back through getList, whose done_status picks the next screen. Token and request
 * errors arrive through getTokenError and getQuestError. Share captures rl_id as a bitmap and
 * hands it to ShareDialog9. onResume and onDestroy both call SettingDao.setUserIsSym(false).
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexView;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

public class YmdindexActivity extends BaseActivity<YmdIndexPresenter> implements IymdIndexView, OnCheckDoubleClick{
    /**
     * Stays true after the first token error, so later errors on this instance do not open the
     * login screen again.
     */
    private boolean isFitrst;
    private RelativeLayout rl_id;
    /**
     * The address handed to YmdindexXieyiActivity when the agreement text is tapped.
     */
    private String msg ="https://app.example/index/index/extension";

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected YmdIndexPresenter createPresenter() {
        return new YmdIndexPresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(listener);
        findViewById(R.id.iv_return).setOnClickListener(listener);
        findViewById(R.id.tv_xieyi2).setOnClickListener(listener);
        findViewById(R.id.iv_share).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                mPresenter.getIndex();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_xieyi2:
                YmdindexXieyiActivity.actionStart(this,msg);
                break;
            case R.id.iv_share:
                // rl_id is the view found in initView; a null bitmap skips the dialog, so nothing
                // appears if the capture fails.
                Bitmap bm = ShootUtils.shotView(rl_id);
                if (bm != null) {
                    ShareDialog9 dialog = new ShareDialog9(this,bm,"用银行的钱投资今天的自己,快来领取只属于您的伊美额度","",20,"","在线分期授授办理、做医美再也不要走东奔西走！");
                    dialog.show();
                }
                break;
        }
    }
    @Override
    public void getTokenError() {
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    /**
     * The parameter hides the msg field, so the toast shows the error text rather than the
     * agreement address; null or empty text shows nothing.
     */
    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToasts(this, msg);
        }
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        rl_id = (RelativeLayout) findViewById(R.id.rl_id);
    }
    @Override
    public void getList(int done_status) {
        // A done_status of 1 opens YmdindexApplayActivity and 2 opens YmdindexStateActivity2; any
        // other value, such as 0 or 3, opens FenQiBillListActivity.
        if(done_status == 1){
            YmdindexApplayActivity.actionStart(this);
        }else{
            if(done_status==2){
                YmdindexStateActivity2.actionStart(this);
            }else{
                FenQiBillListActivity.actionStart(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to this page and again in onDestroy, so the flag is false whenever
        // the page is shown or closed.
        SettingDao.setUserIsSym(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SettingDao.setUserIsSym(false);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_index_layout;
    }
}
