/*
 * Shows an image from a file path in a CropImageView with a fixed aspect ratio. On confirm, it
 * writes the cropped bitmap to a JPEG in the app's external cache and returns that File to the
 * caller. The path arrives as the channelCode extra. Cancel finishes without setting a result.
 * This screen has no presenter.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.jaldabex.mycommonlibrary.corp_iamge.CropImageView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 说明：图片裁剪
 */
public class CropImageActivity extends BaseActivity implements OnCheckDoubleClick {
    private CropImageView imageView;
    private String newUri;
    private TextView tv_cancel, tv_sure;

    /**
     * The context must be an Activity because of the cast; without a path extra, the crop view
     * starts with no image.
     */
    public static void actionStart(Context context, int code) {
        Intent intent = new Intent(context, CropImageActivity.class);
        ((Activity) context).startActivityForResult(intent, code);
    }

    public static void actionStart(Context context, String path, int code) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("channelCode", path);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * Variant for fragments: the result goes to the fragment's onActivityResult under the given
     * code.
     */
    public static void actionStart2(Context context, Fragment fragment, String path, int code) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("channelCode", path);
        fragment.startActivityForResult(intent, code);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void initView() {
        super.initView();
        newUri = getIntent().getStringExtra("channelCode");
        imageView = findViewById(R.id.iv_crop);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        // An empty or missing path skips decoding and leaves the view blank.
        if (!TextUtils.isEmpty(newUri)) {
            Bitmap bitmap = BitmapFactory.decodeFile(newUri);
            imageView.setImageBitmap(bitmap);
        }
        imageView.setGuidelines(1);
        imageView.setFixedAspectRatio(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_cancel.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                Bitmap bitmap = imageView.getCroppedImage();
                File file = saveBitmap(bitmap);
                Intent intent = new Intent();
                // File is Serializable, so it travels as an extra that callers read with
                // getSerializableExtra("result"); if saving failed, the extra is null.
                intent.putExtra("result", file);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Writes bmp as a JPEG at quality 100 to images/crop_image.jpg under the external cache
     * directory, overwriting the previous crop each time. Returns that File, or null if writing
     * throws.
     */
    public File saveBitmap(Bitmap bmp) {

        File appDir = new File(getExternalCacheDir(), "images");
        if (!appDir.exists()) {
            // mkdir creates only this one level, so it relies on the cache directory already
            // existing.
            appDir.mkdir();
        }
        File file2 = new File(appDir.getPath() + "crop_image.jpg");
        if (file2.exists()) {
            file2.delete();
        }
        File file = new File(appDir, "crop_image.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
