/*
 * Collects two images for one step of a multi-screen form, uploads each through the presenter and
 * submits both returned paths together. Tapping rl_id or rl_id2 sets type and opens the
 * presenter's picker. onActivityResult hands the picked or captured file to setPhotos, and getPic1
 * receives the uploaded path and uses the same type to choose the slot. A draft record stored
 * under the key "yi_qi.index.action6" prefills both slots when the screen opens and is written
 * back in getSubmit. A successful submit opens YmdindexZiliaoActivity4, and this screen stays
 * open.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexZiliaoPresenter;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexZiliaoView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdindexZiliaoActivity3 extends BaseYmdActivity<YmdIndexZiliaoPresenter> implements IymdIndexZiliaoView, OnCheckDoubleClick {
    /**
     * pic and pic2 hold the uploaded paths for the first and second slot; the submit button checks
     * both for emptiness.
     */
    private String pic, pic2;
    private ImageView iv_dialog, iv_dialog2;
    private TextView tv_xieyi;
    private AchaceDatas achaceDatas;
    private boolean isFitrst;

    /**
     * Slot chosen by the last tap. 0 means the first slot; any other value, including the initial
     * -1, sends results to the second slot.
     */
    private int type = -1;

    @Override
    protected YmdIndexZiliaoPresenter createPresenter() {
        return new YmdIndexZiliaoPresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Assigned before super.initView(); 8 is also the only YmdShuoReturn type that onEvent
        // accepts.
        shuoming_type = 8;
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        // Null when no draft is stored for this user and key; getSubmit relies on that null to
        // choose between save2 and update.
        achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action6");
        iv_dialog = ((ImageView) findViewById(R.id.iv_dialog));
        iv_dialog2 = ((ImageView) findViewById(R.id.iv_dialog2));

        tv_xieyi = ((TextView) findViewById(R.id.tv_xieyi));
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexZiliaoActivity3.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        findViewById(R.id.rl_id).setOnClickListener(listener);
        findViewById(R.id.rl_id2).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();
        if (achaceDatas != null) {
            // The draft keeps the first image path in user_name and the second in user_name2.
            // Empty values are not copied, so the submit check still treats that slot as missing.
            if (!TextUtils.isEmpty(achaceDatas.getUser_name())) {
                pic = achaceDatas.getUser_name();
            }
            if (!TextUtils.isEmpty(achaceDatas.getUser_name2())) {
                pic2 = achaceDatas.getUser_name2();
            }
            // Both images are loaded from the raw draft values, even when those values are empty.
            GlideImageLoader.loadImage(achaceDatas.getUser_name(), -1, -1, iv_dialog);
            GlideImageLoader.loadImage(achaceDatas.getUser_name2(), -1, -1, iv_dialog2);
        }
    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.rl_id:
                // type must be set before showPopup, because the later activity result and upload
                // callback read it to decide which ImageView and field get the image.
                type = 0;
                mPresenter.showPopup(this);
                break;
            case R.id.rl_id2:
                type = 1;
                mPresenter.showPopup(this);
                break;
            case R.id.tv_sure:
                //提交
                if (TextUtils.isEmpty(pic)) {
                    showToasts(this, "请上传通话记录截图1");
                } else if (TextUtils.isEmpty(pic2)) {
                    showToasts(this, "请上传通话记录截图2");
                } else {
                    mPresenter.getIndexYmdInfo3(SettingDao.getPer_min(), pic, pic2);
                }
                break;
        }
    }

    /**
     * 权限返回
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is CAMERA in the request issued below. A denial
        // asks again with the same code 114 unless the camera permission is denied permanently,
        // so this method runs again.
        if (requestCode == 114) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, the presenter continues with setmethod.
                mPresenter.setmethod();
            } else if (grantResults.length > 0
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 114);
            }

        }
    }

    /**
     * onActivityResult 返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= 24) {
                // Applies the policy built by an empty builder, which turns off every VM-level
                // StrictMode check for the process after any successful result.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // Request 17 carries a "select_result" list of paths, and only its first entry is
            // used. Request 161 takes the file from PhotoUtils.getFile() instead of the intent.
            if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
                ArrayList<String> select = data.getStringArrayListExtra("select_result");
                if (type == 0) {
                    // Every setPhotos call here passes 1 as its first argument; only the target
                    // ImageView differs between branches.
                    mPresenter.setPhotos(1, this, new File(select.get(0)), iv_dialog);
                } else {
                    mPresenter.setPhotos(1, this, new File(select.get(0)), iv_dialog2);
                }
            } else if (requestCode == 161) {
                if (type == 0) {
                    mPresenter.setPhotos(1, this, PhotoUtils.getFile(), iv_dialog);
                } else {
                    mPresenter.setPhotos(1, this, PhotoUtils.getFile(), iv_dialog2);
                }
            }
        }
    }

    @Override
    public void getPic1(String pic) {
        // An empty path counts as a failed upload: the toast is shown and neither field changes.
        if (!TextUtils.isEmpty(pic)) {
            // type picks the slot as in onActivityResult: 0 fills pic, and any other value fills
            // pic2.
            if (type == 0) {
                this.pic = pic;
                GlideImageLoader.loadImage(pic, -1, -1, iv_dialog);
            } else {
                this.pic2 = pic;
                GlideImageLoader.loadImage(pic, -1, -1, iv_dialog2);
            }
        } else {
            showToasts(this, "上传失败");
        }
    }

    @Override
    public void error() {
        showToasts(this, "上传失败");
    }

    @Override
    public void getSubmit(boolean isSuccess) {
        // The draft is written before the success check, so the current paths are kept even when
        // submitting fails; the last three fields are stored as empty strings.
        if (achaceDatas == null) {
            AchaceDatasHelpher.save2("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action6", pic, pic2, "", "", "");
        } else {
            AchaceDatasHelpher.update("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action6", pic, pic2, "", "", "");
        }
        if (isSuccess) {
            // This activity is not finished here; YmdindexZiliaoActivity4 closes it through
            // ActivityManager after its own successful submit.
            YmdindexZiliaoActivity4.actionStart(this);
        } else {
            showToasts(this, "提交失败");
        }
    }

    @Override
    public void getTokenError() {
        // isFitrst makes only the first token error open the login screen; nothing in this class
        // resets it.
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_ziliao_layout3;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn ysr) {
        // Only events of type 8 with a non-null bean update the text view.
        if (ysr != null && 8 == ysr.getType()) {
            if (ysr.getBean() != null) {
                tv_xieyi.setText(ysr.getBean().getContent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getQuestError(String errMsg) {
        showToasts(this, errMsg);
    }
}
