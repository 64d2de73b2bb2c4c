/*
 * Lazily creates one ZegoLiveRoom and one ZegoAvConfig behind a synchronized singleton.
 * mInitSuccess gates initSDK so it runs once per release, and releaseSDK clears the flag while
 * keeping both objects for the next init.
 */
package com.renraro.unitedstatesmedicine.jigou.base;

import com.renraro.unitedstatesmedicine.jigou.utils.PrefUtil;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * 即构 SDK 管理：初始化、释放 SDK，并持有唯一的 ZegoLiveRoom 实例和音视频配置。
 * 释放后再初始化仍是同一个 ZegoLiveRoom 实例，先取得的引用可继续使用。
 */
public class ZegoApiManager {
    /**
     * 在即构控制台申请的 AppID 和 AppSign（未随代码提供）
     */
    private static final long APP_ID = 0L;
    private static final byte[] SIGN_KEY = new byte[32];
    /**
     * 默认视频质量等级（高）
     */
    private static final int DEFAULT_LEVEL = 3;

    private static ZegoApiManager sInstance;

    private ZegoLiveRoom mZegoLiveRoom;
    private ZegoAvConfig mZegoAvConfig;
    private boolean mInitSuccess;

    private ZegoApiManager() {
    }

    public static synchronized ZegoApiManager getInstance() {
        // Only getInstance is synchronized; the other methods do no locking of their own.
        if (sInstance == null) {
            sInstance = new ZegoApiManager();
        }
        return sInstance;
    }

    /**
     * 初始化 SDK，使用默认的音视频配置；已初始化时不重复初始化
     */
    public void initSDK() {
        initSDK(true);
    }

    /**
     * 初始化 SDK
     *
     * @param resetConfig true 使用默认音视频配置；false 沿用当前配置（如录屏时调整过的分辨率）
     */
    public void initSDK(boolean resetConfig) {
        // A failed init leaves mInitSuccess false, so the next call tries again.
        if (mInitSuccess) {
            return;
        }
        ZegoLiveRoom zegoLiveRoom = getZegoLiveRoom();
        // 登录房间前须设置用户，用户信息在登录成功时保存
        ZegoLiveRoom.setUser(PrefUtil.getInstance().getUserId(), PrefUtil.getInstance().getUserName());
        // The SDK's result becomes mInitSuccess, which both this guard and releaseSDK read.
        mInitSuccess = zegoLiveRoom.initSDK(APP_ID, SIGN_KEY);
        // With resetConfig false an existing config is kept, but the first init still creates one.
        if (resetConfig || mZegoAvConfig == null) {
            mZegoAvConfig = new ZegoAvConfig(DEFAULT_LEVEL);
        }
        zegoLiveRoom.setAVConfig(mZegoAvConfig);
    }

    /**
     * 释放 SDK
     */
    public void releaseSDK() {
        // unInitSDK is only called after a successful init.
        if (mZegoLiveRoom != null && mInitSuccess) {
            mZegoLiveRoom.unInitSDK();
        }
        mInitSuccess = false;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        if (mZegoLiveRoom == null) {
            mZegoLiveRoom = new ZegoLiveRoom();
        }
        return mZegoLiveRoom;
    }

    public ZegoAvConfig getZegoAvConfig() {
        if (mZegoAvConfig == null) {
            // Creates the default config without passing it to the SDK; only initSDK and
            // refreshZegoAvConfig call setAVConfig.
            mZegoAvConfig = new ZegoAvConfig(DEFAULT_LEVEL);
        }
        return mZegoAvConfig;
    }

    /**
     * 按质量等级重新生成音视频配置并设置给 SDK
     */
    public void refreshZegoAvConfig(int level) {
        mZegoAvConfig = new ZegoAvConfig(level);
        // Goes through getZegoLiveRoom, so the room is created if it did not exist yet.
        getZegoLiveRoom().setAVConfig(mZegoAvConfig);
    }
}
