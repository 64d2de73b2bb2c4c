/*
 * Full-screen camera for ID card photos. It opens a camera on resume, sets the picture size chosen
 * by CamParaUtil, and previews into a SurfaceView. On shutter it writes the JPEG bytes to
 * app-specific external storage and returns the file path to the caller. The camera is released on
 * pause or when the surface goes away and reopened on the next resume; if opening fails, an
 * EventBus event with code AUTIO_FRESH2 closes the screen with a toast. Subclasses override the
 * prompt, which camera opens and what happens to the picture.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent6;
import com.renraro.unitedstatesmedicine.mine.customcamera.util.CamParaUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 自定义相机：拍证件照，照片路径以"result"返回(requestCode 19)
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Passed to startActivityForResult; the caller matches it in onActivityResult and reads the
     * path from the result extra.
     */
    public static final int REQUEST_CODE = 19;
    protected Camera camera;
    /**
     * Card side: 2 means the emblem side, any other value the portrait side; it is also part of
     * the saved file name.
     */
    protected int type;

    public static void navToCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Defaults to 1 (portrait side) when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        // Registered here, before onResume opens the camera, so a failure event posted during the
        // open reaches onEvent.
        EventBus.getDefault().register(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        TextView tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_remind.setText(getRemind());
        findViewById(R.id.iv_take).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
    }

    protected String getRemind() {
        return type == 2 ? "请将身份证国徽面放入框内" : "请将身份证人像面放入框内";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens only when no camera is held; onPause releases it, so each return to the foreground
        // opens it again.
        if (camera == null) {
            // 打开失败时CamParaUtil发出auto_refresh2事件
            camera = openCamera();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                // The picture size stays at the camera default when the list is null or
                // getBestSize returns null.
                Camera.Size size = sizes == null ? null : CamParaUtil.getBestSize(sizes);
                if (size != null) {
                    parameters.setPictureSize(size.width, size.height);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    protected Camera openCamera() {
        return CamParaUtil.openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera while the screen is in the background; the next onResume opens it
        // again.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void releaseCamera() {
        if (camera != null) {
            // Preview stops before release, and the field is cleared so onResume opens again and a
            // second call here does nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent6 event) {
        // Events with any other code are ignored.
        if (event != null && Constants.AUTIO_FRESH2.equals(event.getCode())) {
            Toast.makeText(this, "打开相机失败，请检查相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no open camera there is nothing to preview.
        if (camera == null) return;
        try {
            // Preview starts only once the display surface exists and is attached to the camera.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "相机预览失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when its display surface goes away; releaseCamera does nothing if
        // onPause already released it.
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_take:
                // Taps are ignored when no camera is open.
                if (camera == null) return;
                // Only the JPEG callback is given; the shutter and raw callbacks are null.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera c) {
                        onPicture(data);
                    }
                });
                break;
        }
    }

    /**
     * 保存照片并返回其路径
     */
    protected void onPicture(byte[] data) {
        // Fixed name per type, so a later shot of the same side overwrites the earlier file.
        File file = new File(getExternalFilesDir(null), "camera_" + type + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closed in finally so the stream is closed even when the write throws.
                out.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            // On failure the activity stays open and no result is set.
            return;
        }
        Intent result = new Intent();
        // The caller reads this path under the extra key result.
        result.putExtra("result", file.getPath());
        setResult(RESULT_OK, result);
        finish();
    }
}
