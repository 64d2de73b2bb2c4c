package com.renraro.unitedstatesmedicine.base.myview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择视频：结果以 select_result（文件路径列表）和 is_pic=true 返回给调用页面
 */
public class ImageSelectorUtils {

    public static final String SELECT_RESULT = "select_result";
    private static final String IS_SINGLE = "is_single";
    private static final String MAX_SELECT_COUNT = "max_select_count";

    /**
     * 打开视频选择
     */
    public static void openPhoto3(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, VideoSelectorActivity.class);
        intent.putExtra(IS_SINGLE, isSingle);
        intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调起系统的视频选择，把选中的视频转成本地文件路径返回
     */
    public static class VideoSelectorActivity extends Activity {
        private static final int PICK_VIDEO = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Launches the chooser only on a fresh start. After recreation the chooser is already
            // pending, and its result still arrives in onActivityResult.
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("video/*");
                // Multiple selection is allowed only when is_single is false; a missing extra
                // counts as single.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(IS_SINGLE, true));
                startActivityForResult(Intent.createChooser(pick, null), PICK_VIDEO);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != PICK_VIDEO) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                // Multi-select results arrive as ClipData and single picks through getData, so
                // both are checked.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                // A limit of 0 or less means no cap. With max 2 and three Uris, the loop stops
                // after two paths; Uris that yield no path are skipped and do not count.
                int max = getIntent().getIntExtra(MAX_SELECT_COUNT, 0);
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    if (max > 0 && paths.size() >= max) {
                        break;
                    }
                    String path = toPath(uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
                Intent result = new Intent();
                result.putStringArrayListExtra(SELECT_RESULT, paths);
                result.putExtra("is_pic", true);
                setResult(RESULT_OK, result);
            }
            finish();
        }

        // content:// 的视频先取真实路径，取不到就复制到缓存目录
        private String toPath(Uri uri) {
            // file Uris already carry the path.
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            Cursor cursor = null;
            try {
                // The DATA column is used only when it names an existing file. Any query error
                // falls through to copying.
                cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The copy is named by the current time and always given an .mp4 extension, whatever
            // the source type. A failed open or copy returns null, so onActivityResult leaves that
            // Uri out.
            File out = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
                return out.getPath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
