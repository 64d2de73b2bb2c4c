/*
 * Collects a real name, an ID-card number and photos of the card's front and back, then hands them
 * to ReportPresentr2 for submission, or lets the user reject instead through a confirmation
 * dialog. Tapping a photo area records the wanted side in state and asks the presenter for its
 * picture popup. The chosen or captured image comes back through onActivityResult to the
 * presenter, and the presenter's getPic1 callback stores the value for that side and shows it. The
 * outcomes of submitting and rejecting arrive through getSubmitSucc and getSubmitSucc2, and each
 * closes the screen 1.5 seconds after a success.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.mine.myview.IDCardValidate;
import com.renraro.unitedstatesmedicine.mine.presenter.ReportPresentr2;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IReportIdView;

import java.io.File;
import java.util.ArrayList;

/**
 * 认证合伙人验证身份
 */
public class ReportIDActivity3 extends BaseActivity<ReportPresentr2> implements View.OnClickListener, IReportIdView {

    private RelativeLayout rl_before, rl_after;
    private ImageView iv_before, iv_after;
    private EditText et_name, et_name2;
    /**
     * Set only in getPic1. Both must be non-empty before the submit button passes its checks.
     */
    private String before_pic, after_pic;
    /**
     * 0 routes the next getPic1 result to the front, 1 to the back. It is set on each photo-area
     * tap and read only when the result arrives, so tapping the other area first sends the result
     * there.
     */
    private int state;

    /**
     * Caches the views that onClick and getPic1 read. It must run before any click or picture
     * callback.
     */
    public void initView() {
        super.initView();
        setTitle("认证合伙人", 0, 0, 0, View.GONE, null, null);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name2 = (EditText) findViewById(R.id.et_name2);
        rl_before = (RelativeLayout) findViewById(R.id.rl_before);
        rl_after = (RelativeLayout) findViewById(R.id.rl_after);
        iv_before = (ImageView) findViewById(R.id.iv_before);
        iv_after = (ImageView) findViewById(R.id.iv_after);
    }

    /**
     * The close, both photo areas, reject (tv_login_sure2) and submit (tv_login_sure) all go to
     * onClick.
     */
    public void initListener() {
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.rl_before).setOnClickListener(this);
        findViewById(R.id.rl_after).setOnClickListener(this);
        findViewById(R.id.tv_login_sure2).setOnClickListener(this);
        findViewById(R.id.tv_login_sure).setOnClickListener(this);
    }

    @Override
    protected ReportPresentr2 createPresenter() {
        return new ReportPresentr2(this, this);
    }


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ReportIDActivity3.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_receiver_address_layou5;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                finish();
                break;
            // Only state differs between the two photo cases. The presenter's popup is the same
            // for both.
            case R.id.rl_before:
                state = 0;
                mPresenter.showPopup(this);
                break;
            case R.id.rl_after:
                state = 1;
                mPresenter.showPopup(this);
                break;
            // Opens the presenter's reminder dialog titled "确认拒绝". Its result is reported later
            // through getSubmitSucc2.
            case R.id.tv_login_sure2:
                mPresenter.showRemindDialog(this, "确认拒绝");
                break;
            case R.id.tv_login_sure:
                // Checks run in a fixed order: name, ID number, front photo, back photo. The first
                // empty one shows its toast and returns, so later fields are not reported yet.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_name2.getText().toString())) {
                    Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(before_pic)) {
                    Toast.makeText(this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(after_pic)) {
                    Toast.makeText(this, "请上传身份证反面", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A return from validate_effective equal to the typed number counts as valid. Any
                // other return is shown as the error text, and validate_effective is called a
                // second time to get it.
                if (et_name2.getText().toString().equals(IDCardValidate.validate_effective(et_name2.getText().toString()))) {
                    mPresenter.submit(before_pic, after_pic, et_name.getText().toString(), et_name2.getText().toString());
                } else {
                    Toast.makeText(this, IDCardValidate.validate_effective(et_name2.getText().toString()), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 24 and above this installs a VM policy built with no detections, replacing the
        // process-wide one before the file Uris below are made.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Request code 17 needs a non-null result and uses only the first path in "select_result".
        // Code 161 needs RESULT_OK and reads the file from PhotoUtils.getFile(). Both pass 1 as
        // the first argument to setPhotos.
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            // 取得选中的图片地址
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            File file = new File(images.get(0));
            Uri i = Uri.fromFile(file);
            mPresenter.setPhotos(1, i.getPath());
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            mPresenter.setPhotos(1, Uri.fromFile(PhotoUtils.getFile()).getPath());
        }

    }

    /**
     * extra is ignored. A state other than 0 or 1 leaves both pictures unchanged.
     */
    @Override
    public void getPic1(String pic, String extra) {
        if (state == 0) {
            this.before_pic = pic;
            Glide.with(this).load(pic).into(iv_before);
        } else if (state == 1) {
            this.after_pic = pic;
            Glide.with(this).load(pic).into(iv_after);
        }
    }

    @Override
    public void getPicError(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTokenError() {
        // isFirst makes the login screen open at most once per instance of this activity, even if
        // several requests fail on the token.
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getSubmitSucc(boolean flag) {
        if (flag) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            // finish runs 1500 ms after the success toast, so the toast appears while the screen
            // is still open. On failure the screen stays open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);

        } else {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSubmitSucc2(boolean flag) {
        if (flag) {
            Toast.makeText(this, "拒绝操作成功", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);

        } else {
            Toast.makeText(this, "拒绝操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, so this callback has no effect here.
     */
    @Override
    public void getSubmitSucc3(boolean flag) {

    }

    @Override
    public void onError(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts false and is set once by getTokenError. Nothing resets it.
     */
    private boolean isFirst;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, the presenter's own type2 is handed back to setmethod. On denial, while the
        // camera prompt may still be shown, camera and storage are requested again under the same
        // code 1131, and the answer arrives back here.
        if (requestCode == 1131) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.setmethod(mPresenter.type2);
            } else if (grantResults.length > 0
                    && ActivityCompat.shouldShowRequestPermissionRationale(ReportIDActivity3.this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(ReportIDActivity3.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1131);
            }
        }
    }
}
