// Stand-in for ZEGO's ZegoAvConfig: capture and encode resolution of a quality level (0 very low .. 5 super high).
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {

    private static final int[][] RESOLUTIONS = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;

    /**
     * Only the resolutions come from the level, while the real class also sets a frame rate and
     * bitrate for each level.
     */
    public ZegoAvConfig(int level) {
        int[] size = RESOLUTIONS[Math.max(0, Math.min(RESOLUTIONS.length - 1, level))];
        setVideoCaptureResolution(size[0], size[1]);
        setVideoEncodeResolution(size[0], size[1]);
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }
}
