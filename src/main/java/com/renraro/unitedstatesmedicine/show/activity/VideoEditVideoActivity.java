/*
 * Edits an uploaded video's title and cover, then submits them. The cover URL and the current
 * title come from the launch extras. The publish dialog's callback sets a new title and marks it
 * as set. A picked image (request code 17) goes to the presenter, which returns a URL through
 * getPic1; that URL becomes the shown and submitted cover. "完成" submits the title, the cover URL
 * and the channelCode4 extra only after a title was set, and a successful submit posts a sticky
 * "refresh" string and closes the screen.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.presenter.UpLoadPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IUploadView;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView2;
import com.renraro.unitedstatesmedicine.show.myview.PublishVideoDialog;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoEditVideoActivity extends BaseActivity<UpLoadPresenter> implements IUploadView,View.OnClickListener,ICommentView2 {

    private ImageView video;
    ImageView iv_left;
    ImageView iv_rignt;
    TextView iv_right2;
    TextView title;
    private PublishVideoDialog dialog4;
    /**
     * Only publish() sets this, so submitting is refused until a title is entered through the
     * dialog, even though a title is already shown.
     */
    boolean isTitleSet = false;
    /**
     * Cover URL from getPic1; it stays null until an image has been uploaded and is submitted as
     * it is.
     */
    private String pic;
    TextView tv_title;

    /**
     * code is stored but not read on this screen. code2 is the cover image URL, code3 the current
     * title, and code4 the value submitted with the update.
     */
    public static void actionStart(Context context, String code, String code2, String code3,String code4) {
        Intent intent = new Intent(context, VideoEditVideoActivity.class);
        intent.putExtra("channelCode", code);
        intent.putExtra("channelCode2", code2);
        intent.putExtra("channelCode3", code3);
        intent.putExtra("channelCode4", code4);
        context.startActivity(intent);
    }

    @Override
    protected UpLoadPresenter createPresenter() {
        return new UpLoadPresenter(this,this);
    }

    @Override
    public void initView() {
        super.initView();
        video= findViewById(R.id.video);
        title= findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("channelCode3"));

        findViewById(R.id.tv_title5).setOnClickListener(view -> {
            dialog4 = new PublishVideoDialog.Builder(this)
                    .create(VideoEditVideoActivity.this);
            dialog4.show();
        });

        findViewById(R.id.tv_pic).setOnClickListener(view -> {
            // The request code 17 here must match the one checked in onActivityResult.
            ImageSelectorUtils.openPhoto(this, 17, false, 1);
        });

        //返回
        iv_left= findViewById(R.id.iv_left);
        iv_left.setOnClickListener(view -> finish());
        iv_left.setVisibility (View.VISIBLE);
        iv_left.setImageDrawable(getResources().getDrawable(R.drawable.global_return_btn_bg));

        tv_title= findViewById(R.id.tv_title);
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_title.setText("编辑视频");

        iv_right2= findViewById(R.id.iv_right2);
        iv_right2.setText("完成");
        iv_right2.setTextColor(getResources().getColor(R.color.black));
        iv_right2.setOnClickListener(v -> {
            if (isTitleSet) {
                // The shown title text is sent, which after publish() is the dialog's title.
                mPresenter.getUpdataVideo(title.getText().toString(), pic, getIntent().getStringExtra("channelCode4"));
            } else {
                showToasts(this, "请上传标题");
            }
        });

        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(this)
                .load(getIntent().getStringExtra("channelCode2"))
                .apply(requestOptions)
                .into(video);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getIntent().getExtras();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave fullscreen, before the screen
        // closes.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Only results for request code 17 that carry data are handled. The first selected path is
        // passed to the presenter with the index 1.
        if (requestCode == 17 && data != null) {
            boolean isPic = data.getBooleanExtra("is_pic", false);
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (isPic) {
                if (list != null && list.size() > 0)
                    mPresenter.setPhotos(1, list.get(0));
            } else {
                if (list.size() > 0)
                    mPresenter.setPhotos(1, list.get(0));
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_editvideo_detail;
    }

    @Override
    public void publish(String title) {
        // Called from the publish dialog; replaces the shown title and allows submitting.
        this.title.setText(title);
        isTitleSet = true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getPic1(String url) {
        this.pic = url;
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(this)
                .load(url)
                .apply(requestOptions)
                .into(video);
    }

    @Override
    public void getPic2(ArrayList<String> data) {

    }

    @Override
    public void getError(String message) {

    }

    @Override
    public void getSubmit(boolean isSuccess) {
        if (isSuccess) {
            showToasts(this, "操作成功");
            // Posted sticky, so a subscriber that registers later still receives "refresh".
            EventBus.getDefault().postSticky("refresh");
            finish();
        } else {
            showToasts(this, "操作失败");
        }
    }

    @Override
    public void getQuestError(String message) {

    }

    @Override
    public void getTokenError() {

    }
}
