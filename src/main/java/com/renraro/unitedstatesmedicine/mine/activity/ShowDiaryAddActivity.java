/*
 * Lets the user write a diary entry, attach photos or one video, and submit it under the channel
 * code passed in by actionStart. The two upload buttons open presenter popups. Picked or captured
 * media come back through onActivityResult and go to the presenter for upload. Each uploaded item
 * returns through getPic1, which appends it to the list shown in a three-column grid and hides the
 * upload buttons once a video or enough photos are present. The submit button checks the text and
 * the uploads, then joins the entries into one comma-separated string for getUserShowDiary, and
 * sumbit reports the outcome.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.mine.adapter.MyReportAdapter2;
import com.renraro.unitedstatesmedicine.mine.bean.EntityVideo;
import com.renraro.unitedstatesmedicine.mine.presenter.ShowAddPresenter;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IShowAddView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 添加日记的
 */
public class ShowDiaryAddActivity extends BaseActivity<ShowAddPresenter> implements IShowAddView, OnCheckDoubleClick, IAdapter {
    /**
     * Shows the media grid; it is built with the empty urls3, and getPic1 later gives it urls and
     * urls2.
     */
    private MyReportAdapter2 adapter2;
    private RecyclerView rv_data;
    private TextView tv_upload, tv_upload2;//上传数据
    private EditText et_name;
    /**
     * Empty list handed to the adapter at construction; nothing adds to it here.
     */
    private ArrayList<UploadImageReturn> urls3 = new ArrayList<>();
    /**
     * One entry per uploaded medium, in arrival order; these entries are joined into the submit
     * string.
     */
    private ArrayList<UploadImageReturn> urls = new ArrayList<>();
    /**
     * Media strings of the same uploads, parallel to urls; its size decides when photo uploading
     * stops.
     */
    private ArrayList<String> urls2 = new ArrayList<>();
    /**
     * isUpload turns true on the first non-empty upload and never goes back; isVideo follows the
     * type of the latest result; isFirst stops a second login redirect.
     */
    private boolean isUpload, isVideo,isFirst;//是否上传成功
    /**
     * Channel code from the launching intent, sent as the first argument of getUserShowDiary.
     */
    private String id;

    @Override
    protected ShowAddPresenter createPresenter() {
        return new ShowAddPresenter(this, this);
    }

    /**
     * The channelCode extra set here is read back in initView.
     */
    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, ShowDiaryAddActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_show_dairy_add_layout;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("添加日记", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        rv_data = (RecyclerView) findViewById(R.id.rv_id);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_upload2 = (TextView) findViewById(R.id.tv_upload2);
        et_name = (EditText) findViewById(R.id.et_name);
        adapter2 = new MyReportAdapter2(this, this, urls3);
        // Three columns per row in the media grid.
        rv_data.setLayoutManager(new GridLayoutManager(this, 3));
        rv_data.setAdapter(adapter2);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Clicks go through NoDoubleClickListener, which forwards them to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
        tv_upload.setOnClickListener(listener);
        tv_upload2.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_sure:
                // Empty text is reported first, then missing uploads; either check returns before
                // anything is sent.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToasts(this, "请输入日记内容");
                    return;
                }
                if (!isUpload) {
                    showToasts(this, "请输入上传照片或者视频");
                    return;
                }
                // Joins each entry's getPic() with commas and no trailing comma: entries a, b, c
                // give "a,b,c", and no entries give an empty string.
                StringBuffer buffer = new StringBuffer();
                if (urls != null && urls.size() > 0) {
                    for (int i = 0; i < urls.size(); ++i) {
                        if (i == urls.size() - 1) {
                            buffer.append(urls.get(i).getPic());
                        } else {
                            buffer.append(urls.get(i).getPic() + ",");
                        }
                    }
                }
                // The last argument is "1" when the latest upload was a video, otherwise "0".
                if (isVideo) {
                    mPresenter.getUserShowDiary(id, et_name.getText().toString(), buffer.toString(), "1");
                } else {
                    mPresenter.getUserShowDiary(id, et_name.getText().toString(), buffer.toString(), "0");
                }
                break;
            case R.id.tv_upload:
                // tv_upload opens showPopup and tv_upload2 opens showPopup3; both popups belong to
                // the presenter.
                mPresenter.showPopup(this);
                break;
            case R.id.tv_upload2:
                mPresenter.showPopup3(this);
                break;
        }
    }

    /**
     * Adapter item callbacks required by IAdapter; none of them acts here.
     */
    @Override
    public void onItemCheckClickListener(Object item, int position) {

    }

    @Override
    public void onItemClickListener(Object item) {

    }

    @Override
    public void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void getPic1(String media,String type) {
        // An empty media string is not stored, yet the button visibility below still follows type.
        if (!TextUtils.isEmpty(media)) {
            isUpload = true;
            UploadImageReturn uploadImageReturn = new UploadImageReturn();
            uploadImageReturn.setMedia(media);
            uploadImageReturn.setType(type);
            this.urls.add(uploadImageReturn);
            this.adapter2.setNewData(this.urls);
            this.urls2.add(media);
            this.adapter2.setdatas(this.urls2);
        }
        // A video hides both upload buttons, so no more media can be added after it.
        if (type.equals("video")){
            isVideo = true;
            tv_upload.setVisibility(View.GONE);
            tv_upload2.setVisibility(View.GONE);
        }else {
            isVideo = false;
            // With 9 or more stored media both buttons hide; below that, tv_upload shows and
            // tv_upload2 stays hidden. For example, after the 8th photo the button is still
            // visible, and after the 9th it is gone.
            if (urls2 != null&&urls2.size()>8){
                tv_upload.setVisibility(View.GONE);
                tv_upload2.setVisibility(View.GONE);
            }else {
                tv_upload.setVisibility(View.VISIBLE);
                tv_upload2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getPicError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }

    }

    @Override
    public void getToken() {
        // Only the first token error of this activity instance opens the login screen; later ones
        // are ignored.
        if (!isFirst){
            isFirst = true;
            this.goToLoginActivity(this);
        }
    }

    @Override
    public void sumbit(boolean success) {
        if (success) {
            showToasts(this, "提交成功!");
            // On success the inherited task is posted to acitivity_finish to run after 1500 ms.
            this.acitivity_finish.postDelayed(task, 1500);
        } else {
            showToasts(this, "提交失败!");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From API 24 the VM policy is replaced by an empty one with no detections enabled, before
        // any file URI is built below.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy policy = (new StrictMode.VmPolicy.Builder()).build();
            StrictMode.setVmPolicy(policy);
        }


        // Case 17 uses only the first path of "select_result", and nothing when it is empty. Case
        // 161 reads the fixed PhotoUtils file even without data. Cases 163 and 10012 go to
        // uploadImage, not setPhotos. Uri.fromFile(...).getPath() yields the file's path again.
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            ArrayList<String> selected = data.getStringArrayListExtra("select_result");
            this.mPresenter.setPhotos(1, Uri.fromFile(new File(selected.get(0))).getPath());
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            this.mPresenter.setPhotos(1, Uri.fromFile(PhotoUtils.getFile()).getPath());
        } else if (requestCode == 163 && data != null) {
            this.mPresenter.uploadImage(1, Uri.fromFile(PhotoUtils.getCopy2()).getPath());
        } else if (requestCode == VideoListActivity.QUEST_CODE && data != null) {
            // A video comes back as a serialized EntityVideo under "result", and its file path is
            // uploaded directly.
            EntityVideo video = (EntityVideo) data.getSerializableExtra("result");
            if (video != null) {
                this.mPresenter.uploadImage(1, Uri.fromFile(new File(video.getPath())).getPath());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 113 && grantResults.length > 0) {
            // Only the first result is read; 0 is PackageManager.PERMISSION_GRANTED. On denial the
            // same two permissions are requested again under 113, so the prompt repeats until
            // granted or permanently denied.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, the presenter re-runs setmethod with its stored type2.
                this.mPresenter.setmethod(this.mPresenter.type2);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE"}, 113);
            }
        }

    }
}
