/*
 * A serializable set of capture limits that travels as an intent extra and becomes an
 * ACTION_VIDEO_CAPTURE intent through toCaptureIntent.
 */
package com.renraro.unitedstatesmedicine.base.recorder.configuration;

import java.io.Serializable;

/**
 * 录像参数：画质、最长时长（秒）、最大文件（MB）；分辨率、计时和前置摄像头由系统相机决定
 */
public class CaptureConfiguration implements Serializable {
    private final PredefinedCaptureConfigurations.CaptureQuality quality;
    private final int maxDurationSecs;
    private final int maxFileSizeMb;

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                                PredefinedCaptureConfigurations.CaptureQuality quality,
                                int maxDurationSecs, int maxFileSizeMb, boolean showTimer, boolean allowFrontFacingCamera) {
        this.quality = quality;
        this.maxDurationSecs = maxDurationSecs;
        this.maxFileSizeMb = maxFileSizeMb;
    }

    /**
     * 录像页按这些参数调起相机
     */
    public android.content.Intent toCaptureIntent(android.net.Uri output) {
        android.content.Intent intent = new android.content.Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, maxDurationSecs);
        // The size limit is in bytes and computed as a long: 1024 MB gives 1,073,741,824. The L
        // suffix keeps 2048 MB or more from overflowing an int.
        intent.putExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, maxFileSizeMb * 1024L * 1024L);
        // The quality extra takes 1 for high and 0 for low, so MEDIUM and LOW both record at low
        // quality.
        intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, quality == PredefinedCaptureConfigurations.CaptureQuality.HIGH ? 1 : 0);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }
}
