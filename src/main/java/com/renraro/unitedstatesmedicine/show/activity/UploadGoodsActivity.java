/*
 * Lets the user pick one photo, from the gallery or the camera, for an item and then submit it.
 * Tapping rl_before asks the presenter to show its picker popup. The picked file comes back
 * through onActivityResult (code 17 for the gallery, 161 for the camera), and its path is passed
 * to the presenter. The presenter reports the photo through getPic1, which stores it in before_pic
 * and shows it with Glide. The submit button first checks that a photo is there, and getSubmit
 * shows the outcome and closes the screen 1.5 s after a success.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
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

/**
 * 上传商品
 */
public class UploadGoodsActivity extends BaseActivity<UpLoadPresenter> implements IUploadView, OnCheckDoubleClick {

    public static void actionStart(Context context, String type) {
        Intent intent = new Intent(context, UploadGoodsActivity.class);
        intent.putExtra("channelCode", type);
        context.startActivity(intent);
    }

    private ImageView iv_before;
    private EditText et_content;

    @Override
    public void initView() {
        super.initView();
        setTitle("上传女王秀", 0, 0, 0, View.GONE, null, null);
        // The launch extra is stored under the name channelCode but kept here as id.
        id = getIntent().getStringExtra("channelCode");
        iv_before = (ImageView) findViewById(R.id.iv_before);
        et_content = (EditText) findViewById(R.id.et_name);
    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener serves both buttons; it forwards clicks to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);

        findViewById(R.id.rl_before).setOnClickListener(listener);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);

    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_before:
                // Marks the next picture from the presenter as the one to show; getPic1 ignores
                // pictures while this is false.
                isBrfore = true;
                mPresenter.showPopup2(this);
                break;
            case R.id.tv_login_sure:
                // Submitting stops with a prompt while no photo has been set through getPic1.
                if (TextUtils.isEmpty(before_pic)) {
                    showToasts(this, "请上传照片");
                    return;
                }
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_upload_layout2;
    }

    @Override
    protected UpLoadPresenter createPresenter() {
        return new UpLoadPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, the VM policy is replaced with one built with no checks, before
            // file: URIs are built from local paths below.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Code 17 returns a list of chosen paths under "select_result"; only the first one is
        // used.
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            ArrayList<String> strings = data.getStringArrayListExtra("select_result");
            File file = new File(strings.get(0));
            Uri fromFile = Uri.fromFile(file);
            // The path goes through a file: Uri and back, so the presenter receives a plain file
            // path in both branches.
            String photoPath = fromFile.getPath();
            mPresenter.setPhotos(1, photoPath);
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            File file = PhotoUtils.getFile();
            Uri fromFile = Uri.fromFile(file);
            String photoPath = fromFile.getPath();
            mPresenter.setPhotos(1, photoPath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 113:
                // Only the first result (CAMERA) is checked. On denial both permissions are
                // requested again with code 113 while the system can still show the prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.setmethod(mPresenter.type2);
                } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
                }
                break;
        }
    }

    private boolean isBrfore = true;

    @Override
    public void getPic1(String photo) {
        // Empty paths are dropped, so a failed pick leaves the earlier photo and before_pic as
        // they were.
        if (!TextUtils.isEmpty(photo) && isBrfore) {
            before_pic = photo;
            Glide.with(this).load(photo).into(iv_before);
        }
    }

    @Override
    public void getPic2(ArrayList<String> photos) {

    }

    @Override
    public void getError(String error) {
        // Empty error text is skipped so that no blank toast appears.
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    private String id;
    private String before_pic;

    @Override
    public void getSubmit(boolean flag) {
        if (flag) {
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
            //finish
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        } else {
            Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getQuestError(String error) {
        // Like getError, but shown through the library toast helper; empty messages are ignored.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
    }
}
