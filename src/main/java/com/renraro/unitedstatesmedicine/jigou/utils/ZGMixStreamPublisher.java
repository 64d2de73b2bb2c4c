/*
 * Lazily created singleton that hands out the audio/video config kept by ZegoApiManager, so
 * publishing and the mix output read the same settings.
 */
package com.renraro.unitedstatesmedicine.jigou.utils;

import com.renraro.unitedstatesmedicine.jigou.base.ZegoApiManager;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * 混流推流端：提供推流所用的音视频配置，混流输出尺寸与之一致
 */
public class ZGMixStreamPublisher {
    private static ZGMixStreamPublisher zgMixStreamPublisher;

    public static ZGMixStreamPublisher sharedInstance() {
        // Locks on the class so two first calls cannot both create an instance.
        synchronized (ZGMixStreamPublisher.class) {
            if (zgMixStreamPublisher == null) {
                zgMixStreamPublisher = new ZGMixStreamPublisher();
            }
        }
        return zgMixStreamPublisher;
    }

    public ZegoAvConfig getZegoAvConfig() {
        return ZegoApiManager.getInstance().getZegoAvConfig();
    }
}
