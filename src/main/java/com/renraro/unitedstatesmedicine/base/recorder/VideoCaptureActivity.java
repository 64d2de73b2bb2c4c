/*
 * Hands video recording to a camera app through the intent CaptureConfiguration builds, pointed at
 * a file path it picks or receives. onCreate starts the request once. filename survives recreation
 * through onSaveInstanceState, so onActivityResult can still check the file afterwards.
 */
package com.renraro.unitedstatesmedicine.base.recorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.base.recorder.configuration.CaptureConfiguration;
import com.renraro.unitedstatesmedicine.base.recorder.configuration.PredefinedCaptureConfigurations;

import java.io.File;

/**
 * 录像：按 CaptureConfiguration 调起相机录像，录好后把文件路径放在 EXTRA_OUTPUT_FILENAME 里返回
 */
public class VideoCaptureActivity extends Activity {
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    private static final int REQUEST_CAPTURE = 1;

    private String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated while the camera request is pending, only the path is
        // restored, because launching again would open a second camera.
        if (savedInstanceState != null) {
            filename = savedInstanceState.getString(EXTRA_OUTPUT_FILENAME);
            return;
        }
        CaptureConfiguration configuration = (CaptureConfiguration) getIntent().getSerializableExtra(EXTRA_CAPTURE_CONFIGURATION);
        if (configuration == null) {
            // Fallback when no configuration is passed: 720p, medium quality, 30 seconds and 1024
            // MB.
            configuration = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                    PredefinedCaptureConfigurations.CaptureQuality.MEDIUM, 30, 1024, true, true);
        }
        filename = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        if (TextUtils.isEmpty(filename)) {
            // A missing or empty name gets a new file, such as Caches/video_<millis>.mp4, under
            // the app's external files dir.
            filename = new File(getExternalFilesDir("Caches"), "video_" + System.currentTimeMillis() + ".mp4").getPath();
        }
        File file = new File(filename);
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = configuration.toCaptureIntent(output);
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            // Reached when no app handles the intent. Finishing without setResult leaves
            // RESULT_CANCELED for the caller.
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_OUTPUT_FILENAME, filename);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            // File.length is 0 for a missing or empty file, so such a recording counts as
            // cancelled even with RESULT_OK.
            if (resultCode == RESULT_OK && new File(filename).length() > 0) {
                Intent result = new Intent();
                result.putExtra(EXTRA_OUTPUT_FILENAME, filename);
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
