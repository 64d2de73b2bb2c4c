/*
 * Shows the photos or the video the user picked, takes a caption through a publish dialog, uploads
 * the media through the presenter and then submits the post. The actionStart overloads put the
 * media (a single path or a list) under "channelCode", the id under "channelCode2" and the video
 * flag under "channelCode3". initView reads these extras and shows either a horizontally paged
 * image list or a video player, and initData configures and starts playback in video mode. Tapping
 * publish opens PublishDialog, whose publish callback stores the caption in content and starts the
 * upload. The upload callbacks getPic1 and getPic2 then call getPhysistansCase2 with that stored
 * caption, so publish must run before them, and getSubmit reports the result.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent8;
import com.renraro.unitedstatesmedicine.mine.presenter.UpLoadPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IUploadView;
import com.renraro.unitedstatesmedicine.show.adapter.PublishListAdapter;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView2;
import com.renraro.unitedstatesmedicine.show.myview.PublishDialog;
import com.renraro.unitedstatesmedicine.show.myview.SampleCoverVideoNoFull;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PublishCircleActivity2 extends BaseActivity<UpLoadPresenter> implements IUploadView, View.OnClickListener, ICommentView2 {
    /**
     * Passed to the video builder as the play tag.
     */
    protected static final String TAG = PublishCircleActivity2.class.getSimpleName();
    private String path;
    /**
     * True selects video mode, where path is the video URL; false selects image mode, which pages
     * through paths.
     */
    private boolean isTrue;
    private RecyclerView iv_id;
    /**
     * Cover image built in code rather than taken from the layout; initView loads path into it and
     * initData hands it to the player as the thumbnail.
     */
    private ImageView imageView;
    private SampleCoverVideoNoFull video;
    private PublishDialog dialog4;
    private String content;
    private String pic;
    private ArrayList<String> paths=new ArrayList<>();
    private PublishListAdapter adapter;
    private String id;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    @Override
    protected UpLoadPresenter createPresenter() {
        return new UpLoadPresenter(this, this);
    }

    /**
     * Single-path entry: in video mode the path is both the video URL and the thumbnail source; in
     * image mode it becomes a one-item list.
     */
    public static void actionStart(Context context, String path,String id,boolean isTrue) {
        Intent intent = new Intent(context, PublishCircleActivity2.class);
        intent.putExtra("channelCode", path);
        intent.putExtra("channelCode2", id);
        intent.putExtra("channelCode3", isTrue);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.cart_enter_anim2, 0);
    }

    /**
     * Stores a list under the same "channelCode" key the single-path overload uses for a String,
     * so initView must try both types.
     */
    public static void actionStart(Context context, ArrayList<String> path,String id,boolean isTrue) {
        Intent intent = new Intent(context, PublishCircleActivity2.class);
        intent.putExtra("channelCode", path);
        intent.putExtra("channelCode2", id);
        intent.putExtra("channelCode3", isTrue);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.cart_enter_anim2, 0);
    }

    /**
     * Passes neither media nor flag, so isTrue reads as false and, with neither path nor list
     * present, no adapter is set on the list.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, PublishCircleActivity2.class);
        intent.putExtra("channelCode2", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_publish_circle_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // isFull is set before super.onCreate so that it already holds when the base class's
        // onCreate runs.
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        setTranslucentStatus(true);
        path = getIntent().getStringExtra("channelCode");
        // At most one of these two reads returns a value, because "channelCode" holds either a
        // String or a list; the other yields null.
        paths=getIntent().getStringArrayListExtra("channelCode");
        id = getIntent().getStringExtra("channelCode2");
        isTrue = getIntent().getBooleanExtra("channelCode3", false);
        iv_id = findViewById(R.id.iv_id);
        video = findViewById(R.id.video_item_player);
        imageView = new ImageView(this);
        if (!isTrue) {
            iv_id.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            // A list extra takes priority; otherwise a single non-empty path is wrapped into a
            // one-element list so the adapter and the later upload both work on paths.
            if (paths != null && paths.size() > 0) {
                iv_id.setLayoutManager(new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL));
                adapter=new PublishListAdapter(paths);
                iv_id.setAdapter(adapter);
            }else if(!TextUtils.isEmpty(path)){
                paths=new ArrayList<>();
                paths.add(path);
                iv_id.setLayoutManager(new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL));
                adapter=new PublishListAdapter(paths);
                iv_id.setAdapter(adapter);
            }
        } else {
            // The builder exists only in video mode; initData dereferences it, and only does so
            // when isTrue is set.
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            iv_id.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(path)) {
                GlideImageLoader.loadImage(path, -1, -1, imageView);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (isTrue) {
            // Applies the thumbnail, URL, lazy setup, caching while playing and the callbacks in a
            // single chain, then build binds all of them to the video view.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(path)
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(false)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            video.isIfCurrentIsFullscreen();
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // Reads the first extra argument as the title text when the player
                            // goes fullscreen.
                            video.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(video);

            // Playback starts at once and loops; the title, back and fullscreen buttons are hidden
            // afterwards, so the player shows only the video.
            video.startPlayLogic();
            video.setLooping(true);
            //手动点击放大
            video.setLockLand(false);
            video.getTitleTextView().setVisibility(View.GONE);
            video.getBackButton().setVisibility(View.GONE);
            video.getFullscreenButton().setVisibility(View.GONE);
        }

    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {

        // Opens the given player in window fullscreen, passing true for both the action-bar and
        // the status-bar arguments.
        standardGSYVideoPlayer.startWindowFullscreen(this, true, true);

    }


    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.iv_publish).setOnClickListener(this);
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getPic1(String string) {
        pic = string;
        // Submits a single uploaded address with type "1", using the id from the intent and the
        // caption that publish stored earlier.
        mPresenter.getPhysistansCase2(id,content, pic, "1" );
    }

    @Override
    public void getError(String error) {
        if (!TextUtils.isEmpty(error))
            showToasts(this, error);
    }

    @Override
    public void getSubmit(boolean objModel) {
        if (objModel) {
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MessageEvent8().setCode2("fresh"));
            // The 1.5 s delay lets the success toast show before both this screen and
            // PublishCircleActivity are closed through ActivityManager.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityManager.finishActivity(PublishCircleActivity.class);
                    ActivityManager.finishActivity(PublishCircleActivity2.class);
                }
            }, 1500);
        } else {
            Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getQuestError(String error) {
        if (!TextUtils.isEmpty(error))
            showToasts(this, error);
    }

    @Override
    public void getPic2(ArrayList<String> string) {
        // Joins the uploaded addresses with commas and no trailing comma, e.g. ["a","b","c"] gives
        // "a,b,c"; a null or empty list shows a toast and submits nothing.
        StringBuffer sb = new StringBuffer();
        if (string != null && string.size() > 0) {
            for (int i = 0; i < string.size(); i++) {
                if (i == (string.size() - 1)) {
                    sb.append(string.get(i));
                } else {
                    sb.append(string.get(i) + ",");
                }
            }
            mPresenter.getPhysistansCase2(id,content, sb.toString(), "0" );
        } else {
            showToasts(this, "请上传照片");
        }
    }

    @Override
    public void onClick(View v) {
        // Both the return and the save buttons just close the screen.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_save:
                finish();
                break;
            case R.id.iv_publish:
                showPopup();
                break;
        }
    }
@Override
    public void finish() {
        super.finish();
        // Removes the exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 弹出发布对话框
     */
    public void showPopup() {
        dialog4 = new PublishDialog.Builder(this).create(this);
        dialog4.show();
    }

    @Override
    public void publish(String text) {
        content = text;
        if (!isTrue) {
            // Uploads every image path, passing the list size as the count.
            mPresenter.setPhotos(1, paths, paths.size());
        } else {
            // Pauses playback before the video upload starts.
            GSYVideoManager.onPause();
            mPresenter.uploadImage(1, path);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            // While a player is in window fullscreen, back only leaves fullscreen and keeps the
            // activity open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player after the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
