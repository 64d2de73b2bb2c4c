/*
 * Collects three images for the next step of the same form, uploads each through the presenter and
 * submits the three returned paths. A tap on rl_id, rl_id2 or rl_id3 sets type to 0, 1 or 2 and
 * opens the presenter's picker. The picked or captured file goes to setPhotos, and getPic1 stores
 * the uploaded path in the slot that type names. A draft under "yi_qi.index.action7" prefills the
 * slots and is rewritten on every submit response. After a successful submit, the earlier form
 * screens and this one are finished and YmdindexZiliaoSuccActivity is opened.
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
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdindexZiliaoActivity4 extends BaseYmdActivity<YmdIndexZiliaoPresenter> implements IymdIndexZiliaoView, OnCheckDoubleClick {
    /**
     * Uploaded paths for the three slots; all three must be non-empty before tv_sure submits.
     */
    private String pic1, pic2, pic3;
    private ImageView iv_dialog, iv_dialog2, iv_dialog3;
    private TextView tv_xieyi;
    private AchaceDatas achaceDatas;
    /**
     * Before any tap the value is -1, which falls into the final else branches and so targets the
     * third slot.
     */
    private int type = -1;//0表示1,1表示2  2表示3
    private boolean isFitrst;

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
        // Assigned before super.initView(); 9 matches the only YmdShuoReturn type that onEvent
        // accepts.
        shuoming_type = 9;
        super.initView();
        EventBus.getDefault().register(this);
        // Draft for this screen. It is null when nothing is stored, which makes getSubmit call
        // save2 instead of update.
        achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action7");
        iv_dialog = ((ImageView) findViewById(R.id.iv_dialog));
        iv_dialog2 = ((ImageView) findViewById(R.id.iv_dialog2));
        iv_dialog3 = ((ImageView) findViewById(R.id.iv_dialog3));
        tv_xieyi = ((TextView) findViewById(R.id.tv_xieyi));
    }

    @Override
    public void initData() {
        super.initData();
        if (achaceDatas != null) {
            // The draft holds the three paths in user_name, user_name2 and user_phone, the same
            // order in which getSubmit writes them.
            if (!TextUtils.isEmpty(achaceDatas.getUser_name())) {
                pic1 = achaceDatas.getUser_name();
            }
            if (!TextUtils.isEmpty(achaceDatas.getUser_name2())) {
                pic2 = achaceDatas.getUser_name2();
            }
            if (!TextUtils.isEmpty(achaceDatas.getUser_phone())) {
                pic3 = achaceDatas.getUser_phone();
            }
            // Loads use the raw draft values, even those not copied into the fields because they
            // are empty.
            GlideImageLoader.loadImage(achaceDatas.getUser_name(), -1, -1, iv_dialog);
            GlideImageLoader.loadImage(achaceDatas.getUser_name2(), -1, -1, iv_dialog2);
            GlideImageLoader.loadImage(achaceDatas.getUser_phone(), -1, -1, iv_dialog3);
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexZiliaoActivity4.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        // All four clickable views share one listener, built with this activity as its
        // OnCheckDoubleClick callback.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        findViewById(R.id.rl_id).setOnClickListener(listener);
        findViewById(R.id.rl_id2).setOnClickListener(listener);
        findViewById(R.id.rl_id3).setOnClickListener(listener);
    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.rl_id:
                // type is set before showPopup because onActivityResult and getPic1 read it later
                // to pick the target slot.
                type = 0;
                mPresenter.showPopup(this);
                break;
            case R.id.rl_id2:
                type = 1;
                mPresenter.showPopup(this);
                break;
            case R.id.rl_id3:
                type = 2;
                mPresenter.showPopup(this);
                break;
            case R.id.tv_sure:
                //提交
                if (TextUtils.isEmpty(pic1)) {
                    showToasts(this, "请上传面诊报价单");
                } else if (TextUtils.isEmpty(pic2)) {
                    showToasts(this, "请上传logo墙合影");
                } else if (TextUtils.isEmpty(pic3)) {
                    showToasts(this, "请上传面诊师与顾客合影");
                } else {
                    mPresenter.getIndexYmdInfo4(SettingDao.getPer_min(), "1", pic1, pic2, pic3);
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
        // asks again with code 114 while the system still allows asking, so this method runs again.
        if (requestCode == 114 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, the presenter continues with setmethod.
                mPresenter.setmethod();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 114);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Applies an empty VmPolicy, which turns off every VM-level StrictMode check for the
            // process before the file is handled.
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // Request 17 carries a "select_result" list, and only its first path is used. Request
            // 161 takes the file from PhotoUtils.getFile(). Any other request code is ignored.
            if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
                ArrayList<String> select = data.getStringArrayListExtra("select_result");
                // Slot routing: 0 and 1 go to the first two views, and every other value,
                // including -1, goes to the third.
                if (type == 0) {
                    mPresenter.setPhotos(1, this, new File(select.get(0)), iv_dialog);
                } else if (type == 1) {
                    mPresenter.setPhotos(1, this, new File(select.get(0)), iv_dialog2);
                } else {
                    mPresenter.setPhotos(1, this, new File(select.get(0)), iv_dialog3);
                }
            } else if (requestCode == 161) {

                if (type == 0) {
                    mPresenter.setPhotos(1, this, PhotoUtils.getFile(), iv_dialog);
                } else if (type == 1) {
                    mPresenter.setPhotos(1, this, PhotoUtils.getFile(), iv_dialog2);
                } else {
                    mPresenter.setPhotos(1, this, PhotoUtils.getFile(), iv_dialog3);
                }
            }
        }
    }

    @Override
    public void getPic1(String pic) {
        // An empty path is treated as a failed upload and leaves all three fields as they were.
        if (!TextUtils.isEmpty(pic)) {
            if (type == 0) {
                this.pic1 = pic;
                GlideImageLoader.loadImage(pic, -1, -1, iv_dialog);
            } else if (type == 1) {
                this.pic2 = pic;
                GlideImageLoader.loadImage(pic, -1, -1, iv_dialog2);
            } else {
                this.pic3 = pic;
                GlideImageLoader.loadImage(pic, -1, -1, iv_dialog3);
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

        // Writes the draft before looking at isSuccess, so even a failed submit keeps the latest
        // three paths; the last two fields are stored as empty strings.
        if (achaceDatas == null) {
            AchaceDatasHelpher.save2("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action7", pic1, pic2, pic3, "", "");
        } else {
            AchaceDatasHelpher.update("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action7", pic1, pic2, pic3, "", "");
        }

        if (isSuccess) {
            // Removes the earlier form screens, including YmdindexZiliaoActivity3, which does not
            // finish itself when it opens this step. This activity then finishes as well, so only
            // the success screen is opened from here.
            ActivityManager.finishActivity(YmdindexZiliaoActivity.class);
            ActivityManager.finishActivity(YmdindexZiliaoActivity2.class);
            ActivityManager.finishActivity(YmdindexZiliaoActivity3.class);
            YmdindexZiliaoSuccActivity.actionStart(this);
            this.finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn ysr) {
        // Only events of type 9 with a non-null bean update the text view.
        if (ysr != null && 9 == ysr.getType()) {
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

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_ziliao_layout5;
    }
}
