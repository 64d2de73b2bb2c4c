// Stand-in for MagicFilter's MagicEngine (camera, filters, recording over OpenGL). There is no camera device here:
// no frame ever arrives, so no picture is saved and nothing is recorded.
package com.ixnono.magicfilter;

import android.content.Context;

import com.ixnono.magicfilter.helper.SavePictureTask;
import com.ixnono.magicfilter.utils.MagicParams;
import com.ixnono.magicfilter.widget.MagicCameraView;

import java.io.File;

public class MagicEngine {

    private MagicEngine() {
    }

    public static class Builder {
        public MagicEngine build(MagicCameraView view, Context context) {
            MagicParams.context = context;
            MagicParams.magicBaseView = view;
            return new MagicEngine();
        }
    }

    public void switchCamera() {
    }

    /** No camera frame to save: the listener is not called. */
    public void savePicture(File file, SavePictureTask.OnPictureSaveListener listener) {
    }

    public void startRecord() {
    }

    public void stopRecord() {
    }
}
