/*
 * Downloads an image through Glide on the background thread, inserts the file into the system
 * image gallery, and shows a toast on the main thread saying whether it worked.
 */
package com.jaldabex.mycommonlibrary.imagescale.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 后台下载网络图片并保存到系统相册，完成后提示结果
 */
public class MyImgAsyncTask extends AsyncTask<String, Void, String> {

    private final Context mContext;
    private final String mUrl;

    public MyImgAsyncTask(Context context, String url) {
        // The application context keeps the task from holding on to the Activity while it runs.
        this.mContext = context.getApplicationContext();
        this.mUrl = url;
    }

    @Override
    protected String doInBackground(String... params) {
        // A URL passed to execute wins; the constructor URL is used only when execute gets no
        // arguments.
        String url = params.length > 0 ? params[0] : mUrl;
        try {
            // 通过 Glide 下载（优先用缓存）
            File file = Glide.with(mContext).downloadOnly().load(url).submit().get();
            // insertImage returns the new entry's URI string, or null on failure; any exception
            // also yields null.
            return MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result, from either path, shows the failure text.
        Toast.makeText(mContext, result != null ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
