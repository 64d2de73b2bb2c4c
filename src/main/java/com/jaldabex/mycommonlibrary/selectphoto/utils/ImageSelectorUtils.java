/*
 * Launches two helper activities for a result. openPhoto starts ImageSelectorActivity, which opens
 * the system content picker, turns the chosen Uris into file paths (copying into the cache when no
 * path is found), caps the count and returns the list. openPhotoAndClip2 starts ClipImageActivity,
 * which shows the source file in a CropImageView with a fixed aspect ratio and, on confirm, writes
 * the crop to the output path as JPEG. The private extra keys are written by the launchers and
 * read by the activities, so both sides must keep using the same constants.
 */
package com.jaldabex.mycommonlibrary.selectphoto.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldabex.mycommonlibrary.corp_iamge.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片与裁剪：
 * 选图结果以 select_result（文件路径列表）和 is_pic=false 返回；裁剪结果以 result（裁剪后的 File）返回
 */
public class ImageSelectorUtils {

    /**
     * Public so callers can read the path list from the returned Intent.
     */
    public static final String SELECT_RESULT = "select_result";
    private static final String IS_SINGLE = "is_single";
    private static final String MAX_SELECT_COUNT = "max_select_count";
    private static final String SRC_PATH = "src_path";
    private static final String OUT_PATH = "out_path";

    /**
     * 打开系统相册选图；isSingle 为 false 时可多选，最多 maxSelectCount 张（0 为不限）
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(IS_SINGLE, isSingle);
        // Read only when isSingle is false; single selection always caps at one.
        intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪 imagePath 的图片，保存到 outPath（name 为文件名，已含在 outPath 中）
     */
    public static void openPhotoAndClip2(String imagePath, String outPath, Activity activity, String name, int requestCode) {
        // Delegates to the four-argument overload.
        openPhotoAndClip2(imagePath, outPath, activity, requestCode);
    }

    public static void openPhotoAndClip2(String imagePath, String outPath, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(SRC_PATH, imagePath);
        intent.putExtra(OUT_PATH, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调起系统的图片选择，把选中的图片转成本地文件路径返回
     */
    public static class ImageSelectorActivity extends Activity {
        private static final int PICK_IMAGE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs only on first creation; after a recreation such as rotation the picker is
            // already open, and its result still arrives in onActivityResult.
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // A missing extra defaults to single selection; the multiple flag is a request to
                // the picker.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(IS_SINGLE, true));
                // Wrapped in a chooser with no title.
                startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != PICK_IMAGE) {
                return;
            }
            // On cancel or missing data no result is set, so the caller receives RESULT_CANCELED
            // after finish.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                // Multiple picks arrive as ClipData and a single pick as getData; ClipData is
                // checked first.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                boolean single = getIntent().getBooleanExtra(IS_SINGLE, true);
                // Single means 1; otherwise the extra applies, where 0 (also the default) means no
                // limit.
                int max = single ? 1 : getIntent().getIntExtra(MAX_SELECT_COUNT, 0);
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    // The cap counts resolved paths only: with max 3 and five Uris where the
                    // second fails, Uris 1, 3 and 4 are returned. Checking before resolving avoids
                    // copying extra files.
                    if (max > 0 && paths.size() >= max) {
                        break;
                    }
                    String path = toPath(uri);
                    // Uris that cannot be resolved are dropped, so RESULT_OK may carry an empty
                    // list.
                    if (path != null) {
                        paths.add(path);
                    }
                }
                Intent result = new Intent();
                result.putStringArrayListExtra(SELECT_RESULT, paths);
                // Marks the result as coming from this picker.
                result.putExtra("is_pic", false);
                setResult(RESULT_OK, result);
            }
            finish();
        }

        // content:// 的图片先取真实路径，取不到就复制到缓存目录
        private String toPath(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            Cursor cursor = null;
            try {
                // The DATA column is tried first; any exception here is ignored and the method
                // falls back to copying.
                cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    // A path is used only if that file exists on disk.
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            } catch (Exception ignored) {
            } finally {
                // The finally block closes the cursor on every path, including the early return
                // above.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The copy gets a nanoTime-based name in the app cache and always a .jpg suffix,
            // whatever the source format.
            File out = new File(getCacheDir(), "image_" + System.nanoTime() + ".jpg");
            // try-with-resources closes both streams; an open or copy failure is caught and
            // returns null.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read stops returning data.
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
                return out.getPath();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 裁剪页：CropImageView 固定 1:1，确定后把裁剪结果存为 JPEG 返回
     */
    public static class ClipImageActivity extends Activity {

        /**
         * Created in onCreate and read again when the crop is saved.
         */
        private CropImageView cropImageView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is built in code: the crop view fills the screen, with a bar of two
            // equal-width buttons along the bottom.
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.BLACK);
            cropImageView = new CropImageView(this);
            root.addView(cropImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            LinearLayout bar = new LinearLayout(this);
            TextView cancel = button("取消");
            TextView sure = button("确定");
            // Zero width with weight 1 on both buttons splits the bar evenly.
            bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            setContentView(root);

            // decodeFile returns null for a missing or undecodable file, and that null goes to the
            // view as is.
            Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(SRC_PATH));
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setGuidelines(1);
            cropImageView.setFixedAspectRatio(true);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }

        private TextView button(String text) {
            TextView tv = new TextView(this);
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            // 14 dp in pixels: at density 3.0 that is 42 px.
            int pad = Math.round(14 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            return tv;
        }

        private void save() {
            Bitmap cropped = cropImageView.getCroppedImage();
            File out = new File(getIntent().getStringExtra(OUT_PATH));
            // With no cropped bitmap, no result is set and the caller sees RESULT_CANCELED.
            if (cropped != null) {
                File dir = out.getParentFile();
                if (dir != null) {
                    // Creates any missing parent directories of the output file.
                    dir.mkdirs();
                }
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    // JPEG at quality 100, the highest setting.
                    cropped.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    Intent result = new Intent();
                    // File is Serializable, so the caller reads it back with
                    // getSerializableExtra("result").
                    result.putExtra("result", out);
                    setResult(RESULT_OK, result);
                } catch (Exception e) {
                    // A write failure returns RESULT_CANCELED.
                    setResult(RESULT_CANCELED);
                }
            }
            finish();
        }
    }
}
