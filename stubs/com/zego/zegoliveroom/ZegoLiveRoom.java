// Stand-in for ZEGO's ZegoLiveRoom (live video rooms). ZEGO's servers and the camera/renderer can't be had here, so
// rooms are kept in this process: every ZegoLiveRoom client that logs into a room id is a member of that room. Login
// lists the streams the other members publish; later, through the callbacks it set, a member hears the streams they
// publish and stop (onStreamUpdated 2001/2002), members joining and leaving (onUserUpdate) and their room messages.
// A member is the user that setUser named when it logged in. No video or sound is captured, sent or drawn.
// Callbacks come on the main thread.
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
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {

    private static String userID;
    private static String userName;
    /** room id -> the clients logged into it */
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private String roomID;
    private String memberID;
    private String memberName;
    private final List<ZegoStreamInfo> published = new ArrayList<>();
    private long messageSeq;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;

    public static boolean setUser(String id, String name) {
        userID = id;
        userName = name;
        return true;
    }

    public static void setAudioDeviceMode(int mode) {
    }

    public static void setVideoCaptureFactory(ZegoScreenCaptureFactory factory) {
    }

    /**
     * appID and appSign are ignored and nothing is checked, unlike the real SDK, which uses them
     * to sign in to ZEGO's servers and fails when they don't match.
     */
    public boolean initSDK(long appID, byte[] appSign) {
        initialised = true;
        return true;
    }

    public boolean unInitSDK() {
        leave();
        initialised = false;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return config != null;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    /**
     * The callback isn't kept, so no play state, play quality or video size ever arrives, whereas
     * the real SDK reports these for each stream it plays.
     */
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    /** Joins the room (leaving the one it was in): the completion lists the streams of the other members. */
    public boolean loginRoom(final String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        // roomName and role are ignored here, while the real SDK uses role to mark the member as
        // anchor or audience.
        if (!initialised) {
            return false;
        }
        leave();
        this.roomID = roomID;
        memberID = userID;
        memberName = userName;
        final List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomID, members);
            }
            for (ZegoLiveRoom m : members) {
                streams.addAll(m.published);
            }
            members.add(this);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
            }
        });
        tellMembers(1, null);
        return true;
    }

    public boolean logoutRoom() {
        leave();
        return true;
    }

    private void leave() {
        if (roomID == null) {
            return;
        }
        stopPublishing();
        tellMembers(2, null);
        synchronized (ROOMS) {
            ROOMS.get(roomID).remove(this);
        }
        roomID = null;
    }

    /**
     * Tells the other members of this client's room: 2001/2002 streams added/removed, 1/2 this member joined/left
     * (onUserUpdate), 0 a room message.
     */
    private void tellMembers(final int what, final Object[] items) {
        final String room = roomID;
        List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            others = new ArrayList<>(ROOMS.get(room));
        }
        others.remove(this);
        final ZegoUserState user = new ZegoUserState();
        user.userID = memberID;
        user.userName = memberName;
        user.updateFlag = what;
        for (final ZegoLiveRoom m : others) {
            m.main.post(new Runnable() {
                @Override
                public void run() {
                    if (!room.equals(m.roomID)) {
                        return;
                    }
                    if (what >= 2001) {
                        if (m.roomCallback != null) m.roomCallback.onStreamUpdated(what, (ZegoStreamInfo[]) items, room);
                    } else if (m.imCallback != null && what == 0) {
                        m.imCallback.onRecvRoomMessage(room, (ZegoRoomMessage[]) items);
                    } else if (m.imCallback != null) {
                        m.imCallback.onUserUpdate(new ZegoUserState[]{user}, 2);
                    }
                }
            });
        }
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing(streamID, title, flag, "");
    }

    public boolean startPublishing(final String streamID, String title, int flag, String extraInfo) {
        if (roomID == null) {
            return false;
        }
        ZegoStreamInfo stream = new ZegoStreamInfo();
        stream.userID = memberID;
        stream.userName = memberName;
        stream.streamID = streamID;
        stream.extraInfo = extraInfo;
        synchronized (ROOMS) {
            published.add(stream);
        }
        tellMembers(2001, new ZegoStreamInfo[]{stream});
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

    /**
     * channelIndex is ignored, so this publishes as startPublishing does, whereas the real SDK
     * publishes an extra stream on the channel given.
     */
    public boolean startPublishing2(String streamID, String title, int flag, String extraInfo, int channelIndex) {
        return startPublishing(streamID, title, flag, extraInfo);
    }

    public boolean stopPublishing() {
        ZegoStreamInfo[] stopped;
        synchronized (ROOMS) {
            stopped = published.toArray(new ZegoStreamInfo[0]);
            published.clear();
        }
        if (roomID != null && stopped.length > 0) {
            tellMembers(2002, stopped);
        }
        return true;
    }

    /**
     * Nothing is stored or sent, so other members get no onStreamExtraInfoUpdated, unlike the real
     * SDK, which updates the stream's extra info and tells them.
     */
    public boolean updateStreamExtraInfo(String extraInfo) {
        return roomID != null;
    }

    /** No media comes from other members, so a played stream never reports a state. */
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

    /**
     * type and category are dropped and the delivered message carries only content, with no
     * sender, whereas the real SDK sends both and fills in who sent it.
     */
    public boolean sendRoomMessage(int type, int category, String content, final IZegoRoomMessageCallback callback) {
        if (roomID == null) {
            return false;
        }
        ZegoRoomMessage message = new ZegoRoomMessage();
        message.content = content;
        tellMembers(0, new ZegoRoomMessage[]{message});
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
