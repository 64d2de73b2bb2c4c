/*
 * Lets the user pick four case photos, each from the gallery or the camera, and submit them with a
 * text description. Tapping one of four tiles records a slot number in isBrfore and opens the
 * presenter's picker popup. The picked file comes back through onActivityResult, goes through the
 * presenter's setPhotos2, and returns in getPic1, which stores the path and shows the image for
 * that slot. Submitting checks that all four paths are set, then sends the text and the four
 * paths, comma-joined in a fixed order. The presenter reports back through getSubmit, getError or
 * getQuestError.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.presenter.UpLoadPresenter;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IUploadView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class UploadCaseActivity extends BaseActivity<UpLoadPresenter> implements IUploadView, OnCheckDoubleClick {
    private ImageView iv_before, iv_after, iv_after3, iv_after4, iv_after42, iv_before2, iv_after32, iv_after2;
    private EditText et_content;
    private String id;
    /**
     * Only before_pic, after_pic, after_pic2 and after_pic3 are checked and sent on submit, in
     * that order.
     */
    private String before_pic, after_pic, after_pic2, after_pic3, after_pic4, after_pic5, after_pic6, after_pic7;
    /**
     * Slot number read by getPic1 when a processed photo returns. A tile click must set it before
     * the picker opens, or the photo lands in the last slot chosen, which is slot 0 at start.
     */
    private int isBrfore = 0;

    @Override
    protected UpLoadPresenter createPresenter() {
        return new UpLoadPresenter(this, this);
    }

    public static void actionStart(Context context, String type) {
        Intent intent = new Intent(context, UploadCaseActivity.class);
        intent.putExtra("channelCode", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("上传案例",0, 0, 0, View.GONE, null, null);
        // The string extra "channelCode" is read into id.
        id = getIntent().getStringExtra("channelCode");

        iv_before = (ImageView) findViewById(R.id.iv_before);
        iv_before2 = (ImageView) findViewById(R.id.iv_before2);

        iv_after3 = (ImageView) findViewById(R.id.iv_after3);
        iv_after4 = (ImageView) findViewById(R.id.iv_after4);
        iv_after = (ImageView) findViewById(R.id.iv_after);
        et_content = (EditText) findViewById(R.id.et_name);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Replaces the listener with a NoDoubleClickListener bound to this activity, so every
        // click below is routed to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.rl_before).setOnClickListener(listener);
        findViewById(R.id.rl_after).setOnClickListener(listener);

        findViewById(R.id.rl_after3).setOnClickListener(listener);
        findViewById(R.id.rl_after4).setOnClickListener(listener);

        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            // Tile to slot mapping: rl_before is 0 (before_pic, iv_before), rl_after is 1
            // (after_pic, iv_after), rl_after3 is 2 (after_pic2, iv_after3) and rl_after4 is 3
            // (after_pic3, iv_after4).
            case R.id.rl_before:
                isBrfore = 0;
                mPresenter.showPopup2(UploadCaseActivity.this);
                break;
            case R.id.rl_after:
                isBrfore = 1;
                mPresenter.showPopup2(UploadCaseActivity.this);
                break;
            case R.id.rl_after3:
                isBrfore = 2;
                mPresenter.showPopup2(UploadCaseActivity.this);
                break;
            case R.id.rl_after4:
                isBrfore = 3;
                mPresenter.showPopup2(UploadCaseActivity.this);
                break;
            case R.id.tv_login_sure:
                StringBuffer sb = new StringBuffer();

                // Any one of the four paths missing blocks the upload with a message.
                if (TextUtils.isEmpty(before_pic) || TextUtils.isEmpty(after_pic) || TextUtils.isEmpty(after_pic2) || TextUtils.isEmpty(after_pic3)) {
                    showToasts(this, "请先上传照片");
                } else {
                    // The paths are joined in slot order, for example "a,b,c,d" for slots 0 to 3.
                    // The third argument is always an empty string.
                    mPresenter.getPhysistansCase(et_content.getText().toString(), before_pic + "," + after_pic + "," + after_pic2 + "," + after_pic3, "");

                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 24 and later this installs a VM policy built with no detections, replacing
        // whatever VM policy was active.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // 17: picked from the gallery, 161: taken with the camera
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            // Only the first selected path is used. Wrapping it in a file Uri and calling getPath
            // yields a file path again.
            final ArrayList<String> mSelected = data.getStringArrayListExtra("select_result");
            Uri saveUri = Uri.fromFile(new File(mSelected.get(0)));
            mPresenter.setPhotos2(1, saveUri.getPath());
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            Uri saveUri = Uri.fromFile(PhotoUtils.getFile());
            // Both sources call setPhotos2 with the same first argument, 1. The slot is decided
            // later by isBrfore.
            mPresenter.setPhotos2(1, saveUri.getPath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 113 is the permission request code. Only the first result is checked; a denial asks
        // again for both camera and storage unless the user chose not to be asked again.
        if (requestCode == 113) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant, the presenter reruns the action it stored in type2.
                mPresenter.setmethod(mPresenter.type2);
            } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
            }
        }
    }

    @Override
    public void getPic1(String photoPath) {
        // An empty path is ignored, leaving the slot's previous photo in place.
        if (!TextUtils.isEmpty(photoPath)) {
            if (isBrfore == 0) {
                before_pic = photoPath;
                Glide.with(this).load(photoPath).into(iv_before);
            } else if (isBrfore == 1) {
                after_pic = photoPath;
                Glide.with(this).load(photoPath).into(iv_after);
            } else if (isBrfore == 2) {
                after_pic2 = photoPath;
                Glide.with(this).load(photoPath).into(iv_after3);
            } else if (isBrfore == 3) {
                after_pic3 = photoPath;
                Glide.with(this).load(photoPath).into(iv_after4);
            } else if (isBrfore == 4) {
                after_pic4 = photoPath;
                Glide.with(this).load(photoPath).into(iv_before2);
            } else if (isBrfore == 5) {
                after_pic5 = photoPath;
                Glide.with(this).load(photoPath).into(iv_after2);
            } else if (isBrfore == 6) {
                after_pic6 = photoPath;
                Glide.with(this).load(photoPath).into(iv_after32);
            } else if (isBrfore == 7) {
                after_pic7 = photoPath;
                Glide.with(this).load(photoPath).into(iv_after42);
            }
        }

    }

    @Override
    public void getPic2(ArrayList<String> photoPath) {

    }

    @Override
    public void getError(String error) {
        if (!TextUtils.isEmpty(error)) Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getSubmit(boolean isSucc) {
        if (isSucc) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            // Waits 1500 ms before finishing so the success toast can be seen.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1500);
        } else {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getQuestError(String msg) {
        // Empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) ToastUtil.showToast(UploadCaseActivity.this, msg);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_upload_layout;
    }

}
