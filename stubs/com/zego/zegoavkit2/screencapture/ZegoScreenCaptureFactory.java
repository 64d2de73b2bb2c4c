// Stand-in for ZEGO's ZegoScreenCaptureFactory: the screen as the published video's source (nothing is captured here).
package com.zego.zegoavkit2.screencapture;

import android.media.projection.MediaProjection;

public class ZegoScreenCaptureFactory {
    private MediaProjection mediaProjection;
    private int width;
    private int height;

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public void setCaptureResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
