/*
 * Shortcut that returns the live-room SDK instance held by the ZegoApiManager singleton.
 */
package com.renraro.unitedstatesmedicine.jigou.base;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * 便捷获取 SDK 实例
 */
public class ZegoAppHelper {

    public static ZegoLiveRoom getLiveRoom() {
        return ZegoApiManager.getInstance().getZegoLiveRoom();
    }
}
