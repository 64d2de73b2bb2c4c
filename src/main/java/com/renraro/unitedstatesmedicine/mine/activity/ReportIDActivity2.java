/*
 * Collects a real name, ID number and optional front and back ID card photos on a full screen
 * built on BaseActivity, and submits them or refuses through ReportPresentr. BaseActivity gets the
 * presenter from createPresenter and the layout from provideContentViewId, and this class fills in
 * its initView, initData and initListener hooks. Taps and picked images go to the presenter, which
 * answers through the IReportIdView callbacks. The state field ties a tile tap to the image that
 * later reaches getPic1, and is_show decides whether both photos are required. The PhotoUtils file
 * is cleared in initData and deleted again in onDestroy.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.mine.myview.IDCardValidate;
import com.renraro.unitedstatesmedicine.mine.presenter.ReportPresentr;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IReportIdView;

import java.io.File;
import java.util.ArrayList;

public class ReportIDActivity2 extends BaseActivity<ReportPresentr> implements View.OnClickListener, IReportIdView {

    private EditText et_name, et_name2;
    public ImageView iv_before;
    public ImageView iv_after;
    public static final int TYPE_ID_CARD_FRONT = 1; //身份证正面
    public static final int TYPE_ID_CARD_BACK = 2; //身份证反面
    /**
     * Last tapped tile: 0 for the front (rl_before), 1 for the back (rl_after). getPic1 routes
     * images by it; it starts at 0, so an image arriving before any tap goes to the front.
     */
    private int state;
    /**
     * When true, both photos are mandatory; when false, they are optional but must be given
     * together. It starts from the channelCode extra, which is false when absent since actionStart
     * does not set it, and getSubmitSucc3 replaces it.
     */
    private boolean is_show;
    private RelativeLayout rl_before, rl_after, rl_id2;
    /**
     * Chosen image paths, null until getPic1 sets them; TextUtils.isEmpty treats null and ""
     * alike.
     */
    private String before_pic, after_pic;
    private TextView tv_question;
    private LinearLayout ll_id_number;
    /**
     * Ensures only the first token error opens the login screen for this instance.
     */
    private boolean isFirst;
    @Override
    public void initView() {
        super.initView();
        setTitle("认证合伙人",0,0,0,View.GONE,null,null);
        // Only affects the photo rule in onClick until getSubmitSucc3 overrides it.
        is_show = getIntent().getBooleanExtra("channelCode", false);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name2 = (EditText) findViewById(R.id.et_name2);
        rl_before = (RelativeLayout) findViewById(R.id.rl_before);
        rl_after = (RelativeLayout) findViewById(R.id.rl_after);
        iv_before = (ImageView) findViewById(R.id.iv_before);
        iv_after = (ImageView) findViewById(R.id.iv_after);
        tv_question = (TextView) findViewById(R.id.tv_question);

        rl_id2 = (RelativeLayout) findViewById(R.id.rl_id2);
        ll_id_number = (LinearLayout) findViewById(R.id.ll_id_number);
        // Both ID sections begin hidden; getSubmitSucc3 is what reveals them.
        rl_id2.setVisibility(View.GONE);
        ll_id_number.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The PhotoUtils path, file or whole directory tree, is removed before anything is picked.
        String path = Uri.fromFile(PhotoUtils.getFile()).getPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            deleteFile(file);
        }
        // Runs after the cleanup, and relies on mPresenter having already been set from
        // createPresenter.
        mPresenter.getUserShare2();
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public void deleteFile(File file) {
        // Children are deleted before their parent because File.delete cannot remove a non-empty
        // directory; for folder a holding b, b goes first, then a. A missing path is skipped.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();

            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);

                }
            }
            file.delete();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.rl_before).setOnClickListener(this);
        findViewById(R.id.rl_after).setOnClickListener(this);
        findViewById(R.id.tv_login_sure2).setOnClickListener(this);
        findViewById(R.id.tv_login_sure).setOnClickListener(this);
        // tv_question is read here, so initView must already have run.
        tv_question.setOnClickListener(this);

    }

    @Override
    protected ReportPresentr createPresenter() {
        return new ReportPresentr(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ReportIDActivity2.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_question:

                break;
            case R.id.tv_login_sure:
                // Validation stops at the first problem, with a toast: name, then ID number, then
                // photos and ID validity.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(ReportIDActivity2.this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_name2.getText().toString())) {
                    Toast.makeText(ReportIDActivity2.this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (is_show) {/*true显示*/
                    if (TextUtils.isEmpty(before_pic)) {
                        Toast.makeText(ReportIDActivity2.this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(after_pic)) {
                        Toast.makeText(ReportIDActivity2.this, "请上传身份证反面", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The typed number is valid when validate_effective returns it unchanged. Any
                    // other returned string is the message for the toast, so the method is called
                    // again in the else branch.
                    if (et_name2.getText().toString().equals(IDCardValidate.validate_effective(et_name2.getText().toString()))) {
                        mPresenter.submit(before_pic, after_pic, et_name.getText().toString(), et_name2.getText().toString());
                    } else {
                        Toast.makeText(ReportIDActivity2.this, IDCardValidate.validate_effective(et_name2.getText().toString()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The ID is validated first, then the pair rule: both photos or neither
                    // submits (neither passes null paths), and a single photo asks for the missing
                    // side.
                    if (et_name2.getText().toString().equals(IDCardValidate.validate_effective(et_name2.getText().toString()))) {
                        if (!TextUtils.isEmpty(before_pic)) {
                            if (TextUtils.isEmpty(after_pic)) {
                                Toast.makeText(ReportIDActivity2.this, "请上传身份证反面", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (!TextUtils.isEmpty(after_pic) && TextUtils.isEmpty(before_pic)) {
                            Toast.makeText(ReportIDActivity2.this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mPresenter.submit(before_pic, after_pic, et_name.getText().toString(), et_name2.getText().toString());
                    } else {
                        Toast.makeText(ReportIDActivity2.this, IDCardValidate.validate_effective(et_name2.getText().toString()), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_login_sure2:/*拒绝*/
                mPresenter.showRemindDialog(ReportIDActivity2.this, "确认拒绝");
                break;
            case R.id.rl_before:
                // Set before the popup so the returned image lands in this tile; the presenter
                // receives the same 0.
                state = 0;
                mPresenter.showPopup(ReportIDActivity2.this, 0);
                break;
            case R.id.rl_after:
                state = 1;
                mPresenter.showPopup(ReportIDActivity2.this, 1);
                break;
            case R.id.iv_delete:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // 拍照的返回
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            // Code 17 returns a list under select_result, and only the first entry is taken.
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            String picPath = resultList.get(0);
            File file = new File(picPath);
            Uri uri = Uri.fromFile(file);
            String newPath = uri.getPath();
            // TYPE_ID_CARD_FRONT is passed in every branch; front or back is decided by state in
            // getPic1.
            mPresenter.setPhotos(TYPE_ID_CARD_FRONT, newPath);
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            String file = Uri.fromFile(PhotoUtils.getFile()).getPath();
            mPresenter.setPhotos(TYPE_ID_CARD_FRONT, file);
        } else if (requestCode == 19 && data != null) {
            String path = data.getStringExtra("result");
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                String newPath = uri.getPath();
                mPresenter.setPhotos(TYPE_ID_CARD_FRONT, newPath);
            }
        }
    }

    @Override
    public void getPic1(String path, String type) {
        // The stored path is what onClick validates and submits, and Glide shows it in the
        // matching tile.
        if (state == 0) {
            before_pic = path;
            Glide.with(this).load(path).into(iv_before);
        } else if (state == 1) {
            after_pic = path;
            Glide.with(this).load(path).into(iv_after);
        }
    }

    @Override
    public void getSubmitSucc(boolean succ) {
        if (succ) {
            Toast.makeText(ReportIDActivity2.this, "提交成功", Toast.LENGTH_SHORT).show();
            // The activity finishes 1500 ms after the success toast; on failure it stays so the
            // user can try again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        } else {
            Toast.makeText(ReportIDActivity2.this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(ReportIDActivity2.this, true);
        }
    }

    @Override
    public void onError(String error) {
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(ReportIDActivity2.this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSubmitSucc2(boolean succ) {
        if (succ) {
            Toast.makeText(ReportIDActivity2.this, "拒绝操作成功", Toast.LENGTH_SHORT).show();
            // Refusal success closes the screen after the same 1500 ms delay; a failure keeps it
            // open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        } else {
            Toast.makeText(ReportIDActivity2.this, "拒绝操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSubmitSucc3(boolean succ) {
        // Replaces the intent-derived flag, so the onClick photo rule and the visibility of both
        // ID sections now follow this value.
        is_show = succ;
        if (is_show) {
            ll_id_number.setVisibility(View.VISIBLE);
            rl_id2.setVisibility(View.VISIBLE);
        } else {
            ll_id_number.setVisibility(View.GONE);
            rl_id2.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPicError(String error) {
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(ReportIDActivity2.this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No recursion here, so only a plain file or an empty directory is deleted, unlike the
        // deleteFile cleanup in initData.
        if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
            File file = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_receiver_address_layou4;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1131) {
            // Only the first result is checked. On denial it asks again with the same code, unless
            // the user chose not to be asked again, so the answer comes back here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.clickPermission(mPresenter.type2);
            } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1131);
            }
        }
    }

}
