/*
 * Downloads a new app package to a Caches folder under the app's external files directory and
 * opens the system installer when the download is complete. The download runs on OkHttp's own
 * thread. It writes to a temporary file and renames it, so a half-written package never sits at
 * the final path.
 */
package com.renraro.unitedstatesmedicine.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.view.ICheckVersionView;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本下载：下载安装包到 Caches 目录（和 MainPresenter 删除旧包的位置相同），下载完成后调起安装
 */
public class CheckVersionPresenter extends BasePresenter<ICheckVersionView> {

    public CheckVersionPresenter(ICheckVersionView view) {
        super(view);
    }

    public void doDownLoadApk(VersionReturnAndroid versionBean, Activity activity) {
        final Context context = activity.getApplicationContext();
        // The resource string is appended directly to the folder path, so it must start with a
        // path separator.
        final File apkFile = new File(context.getExternalFilesDir("Caches") + context.getResources().getString(R.string.download_save_address));
        Toast.makeText(context, "开始下载新版本", Toast.LENGTH_SHORT).show();
        Request request = new Request.Builder().url(versionBean.getUrl()).build();
        // A new client without the API interceptor is used, so the download sends no token or id
        // headers. Callbacks run on an OkHttp thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removes any package left at the final path by an earlier download.
                apkFile.delete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful response body is closed so the connection is released; nothing
                // is installed in that case.
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    return;
                }
                File tmp = new File(apkFile.getPath() + ".tmp");
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    // Copies 8 KB at a time until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                // Installation starts only when the rename succeeds.
                if (tmp.renameTo(apkFile)) {
                    install(context, apkFile);
                }
            }
        });
    }

    // 调起系统安装
    private static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // The exception is caught so a device without an installer activity does not crash on
            // this background thread.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
