/*
 * Lets the user take or pick a face photo, uploads it through the presenter and then asks for a
 * score. onActivityResult routes request codes: 17 passes on to a pick step under code 19, 161
 * passes on to a camera step under code 162, and both 19 and 162 hand the returned File to
 * setPhotos. The presenter reports back through getPic1 or error after an upload, and through
 * getScoreData or getQuestError after scoring. Three main-looper handlers run delayed tasks that
 * close the presenter's dialog, hide the failure text and start scoring, and onDestroy removes all
 * of them.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.SocoreBean;
import com.renraro.unitedstatesmedicine.home.presenter.ScoreUploadPresetner;
import com.renraro.unitedstatesmedicine.home.view.IScoreUploadView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ScoreUploadActivity extends BaseActivity<ScoreUploadPresetner> implements IScoreUploadView, OnCheckDoubleClick {
    private TextView tv_photo, tv_fail_remind, tv_pic, tv_des;
    private ImageView iv_head2, iv_head, iv_head3;
    private MyTask2 task3;
    private MyTask task2;
    /**
     * URL from a successful upload. MyTask3 reads it 3 seconds later to request the score.
     */
    private String pic;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Handler handler2 = new Handler(Looper.getMainLooper());
    private Handler handler3 = new Handler(Looper.getMainLooper());
    private MyTask3 task4;
    /**
     * Set on the first token error, so the login screen opens only once for each activity
     * instance.
     */
    private boolean isFirst;

    @Override
    protected ScoreUploadPresetner createPresenter() {
        return new ScoreUploadPresetner(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ScoreUploadActivity.class);
        context.startActivity(intent);
    }

    /**
     * The task Runnables are created once here. The same instances that get posted can then be
     * removed by identity in onDestroy.
     */
    public ScoreUploadActivity() {
        task2 = new MyTask();
        task3 = new MyTask2();
        task4 = new MyTask3();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("颜值评分", 0, 0, 0, View.GONE, null, null);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        iv_head2 = (ImageView) findViewById(R.id.iv_head2);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_fail_remind = (TextView) findViewById(R.id.tv_fail_remind);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        iv_head3 = (ImageView) findViewById(R.id.iv_head3);
        tv_des = (TextView) findViewById(R.id.tv_des);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_photo.setOnClickListener(listener);
        tv_pic.setOnClickListener(listener);
        iv_head2.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo:
                mPresenter.takePhoto(this);
                break;
            case R.id.tv_pic:
                mPresenter.selectPic();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the screen stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 17 and 161 are intermediate steps that go back to the presenter with the next
                // code, 19 or 162. Those final codes carry the image File under the "result"
                // extra.
                case 17:
                    mPresenter.selectionPics(19, data, this);
                    break;
                case 19:
                    //选取图片返回
                    File resultFile = (File) data.getSerializableExtra("result");
                    mPresenter.setPhotos(1, this, resultFile, iv_head);
                    break;
                //获取图片
                case 161:
                    mPresenter.takePhotos(162, this);
                    break;
                //裁减图片返回
                case 162:
                    File resultFile2 = (File) data.getSerializableExtra("result");
                    mPresenter.setPhotos(1, this, resultFile2, iv_head);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides. Any other outcome asks again for both permissions
        // under the same code 114, unless the system would no longer show the camera prompt.
        if (requestCode == 114) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.setmethod();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 114);
            }
        }
    }

    @Override
    public void getPic1(String pic) {
        // An empty upload result does nothing. Otherwise the buttons stay disabled until
        // getScoreData or getQuestError enables them again.
        if (!TextUtils.isEmpty(pic)) {
            this.pic = pic;
            iv_head3.setVisibility(View.VISIBLE);
            if (mPresenter.builder != null) {
                mPresenter.builder.setTv_upload("上传成功");
            }
            tv_des.setText("评分中 请勿关闭页面");
            // Timeline after an upload: at 1 s, MyTask closes the presenter's dialog2; at 3 s,
            // MyTask3 requests the score with the stored URL.
            handler.postDelayed(task2, 1000);
            tv_photo.setEnabled(false);
            tv_pic.setEnabled(false);
            mPresenter.startAnim(iv_head3);
            GlideImageLoader.loadImage(pic, R.drawable.icon_default_head, -1, iv_head);
            handler3.postDelayed(task4, 3000);
        }
    }

    @Override
    public void error() {
        if (mPresenter.builder != null) {
            mPresenter.builder.setTv_upload("上传失败");
        }
        // An upload failure still closes dialog2 after 1 s, but it starts no scoring and does not
        // touch the buttons.
        handler.postDelayed(task2, 1000);
    }

    @Override
    public void getScoreData(SocoreBean detail, ArrayList<String> list) {
        // Both scoring outcomes first stop the animation and enable the buttons again. A null
        // detail leaves the user on this screen.
        iv_head3.setVisibility(View.GONE);
        mPresenter.cancelAnim();
        tv_photo.setEnabled(true);
        tv_pic.setEnabled(true);
        if (detail != null) {
            // Opens ScoreResultActivity, not ScoreResultActivity2, and passes it the bean and the
            // tag list.
            ScoreResultActivity.actionStart(this, detail, list);
        }
    }

    @Override
    public void getQuestError(String message) {
        iv_head3.setVisibility(View.GONE);
        mPresenter.cancelAnim();
        tv_photo.setEnabled(true);
        tv_pic.setEnabled(true);
        // With an empty message, no text is shown and no hide task is posted. Otherwise MyTask2
        // hides the text again after 2 s.
        if (!TextUtils.isEmpty(message)) {
            tv_fail_remind.setVisibility(View.VISIBLE);
            tv_fail_remind.setText(message);
            handler2.postDelayed(task3, 2000);
        }
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    public class MyTask3 implements Runnable {
        @Override
        public void run() {
            // With no stored URL, it reports a local error through getQuestError, which resets the
            // buttons and shows the message.
            if (!TextUtils.isEmpty(pic))
                mPresenter.getIndexFace(pic);
            else
                getQuestError("识别失败,请重新上传");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.cancelAnim();
        // Removes pending tasks so that none of them touches views or the presenter after the
        // activity is destroyed.
        handler.removeCallbacks(task2);
        handler2.removeCallbacks(task3);
        handler3.removeCallbacks(task4);
    }

    public class MyTask2 implements Runnable {
        @Override
        public void run() {
            tv_fail_remind.setVisibility(View.GONE);
        }
    }

    public class MyTask implements Runnable {
        @Override
        public void run() {
            // Closes the presenter's dialog only if it exists and is still showing, so a repeated
            // run does nothing.
            if (mPresenter.dialog2 != null && mPresenter.dialog2.isShowing()) {
                mPresenter.dialog2.dismiss();
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_score_layout_upload;
    }
}
