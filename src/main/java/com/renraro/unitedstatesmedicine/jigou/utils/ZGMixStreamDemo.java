/*
 * Keeps one shared list of input streams, each with its place on the output canvas, and sends the
 * whole list again as one mix configuration whenever a stream is added, removed or cleared.
 * Callers register a MixStreamCallback first; this builds the mixer and hooks this object up for
 * both mixer callbacks. prepareMixStreamInfo or handleMixStreamAdded then fill the list, and every
 * change ends in startMixStream. When the mixer reports an output with a stream ID, its playback
 * addresses are published as JSON in the stream's extra info, which getMixStreamID parses back.
 */
package com.renraro.unitedstatesmedicine.jigou.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.jigou.base.ZegoApiManager;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.IZegoSoundLevelInMixStreamCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutputResult;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoSoundLevelInMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZGMixStreamDemo implements IZegoMixStreamExCallback, IZegoSoundLevelInMixStreamCallback {

    //联播流地址前缀
    public static final String mixStreamPrefix = "MixStream_";
    //推流端音浪的id
    public final static long anchorSoundLevelID = 1001;
    //拉流端的音浪id
    public final static long audienceSoundLevelID = 1002;
    /**
     * These are instance fields reused as loop flags in handleMixStreamAdded, and each is reset to
     * false before its search.
     */
    private boolean theSame;
    private boolean theSame2;
    private ZegoStreamMixer zegoStreamMixer = null;
    private ZegoMixStreamConfig mixStreamConfig = null;
    private MixStreamCallback mixStreamCallback = null;
    /**
     * The order here is the order of inputStreamList sent to the mixer; full-canvas streams are
     * inserted at index 0, ahead of entries already present.
     */
    private List<ZegoMixStreamInfo> mMixStreamInfos = new ArrayList<>();
    private static ZGMixStreamDemo zgMixStreamDemo;

    /**
     * Creates the instance lazily under the class lock; unInit clears the reference, so the next
     * call builds a fresh instance with an empty list.
     */
    public static ZGMixStreamDemo sharedInstance() {
        synchronized (ZGMixStreamDemo.class) {
            if (zgMixStreamDemo == null) {
                zgMixStreamDemo = new ZGMixStreamDemo();
            }
        }
        return zgMixStreamDemo;
    }

    /**
     * Each call replaces any earlier mixer with a new one registered for both callbacks; a mixer
     * created later by startMixStream has neither callback set.
     */
    public void setMixStreamCallback(MixStreamCallback callback) {
        this.zegoStreamMixer = new ZegoStreamMixer();
        zegoStreamMixer.setMixStreamExCallback(this);
        zegoStreamMixer.setSoundLevelInMixStreamCallback(this);
        this.mixStreamCallback = callback;
    }

    /**
     * 开始联播流
     *
     * @param mixStreamID 联播流 ID
     */
    public void startMixStream(String mixStreamID) {
        if (zegoStreamMixer == null)
            zegoStreamMixer = new ZegoStreamMixer();
        // The list is copied into an array because the config takes an array of inputs.
        int length = mMixStreamInfos.size();
        ZegoMixStreamInfo[] infos = new ZegoMixStreamInfo[length];
        for (int i = 0; i < length; i++) {
            infos[i] = mMixStreamInfos.get(i);
        }
        mixStreamConfig = new ZegoMixStreamConfig();
        mixStreamConfig.channels = 1;
        mixStreamConfig.outputBitrate = 800000;// 码率
        mixStreamConfig.outputFps = 15;
        mixStreamConfig.outputAudioBitrate = 48000;
        // Output size follows the publisher's capture resolution; without that config it falls
        // back to a 360x640 dp canvas converted to pixels.
        ZegoAvConfig zegoAvConfig = ZGMixStreamPublisher.sharedInstance().getZegoAvConfig();
        if (zegoAvConfig != null) {
            mixStreamConfig.outputHeight = zegoAvConfig.getVideoCaptureResolutionHeight();
            mixStreamConfig.outputWidth = zegoAvConfig.getVideoCaptureResolutionWidth();
        } else {
            mixStreamConfig.outputHeight = UIUtil.dip2px(MyApplication._instance, 640);
            mixStreamConfig.outputWidth = UIUtil.dip2px(MyApplication._instance, 360);
        }
        mixStreamConfig.inputStreamList = infos;
        ZegoMixStreamOutput zegoMixStreamOutput = new ZegoMixStreamOutput();
        zegoMixStreamOutput.isUrl = true;
        zegoMixStreamOutput.target = "rtmp://publish.example/mixstream/" + mixStreamID;
        ZegoMixStreamOutput outputList[] = {zegoMixStreamOutput};
        mixStreamConfig.outputList = outputList;
        mixStreamConfig.withSoundLevel = true;
        mixStreamConfig.outputBackgroundColor = 0x87000000;
        if (zegoStreamMixer != null) {
            // The same ID names the mix task and ends the push URL; the returned code is only
            // logged, and results arrive through onMixStreamExConfigUpdate.
            int errorCode = zegoStreamMixer.mixStreamEx(mixStreamConfig, mixStreamID);
            Log.e("zlt--", errorCode + "--");
        }
    }

    /**
     * Adds streamID as a small window unless it is already listed, adds each unlisted stream in
     * streamInfos as a full-canvas layer, then resubmits the mix.
     */
    public void handleMixStreamAdded(ZegoStreamInfo[] streamInfos, String mixStreamID, String streamID) {
        theSame = false;
        if (mMixStreamInfos != null && mMixStreamInfos.size() > 0) {
            for (ZegoMixStreamInfo info : mMixStreamInfos) {
                if (streamID.equals(info.streamID)) {
                    theSame = true;
                    break;
                }
            }
        }
        if (!theSame) {
            ZegoMixStreamInfo zegoMixStreamInfo = new ZegoMixStreamInfo();
            zegoMixStreamInfo.streamID = streamID;
            // With a 720x1280 capture, left is 720-200=520, right 720-40=680, top is
            // 60*1280/640=120 and bottom is 380, which puts the window near the top-right corner.
            zegoMixStreamInfo.left = canvasX(360)
                    - canvasX(100);
            zegoMixStreamInfo.top =
                    canvasY(60);
            zegoMixStreamInfo.right = canvasX(360)
                    - canvasX(20);
            zegoMixStreamInfo.bottom =
                    canvasY(190);
            mMixStreamInfos.add(zegoMixStreamInfo);
        }
        if (streamInfos != null && streamInfos.length > 0) {
            for (ZegoStreamInfo streamInfo : streamInfos) {
                theSame2 = false;
                if (mMixStreamInfos != null && mMixStreamInfos.size() > 0) {
                    for (ZegoMixStreamInfo info : mMixStreamInfos) {
                        if (streamInfo.streamID.equals(info.streamID)) {
                            theSame2 = true;
                            break;
                        }
                    }
                }
                if (!theSame2) {
                    ZegoMixStreamInfo zegoMixStreamInfo = new ZegoMixStreamInfo();
                    zegoMixStreamInfo.streamID = streamInfo.streamID;
                    zegoMixStreamInfo.left = 0;
                    zegoMixStreamInfo.top = 0;
                    zegoMixStreamInfo.right = canvasX(360);
                    zegoMixStreamInfo.bottom = canvasY(640);
                    // Index 0 keeps these full-canvas streams ahead of the small window in the
                    // input list.
                    mMixStreamInfos.add(0, zegoMixStreamInfo);
                }
            }
        }

        startMixStream(mixStreamID);
    }

    /**
     * A null or empty array returns without resubmitting; IDs that are not listed are ignored.
     */
    public void handleMixStreamDeleted(ZegoStreamInfo[] streamInfos, String mixStreamID) {
        if (streamInfos == null || streamInfos.length <= 0)
            return;
        for (ZegoStreamInfo streamInfo : streamInfos) {
            for (ZegoMixStreamInfo info : mMixStreamInfos) {
                if (streamInfo.streamID.equals(info.streamID)) {
                    // Removing inside the for-each is only safe because of the break that follows;
                    // iterating on after a removal would throw ConcurrentModificationException.
                    mMixStreamInfos.remove(info);
                    break;
                }
            }
        }
        startMixStream(mixStreamID);
    }

    /**
     * Empties the list and resubmits, so the mixer receives a configuration with zero inputs under
     * the same ID.
     */
    public void stopMixStream(String mixStreamID) {
        mMixStreamInfos.clear();
        startMixStream(mixStreamID);
    }

    public void prepareMixStreamInfo(ZegoMixStreamInfo info) {
        mMixStreamInfos.add(info);
    }

    /**
     * Scales from a 360-wide design: at a width of 720, canvasX(100) is 100*720/360=200, and
     * integer division truncates any remainder.
     */
    private int canvasX(int dp) {
        ZegoAvConfig config = ZGMixStreamPublisher.sharedInstance().getZegoAvConfig();
        return config != null ? dp * config.getVideoCaptureResolutionWidth() / 360
                : UIUtil.dip2px(MyApplication._instance, dp);
    }

    private int canvasY(int dp) {
        ZegoAvConfig config = ZGMixStreamPublisher.sharedInstance().getZegoAvConfig();
        // Same scaling against a 640-high design, e.g. a height of 1280 gives canvasY(190)=380.
        return config != null ? dp * config.getVideoCaptureResolutionHeight() / 640
                : UIUtil.dip2px(MyApplication._instance, dp);
    }

    /**
     * Returns the mixStreamID of the last stream whose "first" value parses as true with a
     * non-empty ID, or "" when none qualifies.
     */
    public String getMixStreamID(ZegoStreamInfo[] streamInfo) {
        String mixStreamID = "";
        for (ZegoStreamInfo info : streamInfo) {
            Gson gson = new Gson();
            HashMap<String, String> map = gson.fromJson(info.extraInfo, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (map != null && map.size() > 0) {
                boolean first = Boolean.valueOf(map.get("first"));
                String mixStreamID1 = String.valueOf(map.get("mixStreamID"));
                if (first && !TextUtils.isEmpty(mixStreamID1)) {
                    mixStreamID = mixStreamID1;
                }
            }
        }
        return mixStreamID;
    }

    /**
     * This only drops references, including the singleton itself; nothing is sent to the mixer
     * here.
     */
    public void unInit() {
        if (zegoStreamMixer != null)
            zegoStreamMixer = null;
        if (mixStreamCallback != null)
            mixStreamCallback = null;
        zgMixStreamDemo = null;
    }

    @Override
    public void onMixStreamExConfigUpdate(int errorCode, String mixStreamID, ZegoMixStreamResultEx resultEx) {
        // The callback is notified before the result is inspected, whatever the error code.
        if (mixStreamCallback != null)
            mixStreamCallback.onMixStreamCallback(errorCode, mixStreamID);
        if (resultEx.outputList.size() > 0) {
            for (ZegoMixStreamOutputResult info : resultEx.outputList) {
                // Only the first output with a non-empty stream ID is used, with the first entry
                // of each address list; these map keys are the ones getMixStreamID reads.
                if (!info.streamID.equals("")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("first", String.valueOf(true));
                    map.put("mixStreamID", mixStreamID);
                    map.put("hls", info.hlsList.get(0));
                    map.put("rtmp", info.rtmpList.get(0));
                    map.put("flv", info.flvList.get(0));
                    Gson gson = new Gson();
                    String zegoStreamExtraInfo = gson.toJson(map);
                    ZegoApiManager.getInstance().getZegoLiveRoom().updateStreamExtraInfo(zegoStreamExtraInfo);
                    break;
                }
            }
        }
    }

    @Override
    public void onSoundLevelInMixStream(ArrayList<ZegoSoundLevelInMixStreamInfo> soundLevelList) {
        // A level stays 0 when its ID is missing from the report; if an ID repeats, the last value
        // wins.
        long anchorLevel = 0,
                audienceLevel = 0;
        for (ZegoSoundLevelInMixStreamInfo info : soundLevelList) {
            if (info.soundLevelID == anchorSoundLevelID) {
                anchorLevel = info.soundLevel;
            } else if (info.soundLevelID == audienceSoundLevelID) {
                audienceLevel = info.soundLevel;
            }
        }
        if (mixStreamCallback != null)
            mixStreamCallback.onSoundLevelInMixStream(anchorLevel, audienceLevel);
    }

    public interface MixStreamCallback {
        void onSoundLevelInMixStream(long anchorSoundLevel, long audienceSoundLevel);

        void onMixStreamCallback(int errorCode, String mixStreamID);
    }
}
