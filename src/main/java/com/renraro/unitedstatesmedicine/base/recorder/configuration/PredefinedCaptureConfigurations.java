/*
 * Holds the resolution presets, each with a pixel width and height, from 2160p down to 480p, and
 * the three quality levels.
 */
package com.renraro.unitedstatesmedicine.base.recorder.configuration;

/**
 * 录像的分辨率和画质档位
 */
public class PredefinedCaptureConfigurations {

    public enum CaptureResolution {
        RES_2160P(3840, 2160), RES_1440P(2560, 1440), RES_1080P(1920, 1080), RES_720P(1280, 720), RES_480P(640, 480);

        public final int width;
        public final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum CaptureQuality {
        HIGH, MEDIUM, LOW
    }
}
