/*
 * Holds the same kind of video-session state as VideoEventsBean: screen-capture objects, the
 * VideoTalkActivity, live view widgets with their grid and adapter, the Zego stream array, a
 * PusherInfo, a publish stream id, a position and a code string. It has two flags instead of
 * three, because it has no isNeed field or setNeed method. Each setter stores its argument
 * unchanged and returns this for chaining, and each getter returns the stored reference. The two
 * classes share no type, so moving state from one to the other means copying each field through
 * its getter and setter.
 */
package com.renraro.unitedstatesmedicine.online.bean;

import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.jigou.adapter.VideoLiveViewAdapter;
import com.renraro.unitedstatesmedicine.jigou.widgets.VideoLiveView;
import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.io.Serializable;

/**
 * Object identity is the only equality, since no equals or hashCode is declared.
 */
public class VideoEventsBean2 implements Serializable {
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mediaProjectionManager;
    private VideoTalkActivity activity;
    private VideoLiveView videoLiveView;
    /**
     * Stored and returned as the same array object. Changing an element through getZegoStreamInfo
     * changes this object's state too.
     */
    private ZegoStreamInfo[] zegoStreamInfo;
    private boolean isLu;
    private PusherInfo info;
    private String code;
    /**
     * isLu and this flag both stay false until their setters are called with true.
     */
    private boolean isTrue;

    private RecyclerView mVideoLiveViewGrid;

    private String mPublishStreamId;
    /**
     * A default of 0 cannot be told apart from a real position of 0.
     */
    private int mPosition;

    private VideoLiveViewAdapter videoLiveViewAdapter;

    private ZegoScreenCaptureFactory zegoScreenCaptureFactory;

    private TextView tv_user_name;


    /**
     * Null until setmMediaProjection is called.
     */
    public MediaProjection getmMediaProjection() {
        return mMediaProjection;
    }

    public ZegoScreenCaptureFactory getZegoScreenCaptureFactory() {
        return zegoScreenCaptureFactory;
    }

    public VideoEventsBean2 setZegoScreenCaptureFactory(ZegoScreenCaptureFactory zegoScreenCaptureFactory) {
        this.zegoScreenCaptureFactory = zegoScreenCaptureFactory;
        return this;
    }

    public MediaProjectionManager getMediaProjectionManager() {
        return mediaProjectionManager;
    }

    public VideoEventsBean2 setMediaProjectionManager(MediaProjectionManager mediaProjectionManager) {
        this.mediaProjectionManager = mediaProjectionManager;
        return this;
    }

    /**
     * Overwrites the previous projection reference without doing anything to the old object.
     */
    public VideoEventsBean2 setmMediaProjection(MediaProjection mMediaProjection) {
        this.mMediaProjection = mMediaProjection;
        return this;
    }

    public VideoTalkActivity getActivity() {
        return activity;
    }

    public VideoEventsBean2 setActivity(VideoTalkActivity activity) {
        this.activity = activity;
        return this;
    }

    public VideoLiveView getVideoLiveView() {
        return videoLiveView;
    }

    public VideoEventsBean2 setVideoLiveView(VideoLiveView videoLiveView) {
        this.videoLiveView = videoLiveView;
        return this;
    }

    public ZegoStreamInfo[] getZegoStreamInfo() {
        return zegoStreamInfo;
    }

    public boolean isLu() {
        return isLu;
    }

    public VideoEventsBean2 setLu(boolean lu) {
        isLu = lu;
        return this;
    }

    /**
     * Null and empty arrays are stored as given, with no check.
     */
    public VideoEventsBean2 setZegoStreamInfo(ZegoStreamInfo[] zegoStreamInfo) {
        this.zegoStreamInfo = zegoStreamInfo;
        return this;
    }

    public PusherInfo getInfo() {
        return info;
    }

    public VideoEventsBean2 setInfo(PusherInfo info) {
        this.info = info;
        return this;
    }

    public String getCode() {
        return code;
    }

    public VideoEventsBean2 setCode(String code) {
        this.code = code;
        return this;
    }

    public boolean isTrue() {
        return isTrue;
    }

    /**
     * aTrue is copied directly into isTrue. Later calls overwrite it, and no history is kept.
     */
    public VideoEventsBean2 setTrue(boolean aTrue) {
        isTrue = aTrue;
        return this;
    }

    public RecyclerView getmVideoLiveViewGrid() {
        return mVideoLiveViewGrid;
    }

    public VideoEventsBean2 setmVideoLiveViewGrid(RecyclerView mVideoLiveViewGrid) {
        this.mVideoLiveViewGrid = mVideoLiveViewGrid;
        return this;
    }

    public String getmPublishStreamId() {
        return mPublishStreamId;
    }

    public VideoEventsBean2 setmPublishStreamId(String mPublishStreamId) {
        this.mPublishStreamId = mPublishStreamId;
        return this;
    }

    public int getmPosition() {
        return mPosition;
    }

    public VideoEventsBean2 setmPosition(int mPosition) {
        this.mPosition = mPosition;
        return this;
    }

    public VideoLiveViewAdapter getVideoLiveViewAdapter() {
        return videoLiveViewAdapter;
    }

    public VideoEventsBean2 setVideoLiveViewAdapter(VideoLiveViewAdapter videoLiveViewAdapter) {
        this.videoLiveViewAdapter = videoLiveViewAdapter;
        return this;
    }

    public TextView getTv_user_name() {
        return tv_user_name;
    }

    /**
     * Keeps the TextView reference itself, so later text changes made through getTv_user_name act
     * on the live widget.
     */
    public VideoEventsBean2 setTv_user_name(TextView tv_user_name) {
        this.tv_user_name = tv_user_name;
        return this;
    }
}
