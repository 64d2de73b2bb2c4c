/*
 * Shows a bottom-anchored, dialog-style screen where the user enters a real name and ID number,
 * may attach front and back ID card photos, and then either submits them or refuses, both through
 * ReportPresentr. The activity is the presenter's IReportIdView: it forwards taps and picked
 * images to the presenter and gets results back through callbacks such as getPic1, getSubmitSucc
 * and getSubmitSucc3. The state field links a tile tap to the image that arrives later. The
 * is_show field decides whether both photos are mandatory. Whatever PhotoUtils.getFile points to
 * is deleted when the screen is created and again when it is destroyed.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.mine.myview.IDCardValidate;
import com.renraro.unitedstatesmedicine.mine.presenter.ReportPresentr;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IReportIdView;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.io.File;
import java.util.ArrayList;

public class ReportIDActivity extends AppCompatActivity implements View.OnClickListener,IReportIdView{

    private EditText et_name,et_name2;
    public ImageView iv_before;
    public ImageView iv_after;
    public static final int TYPE_ID_CARD_FRONT = 1; //身份证正面
    public static final int TYPE_ID_CARD_BACK = 2; //身份证反面
    /**
     * Remembers which tile was tapped last: 4 for the front (rl_before) and 5 for the back
     * (rl_after). getPic1 reads it to decide where an incoming image goes, so an image that
     * arrives while state is still 0 is dropped.
     */
    private int state;
    /**
     * When true, both photos are required before submitting; when false, photos are optional but
     * must come as a pair. It starts from the channelCode intent extra, which is false when absent
     * because actionStart does not set it, and getSubmitSucc3 overwrites it.
     */
    private boolean is_show;
    private ReportPresentr reportPresentr;
    private RelativeLayout rl_before,rl_after,rl_id2;
    /**
     * Paths of the chosen front and back images, null until getPic1 fills them; TextUtils.isEmpty
     * treats null as empty, so the checks in onClick cover both.
     */
    private String before_pic,after_pic;
    private TextView tv_question;
    private LinearLayout ll_id_number;
    /**
     * Guards getTokenError so the login screen opens only once per instance, even if several
     * requests report a token error.
     */
    private boolean isFirst;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receiver_address_layout3);
        ActivityManager.addActivity(this);
        // Tapping outside the shrunken window finishes the activity, just as iv_delete does.
        setFinishOnTouchOutside(true);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        // The attributes are edited on a copy and only take effect once passed back through
        // setAttributes. For example, on a 1080x1920 display the window becomes 1080 wide and
        // (int)(1920*0.8)=1536 tall, pinned to the bottom.
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        //设置高度
        mLayoutParams.height = (int) (d.getHeight() * 0.8); //高度设置为屏幕的0.8
        //设置宽度
        mLayoutParams.width = d.getWidth(); //宽度设置为屏幕宽度
        //弹窗本身完全不透明
        mLayoutParams.alpha = 1.0f;
        //背景遮罩的暗度
        mLayoutParams.dimAmount = 0.5f;
        //设置显示位置
        mLayoutParams.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(mLayoutParams);

        // The presenter must exist before initView, which calls getUserShare2 on it. initListener
        // runs last because it uses tv_question, which initView looks up.
        reportPresentr = new ReportPresentr(this,this);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Uri.fromFile(...).getPath() turns the PhotoUtils file back into a plain path, and
        // whatever is there, file or directory tree, is removed before any image is picked.
        String path = Uri.fromFile(PhotoUtils.getFile()).getPath();
        if(!TextUtils.isEmpty(path)) {
            File file = new File(path);
            deleteFile(file);
        }
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public void deleteFile(File file) {
        // Depth-first: children are removed before their directory, because File.delete fails on a
        // non-empty directory. For a folder a that holds file b, b is deleted first, then a. A
        // path that does not exist is left alone.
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

    private void initView() {
        // Read before the views are set up; this value only gates the photo rule in onClick until
        // getSubmitSucc3 replaces it.
        is_show = getIntent().getBooleanExtra("channelCode",false);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name2 = (EditText) findViewById(R.id.et_name2);
        rl_before = (RelativeLayout) findViewById(R.id.rl_before);
        rl_after = (RelativeLayout) findViewById(R.id.rl_after);
        iv_before = (ImageView) findViewById(R.id.iv_before);
        iv_after = (ImageView) findViewById(R.id.iv_after);
        tv_question = (TextView) findViewById(R.id.tv_question);

        rl_id2 = (RelativeLayout) findViewById(R.id.rl_id2);
        ll_id_number = (LinearLayout) findViewById(R.id.ll_id_number);
        // Both ID sections start hidden, and only getSubmitSucc3 shows them again.
        rl_id2.setVisibility(View.GONE);
        ll_id_number.setVisibility(View.GONE);
        // Called last, so every view that the presenter's callbacks touch has already been looked
        // up.
        reportPresentr.getUserShare2();
    }

    private void initListener() {
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.rl_before).setOnClickListener(this);
        findViewById(R.id.rl_after).setOnClickListener(this);
        findViewById(R.id.tv_login_sure2).setOnClickListener(this);
        findViewById(R.id.tv_login_sure).setOnClickListener(this);
        tv_question.setOnClickListener(this);

    }

    public static void actionStart(Context context){
        Intent intent = new Intent(context,ReportIDActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike deleteFile used at startup, this does not recurse, so only a plain file or an
        // empty directory is removed here.
        if(!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()){
            File file = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
            if(file.exists()){
                file.delete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_question:

                break;
            case R.id.tv_login_sure:
                // The checks run in a fixed order and stop at the first failure with a toast:
                // name, then ID number, then the photo rule and ID validity.
                if(TextUtils.isEmpty(et_name.getText().toString())){
                    Toast.makeText(ReportIDActivity.this,"请填写真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(et_name2.getText().toString())){
                    Toast.makeText(ReportIDActivity.this,"请填写身份证号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(is_show){/*true显示*/
                    if(TextUtils.isEmpty(before_pic)){
                        Toast.makeText(ReportIDActivity.this,"请上传身份证正面",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(TextUtils.isEmpty(after_pic)){
                        Toast.makeText(ReportIDActivity.this,"请上传身份证反面",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // validate_effective returns a string. A result equal to the typed number
                    // counts as valid, and any other result is shown as the error toast, which is
                    // why it is called a second time in the else branch.
                    if(et_name2.getText().toString().equals(IDCardValidate.validate_effective(et_name2.getText().toString()))){
                        reportPresentr.submit(before_pic,after_pic,et_name.getText().toString(),et_name2.getText().toString());
                    }else{
                        Toast.makeText(ReportIDActivity.this,IDCardValidate.validate_effective(et_name2.getText().toString()),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // With photos optional, the ID number is validated before the photos are
                    // looked at. If both or neither photo is set, the form is submitted (with
                    // neither, null paths are passed). If only the front is set, it asks for the
                    // back; if only the back is set, it asks for the front.
                    if(et_name2.getText().toString().equals(IDCardValidate.validate_effective(et_name2.getText().toString()))){
                        if(!TextUtils.isEmpty(before_pic)){
                            if(TextUtils.isEmpty(after_pic)){
                                Toast.makeText(ReportIDActivity.this,"请上传身份证反面",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if(!TextUtils.isEmpty(after_pic)  && TextUtils.isEmpty(before_pic)){
                            Toast.makeText(ReportIDActivity.this,"请上传身份证正面",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        reportPresentr.submit(before_pic,after_pic,et_name.getText().toString(),et_name2.getText().toString());
                    }else{
                        Toast.makeText(ReportIDActivity.this,IDCardValidate.validate_effective(et_name2.getText().toString()),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_login_sure2:/*拒绝*/
                reportPresentr.showRemindDialog(ReportIDActivity.this,"确认拒绝");
                break;
            case R.id.rl_before:
                // state is set before the popup opens, so whichever image comes back is matched to
                // this tile in getPic1; the presenter gets the same value 4.
                state = 4;
                reportPresentr.showPopup(ReportIDActivity.this,4);
                break;
            case R.id.rl_after:
                state = 5;
                reportPresentr.showPopup(ReportIDActivity.this,5);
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
        if(requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0){
            // Request code 17 delivers a list under select_result, and only its first path is
            // used.
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            String picPath = resultList.get(0);
            File file = new File(picPath);
            Uri uri = Uri.fromFile(file);
            String newPath = uri.getPath();
            // Every branch passes TYPE_ID_CARD_FRONT. Whether the image becomes the front or back
            // is decided later in getPic1 from state.
            reportPresentr.setPhotos(TYPE_ID_CARD_FRONT,newPath);
        }else if(requestCode == 161 && resultCode == RESULT_OK){
            String file = Uri.fromFile(PhotoUtils.getFile()).getPath();
            reportPresentr.setPhotos(TYPE_ID_CARD_FRONT,file);
        }else if(requestCode == CameraActivity.REQUEST_CODE && data != null){
            String path = data.getStringExtra("result");
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                String newPath = uri.getPath();
                reportPresentr.setPhotos(TYPE_ID_CARD_FRONT,newPath);
            }
        }
    }

    @Override
    public void getPic1(String path, String type) {
        // Glide shows the image in the matching tile, while the stored path is what onClick later
        // checks and submits.
        if(state == 4){
            before_pic = path;
            Glide.with(this).load(path).into(iv_before);
        }else if(state == 5){
            after_pic = path;
            Glide.with(this).load(path).into(iv_after);
        }
    }

    @Override
    public void getSubmitSucc(boolean succ) {
        if(succ){
            Toast.makeText(ReportIDActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
            // The 1500 ms delay keeps the screen and its toast up briefly before finishing. On
            // failure the activity stays open so the user can retry.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1500);
        }else{
            Toast.makeText(ReportIDActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTokenError() {
        if(!isFirst){
            isFirst = true;
            LoginActivity.actionStart(ReportIDActivity.this,true);
        }
    }

    @Override
    public void onError(String error) {
        if (!TextUtils.isEmpty(error)){
            Toast.makeText(ReportIDActivity.this,error,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSubmitSucc2(boolean succ) {
        if(succ){
            Toast.makeText(ReportIDActivity.this,"拒绝操作成功",Toast.LENGTH_SHORT).show();
            // Same pattern as a successful submit: toast, then finish after 1500 ms; a failure
            // leaves the screen open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1500);
        }else{
            Toast.makeText(ReportIDActivity.this,"拒绝操作失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSubmitSucc3(boolean succ) {
        // Overwrites the intent-derived is_show, so from now on the photo rule in onClick follows
        // this value, and the two ID sections are shown or hidden to match.
        is_show = succ;
        if(is_show){
            ll_id_number.setVisibility(View.VISIBLE);
            rl_id2.setVisibility(View.VISIBLE);
        }else{
            ll_id_number.setVisibility(View.GONE);
            rl_id2.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPicError(String error) {
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(ReportIDActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1131){
            // Only the first result is checked. An interrupted request gives empty results and is
            // ignored; on denial a message is shown and the request is not repeated.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                reportPresentr.clickPermission(reportPresentr.type2);
            }else if(grantResults.length > 0){
                Toast.makeText(ReportIDActivity.this,"请开启相机权限",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
