/*
 * Hosts the capture step of publishing: a full-screen activity that swaps a photo fragment or a
 * video-recording fragment into one container and passes captured or picked media on to
 * PublishCircleActivity2. It starts on the photo fragment, and the two tabs switch fragments and
 * move the highlight views tv_take_pic2 and tv_take_video2. Results come through onActivityResult,
 * keyed by request code: a picker result, a camera photo stored by PhotoUtils, a recorded video
 * whose path is read from an extra, or a request that reopens the recorder. Back closes the whole
 * screen while either capture fragment is showing.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.recorder.VideoCaptureFragment;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.show.fragment.TakePictureFragment;
import com.renraro.unitedstatesmedicine.show.presenter.PublishPresenter;
import com.renraro.unitedstatesmedicine.show.view.IPublishView;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.io.File;
import java.util.ArrayList;

public class PublishCircleActivity extends
        BaseActivity<PublishPresenter> implements
        IPublishView,
        View.OnClickListener {
    private boolean isVideo;
    private Bitmap bitmap;

    /**
     * Path of the last recorded video, taken from the result extra.
     */
    private String filename = null;
    private String statusMessage = null;
    /**
     * Value of the channelCode extra, passed to every fragment and to the next screen.
     */
    private String id;
    private View tv_take_pic2;
    private View tv_take_video2;

    @Override
    protected PublishPresenter createPresenter() {
        return new PublishPresenter(this, this);
    }

    /**
     * Also sets the enter animation, so context must be an Activity or the cast fails.
     */
    public static void actionStart(Context context, String channelCode) {
        Intent intent = new Intent(context, PublishCircleActivity.class);
        intent.putExtra("channelCode", channelCode);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.cart_enter_anim2, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Already set when super.onCreate runs the base class setup.
        isFull = true;
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        super.initView();
        setTranslucentStatus(true);//开启沉浸式
        id = getIntent().getStringExtra("channelCode");
        tv_take_pic2=findViewById(R.id.tv_take_pic2);
        tv_take_video2=findViewById(R.id.tv_take_video2);
        // Loads the photo fragment as the first content of the container.
        setDefault();
    }

    public void setDefault(){
            TakePictureFragment f = TakePictureFragment.newInstance(id);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.rtmproom_fragment_container, f);
            // Each swap goes on the back stack, but onBackPressed finishes the activity instead of
            // popping while either capture fragment is on top.
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets the swap go through even after the activity state has
            // been saved, at the cost that the swap may not be restored.
            ft.commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_take_pic).setOnClickListener(this);//拍图片
        findViewById(R.id.tv_take_video).setOnClickListener(this);//拍视频
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On API 24 and above, installs a fresh default VmPolicy, which drops the platform's
        // file-URI exposure check before Uri.fromFile paths are used below.
        if (android.os.Build.VERSION.SDK_INT >= 24) {// 7.0及以上
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // Request 17 is the media picker. With is_pic true, only the first selected path is
        // forwarded as a file path; otherwise the whole list, which may be null, goes to
        // PublishCircleActivity2.
        if (requestCode == 17&&intent!=null) {
            ArrayList<String> path = intent.getStringArrayListExtra("select_result");
            //传递视频或者照片
            boolean isIndex = intent.getBooleanExtra("is_pic", false);
            if(isIndex){
               if(path!=null&&path.size()>0){
                   File file=new File(path.get(0));
                   Uri uri = Uri.fromFile(file);
                   PublishCircleActivity2.actionStart(PublishCircleActivity.this,uri.getPath(), id, isIndex);
               }
            }else{
                PublishCircleActivity2.actionStart(PublishCircleActivity.this,path, id, isIndex);
            }
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            //拍照回复结果
            Uri uri = Uri.fromFile(PhotoUtils.getFile());
            // Handled only for a taken photo, using the file PhotoUtils wrote.
            PublishCircleActivity2.actionStart(PublishCircleActivity.this,uri.getPath(), id, false);
        } else if (resultCode == RESULT_OK && requestCode == VideoCaptureFragment.REQUEST_VIDEO) {

            // This branch also requires RESULT_OK. The recorder returns the file path
            // in this extra.
            filename = intent.getStringExtra("com.jmolsmobile.extraoutputfilename");
            Uri uri = Uri.fromFile(new File(filename));
            // The last argument is true here, while the camera-photo branch passes false.
            PublishCircleActivity2.actionStart(PublishCircleActivity.this, uri.getPath(), id, true);
        } else if (requestCode == 9999) {
            // Request 9999 reopens the recorder with true as its second argument, whatever the
            // resultCode or intent.
            VideoCaptureFragment f = VideoCaptureFragment.newInstance(id,true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.rtmproom_fragment_container, f);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_pic://拍照
                // The highlight follows the chosen tab; INVISIBLE hides the other highlight but
                // keeps its layout space.
                tv_take_pic2.setVisibility(View.VISIBLE);
                tv_take_video2.setVisibility(View.INVISIBLE);
                TakePictureFragment f = TakePictureFragment.newInstance(id);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.rtmproom_fragment_container, f);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                break;
            case R.id.tv_take_video://拍视频
                tv_take_pic2.setVisibility(View.INVISIBLE);
                tv_take_video2.setVisibility(View.VISIBLE);
                // The tab opens the recorder with false, while request 9999 passes true and
                // setNewFragment passes whatever it is given.
                VideoCaptureFragment f2 = VideoCaptureFragment.newInstance(id,false);
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.replace(R.id.rtmproom_fragment_container, f2);
                ft2.addToBackStack(null);
                ft2.commitAllowingStateLoss();
                break;
        }
    }


    /**
     * 退出当前界面时
     */
    @Override
    public void onBackPressed() {
        // Decides by the fragment currently in the container rather than by the back stack.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.rtmproom_fragment_container);

        if (f instanceof TakePictureFragment) {
            ActivityManager.finishActivity(this);
        } else if (f instanceof VideoCaptureFragment) {
            ((VideoCaptureFragment) f).onBackPressed();
            // The recorder gets its own onBackPressed first, and then the activity is finished.
            ActivityManager.finishActivity(this);
        } else {
            // Default back handling runs only when neither capture fragment is on top.
            super.onBackPressed();
        }
    }

    /**
     * Public entry point that swaps in a fresh recorder fragment with the given flag.
     */
    public void setNewFragment(boolean isTo) {
        VideoCaptureFragment f2 = VideoCaptureFragment.newInstance(id, isTo);
        FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
        ft2.replace(R.id.rtmproom_fragment_container, f2);
        ft2.addToBackStack(null);
        ft2.commitAllowingStateLoss();
    }

    @Override
    protected int provideContentViewId() {
        // This layout supplies the fragment container and the four tab views looked up above.
        return R.layout.activity_publish_layout2;
    }
}
