/*
 * Variant of the ID camera for a face photo. It prefers the first front-facing camera, writes the
 * shot to a fixed file under the shared image directory, and instead of returning a result it
 * posts a bitmap_return event and closes. It is started with plain startActivity, so listeners
 * learn of the new photo only through that event.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.Toast;

import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.renraro.unitedstatesmedicine.mine.bean.YmdDataBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 人脸拍照：用前置摄像头拍一张面部照片，存为IMAGE_DIR下的picpic3.jpg，再发出"bitmap_return"事件
 */
public class FaceOpenCVActivity2 extends CameraActivity {

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, FaceOpenCVActivity2.class));
    }

    @Override
    protected String getRemind() {
        return "请正对屏幕，保持面部在框内";
    }

    @Override
    protected Camera openCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            // Takes the first front camera found; if opening it throws, the loop stops and the
            // base class's opener is used instead.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    return Camera.open(i);
                } catch (Exception e) {
                    break;
                }
            }
        }
        // Also reached when the device has no front camera.
        return super.openCamera();
    }

    @Override
    protected void onPicture(byte[] data) {
        File file = new File(BaseGlobal.IMAGE_DIR + "picpic3.jpg");
        try {
            // Creates missing parent directories; if they cannot be made, opening the stream below
            // throws and the failure toast shows.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        } catch (Exception e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Posted only after the file is written and closed, so a subscriber can read it at once.
        EventBus.getDefault().post(new YmdDataBean().setCode("bitmap_return"));
        finish();
    }
}
