/*
 * Builds a "添加女王秀" post from exactly three uploaded pictures and one of three mutually exclusive
 * options, then submits them with the id given at launch. Every tap goes through
 * NoDoubleClickListener to onCheckDoubleClick. A picture tap records its slot in state and opens
 * the presenter's popup. Results come back through onActivityResult to the presenter, and then
 * through getPic1, which fills the slot last recorded.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.presenter.ShowAddPresenter;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IShowAddView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 添加女王秀
 */
public class ShowAddActivity extends BaseActivity<ShowAddPresenter> implements IShowAddView, OnCheckDoubleClick {

    private String pic1, pic2, pic3;
    private ImageView iv_upload_pic1, iv_upload_pic2, iv_upload_pic3;
    private CheckBox cb_choose2, cb_choose, cb_choose3;
    /**
     * Slot for the next getPic1 result: 0, 1 or 2 for pic1, pic2 or pic3.
     */
    private int state = 0;
    /**
     * Option value sent on submit: 1 for cb_choose, 2 for cb_choose2, 3 for cb_choose3. It
     * defaults to 1 even before any box is touched.
     */
    private int state2 = 1;
    /**
     * The "channelCode" extra, passed unchanged as the last argument of getUserShow.
     */
    private String id;

    @Override
    protected ShowAddPresenter createPresenter() {
        return new ShowAddPresenter(this, this);
    }

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, ShowAddActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("添加女王秀", 0, 0, 0, View.GONE, null, null);
        this.id = getIntent().getStringExtra("channelCode");
        iv_upload_pic1 = (ImageView) findViewById(R.id.iv_upload_pic1);
        iv_upload_pic2 = (ImageView) findViewById(R.id.iv_upload_pic2);
        iv_upload_pic3 = (ImageView) findViewById(R.id.iv_upload_pic3);
        cb_choose2 = (CheckBox) findViewById(R.id.cb_choose2);
        cb_choose = (CheckBox) findViewById(R.id.cb_choose);
        cb_choose3 = (CheckBox) findViewById(R.id.cb_choose3);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Keeps the wrapper in listener and routes each view's clicks to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
        findViewById(R.id.iv_upload_pic1).setOnClickListener(listener);
        findViewById(R.id.iv_upload_pic2).setOnClickListener(listener);
        findViewById(R.id.iv_upload_pic3).setOnClickListener(listener);
        findViewById(R.id.cb_choose2).setOnClickListener(listener);
        findViewById(R.id.cb_choose).setOnClickListener(listener);
        findViewById(R.id.cb_choose3).setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()){
            // Each box sets its own value and checks itself while clearing the other two, so they
            // act as a single choice.
            case R.id.cb_choose2:
                state2 = 2;
                cb_choose2.setChecked(true);
                cb_choose3.setChecked(false);
                cb_choose.setChecked(false);
                break;

            case R.id.cb_choose:
                state2 = 1;
                cb_choose2.setChecked(false);
                cb_choose3.setChecked(false);
                cb_choose.setChecked(true);
                break;
            case R.id.cb_choose3:
                state2 = 3;
                cb_choose2.setChecked(false);
                cb_choose3.setChecked(true);
                cb_choose.setChecked(false);
                break;
            case R.id.iv_upload_pic1:
                state = 0;
                mPresenter.showPopup(this);
                break;
            case R.id.iv_upload_pic2:
                state = 1;
                mPresenter.showPopup(this);
                break;
            case R.id.iv_upload_pic3:
                state = 2;
                mPresenter.showPopup(this);
                break;
            case R.id.tv_login_sure:
                // All three pictures are required. For example, with pic1 and pic2 set but pic3
                // empty, only the reminder toast is shown.
                if (TextUtils.isEmpty(pic1) || TextUtils.isEmpty(pic2) || TextUtils.isEmpty(pic3)) {
                    showToasts(this, getString(R.string.upload_pic_remind));
                    return;
                }
                // The pictures are joined as "pic1,pic2,pic3" and the option is sent as a string.
                mPresenter.getUserShow(pic1 + "," + pic2 + "," + pic3, state2 + "", id);
                break;
        }
    }

    @Override
    public void getPic1(String pic, String extra) {
        if (state == 0) {
            this.pic1 = pic;
            Glide.with(this).load(pic).into(iv_upload_pic1);
        } else if (state == 1) {
            this.pic2 = pic;
            Glide.with(this).load(pic).into(iv_upload_pic2);
        } else if (state == 2) {
            this.pic3 = pic;
            Glide.with(this).load(pic).into(iv_upload_pic3);
        }
    }

    @Override
    public void getPicError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }
    }

    /**
     * Set once by getToken so the login screen opens at most once for this instance.
     */
    private boolean isFirst;

    @Override
    public void getToken() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void sumbit(boolean succ) {
        // On success each image view is given the literal "succeed" to load, while pic1–pic3 and
        // state2 keep their values.
        if (succ) {
            showToasts(this, "提交成功!");
            Glide.with(this).load("succeed").into(iv_upload_pic1);
            Glide.with(this).load("succeed").into(iv_upload_pic2);
            Glide.with(this).load("succeed").into(iv_upload_pic3);
        } else {
            showToasts(this, "提交失败!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 17 passes the first selected path straight to setPhotos. Code 161 with RESULT_OK
        // uses PhotoUtils.getFile(). Code 163, with any non-null result, calls uploadImage with
        // the path from PhotoUtils.getCopy2() instead of setPhotos.
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            // 取得选中的图片地址
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            mPresenter.setPhotos(1, images.get(0));
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            mPresenter.setPhotos(1, Uri.fromFile(PhotoUtils.getFile()).getPath());
        } else if (requestCode == 163 && data != null) {
            mPresenter.uploadImage(1, Uri.fromFile(PhotoUtils.getCopy2()).getPath());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, type2 is handed back to setmethod. On denial, the same two permissions are
        // requested again under code 113, unless the user chose not to be asked again.
        if (requestCode == 113 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.setmethod(mPresenter.type2);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(ShowAddActivity.this, permissions[0])) {
                ActivityCompat.requestPermissions(ShowAddActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        // Provides the layout that initView searches for the views cached above.
        return R.layout.activity_show_add_layout;
    }
}
