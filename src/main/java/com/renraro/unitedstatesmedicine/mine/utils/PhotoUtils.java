/*
 * Supplies fixed external-storage files for captured photos, launches the system camera to write
 * into a Uri the caller provides, and turns a picked Uri back into a file path. The camera result
 * arrives in the calling activity's onActivityResult under the given request code. getPath
 * branches on document providers (external storage, downloads, media) versus plain content and
 * file Uris. Database lookups go through getDataColumn, which reads the MediaStore DATA column.
 */
package com.renraro.unitedstatesmedicine.mine.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照/选图工具：拍照的固定保存文件，调起系统相机，以及由Uri取文件路径
 */
public class PhotoUtils {

    /**
     * 拍照保存的文件
     */
    public static File getFile() {
        // Every call returns the same path, so each new capture overwrites the previous photo.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    }

    /**
     * 第二种拍照方式保存的文件
     */
    public static File getCopy2() {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/photo_copy2.jpg");
    }

    /**
     * 调起系统相机拍照，照片写入imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT the camera writes the full image into imageUri, so the caller reads
        // the photo from there rather than from the result intent.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intentCamera, requestCode);
    }

    /**
     * 调起系统相机拍照(前置摄像头)，照片写入imageUri
     */
    public static void takePicture2(Activity activity, Uri imageUri, int requestCode) {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // This is a plain string extra rather than a MediaStore constant, so camera apps may
        // ignore it; the value 1 asks for the front camera.
        intentCamera.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intentCamera, requestCode);
    }

    /**
     * 检查设备是否存在SDCard
     */
    public static boolean hasSdcard() {
        // True only when storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY counts as false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 根据Uri获取图片的绝对路径
     */
    @SuppressLint("NewApi")
    public static String getPath(final Context context, final Uri uri) {
        // A document id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and
        // resolves to the external storage directory plus "/DCIM/a.jpg". Volumes other than
        // primary fall through to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" id already carries the absolute path, so "raw:/storage/x.pdf" becomes
                // "/storage/x.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id is appended to the public downloads Uri and looked up there; a
                    // non-numeric id throws NumberFormatException and yields null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = null;
                // An id such as "image:42" selects the images table and queries the row whose _id
                // is 42; types other than image, video or audio give null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Content Uris that are not documents are queried directly, and file Uris already hold
            // their path.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no DATA column. The finally
                // block closes the cursor on every path, including that one, and an empty result
                // gives null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
