/*
 * Writes a bitmap to the shared image directory as a PNG, recompresses that file in place with
 * Tiny, then inserts it into the system gallery and asks the media scanner to index it. savePic
 * does the synchronous write and starts the compression. The FileCallback does the gallery insert
 * and the scan, using the activity passed to savePic rather than the one held from the
 * constructor. mConfig sets the bitmap config Tiny uses. Only write and close failures reach the
 * boolean result.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.ScoreResultActivity2;
import com.renraro.unitedstatesmedicine.home.view.IScoreResultView2;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScoreResultPresetner2 extends BasePresenter<IScoreResultView2> {
    private ScoreResultActivity2 activity;
    /**
     * Pixel config handed to Tiny; ARGB_8888 keeps full colour and alpha at four bytes per pixel.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;

    public  ScoreResultPresetner2(IScoreResultView2 mView, ScoreResultActivity2 activity) {
        super(mView);
        this.activity = activity;
    }
    public boolean savePic(Bitmap bitmap, String filename, ScoreResultActivity2 activity) {
        try {
            //获取最终的.png文件
            File  file0= new File(BaseGlobal.IMAGE_DIR, filename);
            //压缩
            FileOutputStream fos = null;
            fos = new FileOutputStream(BaseGlobal.IMAGE_DIR + filename);
            if (null != fos) {
                try {
                    // PNG is lossless, so Android ignores the quality value of 100 and writes the
                    // whole bitmap.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the file handle even when compress or flush
                    // throws; an IOException from any of them still ends in return false.
                    fos.close();
                }


                String path = BaseGlobal.IMAGE_DIR + filename;
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config =  mConfig;
                options.quality = 80;
                options.isKeepSampling=true;
                // outfile equals the source path, so Tiny overwrites the PNG it just read instead
                // of leaving a second copy.
                options.outfile = BaseGlobal.IMAGE_DIR + filename;
                Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (!isSuccess) {
                            if (!TextUtils.isEmpty(path))
                            {
                            }
                        }
                        if (!TextUtils.isEmpty(outfile))
                        {
                        }
                        // The gallery insert runs whether or not compression succeeded, so the
                        // uncompressed PNG is published when Tiny reports failure.
                        try {
                            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file0.getAbsolutePath(), filename, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // 通知图库更新
                        ScannerByMedia(activity, file0.getAbsolutePath());
                    }

                });
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // true only means the PNG was written; nothing that happens in the callback can change
        // this value.
        return true;
    }

    /**
     * scanFile runs asynchronously and gets no listener here, so the log line marks the request,
     * not a finished scan.
     */
    private static void ScannerByMedia(Context context, String file) {
        MediaScannerConnection.scanFile(context, new String[]{file}, null, null);
        Log.v("TAG", "media scanner completed");

    }
}
