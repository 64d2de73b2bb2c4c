/*
 * Runs a filtered camera screen: initView builds a MagicEngine on the camera surface and sends
 * every button through one click listener, which dispatches by view id. The shutter and mode-label
 * taps go to the presenter's clickPermission. When a permission result with request code 114
 * reports the first permission granted, setPhoto does one of two things. It either saves a still
 * to a timestamped file under the shared Pictures folder and opens PublishCircleActivity2 with its
 * path, or it toggles video recording while the shutter spins. The channel code given to
 * newInstance is read back in initView and sent along with the saved photo, and onDestroy clears
 * the engine's static context and view references.
 */
package com.renraro.unitedstatesmedicine.show.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnono.magicfilter.MagicEngine;
import com.ixnono.magicfilter.helper.SavePictureTask;
import com.ixnono.magicfilter.utils.MagicParams;
import com.ixnono.magicfilter.widget.MagicCameraView;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.fragment.BaseFragment;
import com.renraro.unitedstatesmedicine.show.activity.PublishCircleActivity2;
import com.renraro.unitedstatesmedicine.show.presenter.TakePicturePresetner;
import com.renraro.unitedstatesmedicine.show.view.ITakePictureView;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TakePictureFragment extends BaseFragment<TakePicturePresetner> implements ITakePictureView {

    private LinearLayout mFilterLayout;
    private RecyclerView mFilterListView;
    private MagicEngine magicEngine;
    private ImageView btn_shutter;
    private ImageView btn_mode;
    private TextView tv_camera_switch;
    private ObjectAnimator animator;
    private boolean isRecording = false;
    /**
     * Capture modes; mode starts as MODE_PIC and setPhoto picks photo or video from it.
     */
    private final int MODE_PIC=1,MODE_VIDEO=2;
    private int mode=MODE_PIC;
    private String id;
    /**
     * Stores the channel code in the arguments under "channelCode"; initView reads it back without
     * checking the Bundle for null, so the fragment must be created through this factory.
     */
    public static TakePictureFragment newInstance(String channelCode) {
        TakePictureFragment fragment = new TakePictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", channelCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected TakePicturePresetner createPresenter() {
        return new TakePicturePresetner(this,mActivity,this);
    }

    private ImageView btn_camera_shutter;
    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle arguments = getArguments();
        // Every capture, recording and camera switch below goes through this one engine instance,
        // bound to the MagicCameraView from the layout.
        magicEngine = new MagicEngine.Builder()
                .build((MagicCameraView)view.findViewById(R.id.glsurfaceview_camera),mActivity);

        mFilterLayout = (LinearLayout) view.findViewById(R.id.layout_filter);
        mFilterListView = (RecyclerView) view.findViewById(R.id.filter_listView);
        btn_shutter=view.findViewById(R.id.btn_camera_shutter);
        tv_camera_switch=view.findViewById(R.id.tv_camera_switch);
        view.findViewById(R.id.btn_camera_filter).setOnClickListener(btn_listener);
        view.findViewById(R.id.iv_finish).setOnClickListener(btn_listener);
        view.findViewById(R.id.btn_camera_closefilter).setOnClickListener(btn_listener);
        view.findViewById(R.id.btn_camera_shutter).setOnClickListener(btn_listener);
        view.findViewById(R.id.btn_camera_beauty).setOnClickListener(btn_listener);
        tv_camera_switch.setOnClickListener(btn_listener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(linearLayoutManager);
        // One full turn every 500 ms, repeated without end; takeVideo starts it when recording
        // begins and ends it when recording stops, so the spin marks an active recording.
        animator= ObjectAnimator.ofFloat(btn_shutter, "rotation", 0f, 360f);
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        id=arguments.getString("channelCode");

    }
    private View.OnClickListener btn_listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_camera_shutter:
                    // Nothing is captured here: the presenter receives the mode, and setPhoto runs
                    // only after the permission result arrives.
                    mPresenter.clickPermission(MODE_PIC);
                    break;
                case R.id.btn_camera_beauty:
                    // Opens the image selector from the hosting activity instead of capturing.
                    ImageSelectorUtils.openPhoto(mActivity, 17, false, 9);
                    break;
                case R.id.btn_camera_filter:
                    // This button switches between cameras on the engine; it does not show the
                    // filter panel.
                    magicEngine.switchCamera();
                    break;
                case R.id.tv_camera_switch:
                    // Video mode is requested only while the label shows exactly this text; with
                    // any other label the tap does nothing.
                    if(tv_camera_switch.getText().toString().equals("切换成录像")){
                        mPresenter.clickPermission(MODE_VIDEO);
                    }
                    break;
                case R.id.iv_finish:
                    mActivity.finish();
                    break;
            }
        }
    };
    /**
     * Dispatches on mode; onRequestPermissionsResult calls it once the permission is granted.
     */
    public void setPhoto(){
        if(mode==MODE_PIC){
            takePhoto();
        }else{
            takeVideo();
        }

    }

    private void takePhoto() {
        // The engine writes the JPEG to the file from getOutputMediaFile and reports the saved
        // path in onSaved, which passes it with the channel code to the publish screen.
        magicEngine.savePicture(getOutputMediaFile(), new SavePictureTask.OnPictureSaveListener() {
            @Override
            public void onSaved(String path) {
                PublishCircleActivity2.actionStart(mActivity,path, id+"",false);
            }
        });
    }
    private void takeVideo() {
        // isRecording is flipped after each call, so successive calls alternate start, stop,
        // start; the first call starts recording.
        if (isRecording) {
            animator.end();
            magicEngine.stopRecord();

        } else {
            animator.start();
            magicEngine.startRecord();
        }
        isRecording = !isRecording;
    }
    private void hideFilters() {
        // Slides the filter panel down by its own height over 200 ms; the shutter becomes
        // clickable again whether the slide finishes or is cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterLayout, "translationY", 0, mFilterLayout.getHeight());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFilterLayout.setVisibility(View.INVISIBLE);
                btn_shutter.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFilterLayout.setVisibility(View.INVISIBLE);
                btn_shutter.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void showFilters() {
        // Reverse of hideFilters: the panel is shown and the shutter disabled as the slide-up
        // starts, so the shutter stays locked until hideFilters runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterLayout, "translationY", mFilterLayout.getHeight(), 0);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                btn_shutter.setClickable(false);
                mFilterLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
    public File getOutputMediaFile(){
        // Photos go in the ym_pic folder of the shared Pictures directory; if that folder is
        // missing and mkdirs fails, null is returned.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ym_pic");
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        File mediaFile;
        // The name carries the current time to the second, e.g. a shot at 14:05:09 gets a name
        // ending in _140509.jpg, so two shots in the same second get the same path.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "ym_"+ timeStamp + ".jpg");

        return mediaFile;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 114 is also the code used for the repeated request below; results with other codes go
        // only to the superclass.
        if(requestCode==114){
            // 0 is PackageManager.PERMISSION_GRANTED, and only the first permission in the result
            // is checked; an empty result, as when the request is interrupted, does nothing.
            if(grantResults.length>0&&grantResults[0]==0){
                setPhoto();
            }else if(grantResults.length>0&&ActivityCompat.shouldShowRequestPermissionRationale(mActivity,permissions[0])){
                // A denial asks again at once, with the same request code, while the system can
                // still show the prompt.
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},114);

            }
        }

    }
    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MagicParams keeps the context and view in static fields; clearing them here stops those
        // fields from referencing this screen after it is destroyed.
        if(MagicParams.context != null){
            MagicParams.context = null;
        }
        if(MagicParams.magicBaseView != null){
            MagicParams.magicBaseView = null;
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_publish_layout;
    }
}
