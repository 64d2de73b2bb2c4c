// Stand-in for ZEGO's ZegoLiveRoom (live video rooms). ZEGO's servers and the camera/renderer can't be had here, so
// a room is local to this device: logging in finds no other streams, publishing and room messages are taken, and
// nothing arrives from other members; no video is captured or drawn. Callbacks come on the main thread.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

public class ZegoLiveRoom {

    private static String userID;
    private static String userName;
    private static ZegoScreenCaptureFactory captureFactory;
    private static int audioDeviceMode;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private String roomID;
    private long messageSeq;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;

    public static boolean setUser(String id, String name) {
        userID = id;
        userName = name;
        return true;
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    public static void setVideoCaptureFactory(ZegoScreenCaptureFactory factory) {
        captureFactory = factory;
    }

    public boolean initSDK(long appID, byte[] appSign) {
        initialised = true;
        return true;
    }

    public boolean unInitSDK() {
        initialised = false;
        roomID = null;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return config != null;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    /** Joins the (local) room: the completion lists no streams of other members. */
    public boolean loginRoom(final String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialised) {
            return false;
        }
        this.roomID = roomID;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        roomID = null;
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing(streamID, title, flag, "");
    }

    public boolean startPublishing(final String streamID, String title, int flag, String extraInfo) {
        if (roomID == null) {
            return false;
        }
        final IZegoLivePublisherCallback callback = publisherCallback;
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
            });
        }
        return true;
    }

    public boolean startPublishing2(String streamID, String title, int flag, String extraInfo, int channelIndex) {
        return startPublishing(streamID, title, flag, extraInfo);
    }

    public boolean stopPublishing() {
        return true;
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        return roomID != null;
    }

    /** Nothing comes from other members here, so a played stream never starts. */
    public boolean startPlayingStream(String streamID, View view) {
        return roomID != null;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean activateVedioPlayStream(String streamID, boolean active, int videoLayer) {
        return true;
    }

    public boolean updatePlayView(String streamID, View view) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean setPreviewView(View view) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean sendRoomMessage(int type, int category, String content, final IZegoRoomMessageCallback callback) {
        if (roomID == null) {
            return false;
        }
        final String room = roomID;
        final long id = ++messageSeq;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSendRoomMessage(0, room, id);
            }
        });
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public void setBuiltInSpeakerOn(boolean on) {
    }

    public void setAuxVolume(int volume) {
    }

    public void setPlayVolume(int volume) {
    }

    public boolean enableAECWhenHeadsetDetected(boolean enable) {
        return true;
    }

    public boolean enableBeautifying(int feature, int channelIndex) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean setAppOrientation(int rotation) {
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public boolean setVideoCodecId(int codecId, int channelIndex) {
        return true;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }
}
