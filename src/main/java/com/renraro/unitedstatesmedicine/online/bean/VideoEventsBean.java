/*
 * Holds, as one mutable object, the objects a video session passes around together: the
 * screen-capture objects (a MediaProjection, its manager and a Zego screen-capture factory), the
 * VideoTalkActivity, live view widgets with their RecyclerView grid and adapter, the Zego stream
 * array, a PusherInfo, a publish stream id, a position, a code string and three flags. Each setter
 * stores its argument unchanged and returns this, so a caller can fill the object in one chained
 * expression. Each getter returns the stored reference. No method checks its argument or depends
 * on another, so fields can be set in any order, and unset fields read as null, false or 0.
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
 * No equals or hashCode is declared here, so two instances holding the same references still
 * compare as different objects.
 */
public class VideoEventsBean implements Serializable {
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mediaProjectionManager;
    private VideoTalkActivity activity;
    private VideoLiveView videoLiveView;
    /**
     * The array is kept by reference, not copied. Writing an element through the array from
     * getZegoStreamInfo changes what every other holder of this object sees.
     */
    private ZegoStreamInfo[] zegoStreamInfo;
    private boolean isNeed;
    private boolean isLu;
    private PusherInfo info;
    private String code;
    /**
     * Like isNeed and isLu, this flag reads false until its setter is called with true.
     */
    private boolean isTrue;

    private RecyclerView mVideoLiveViewGrid;

    private String mPublishStreamId;
    /**
     * Defaults to 0, so a reader cannot tell an unset position from position 0.
     */
    private int mPosition;

    private VideoLiveViewAdapter videoLiveViewAdapter;

    private ZegoScreenCaptureFactory zegoScreenCaptureFactory;

    private TextView tv_user_name;


    /**
     * Returns the projection last passed to setmMediaProjection, or null if none was set.
     */
    public MediaProjection getmMediaProjection() {
        return mMediaProjection;
    }

    public ZegoScreenCaptureFactory getZegoScreenCaptureFactory() {
        return zegoScreenCaptureFactory;
    }

    public VideoEventsBean setZegoScreenCaptureFactory(ZegoScreenCaptureFactory zegoScreenCaptureFactory) {
        this.zegoScreenCaptureFactory = zegoScreenCaptureFactory;
        return this;
    }

    public MediaProjectionManager getMediaProjectionManager() {
        return mediaProjectionManager;
    }

    public VideoEventsBean setMediaProjectionManager(MediaProjectionManager mediaProjectionManager) {
        this.mediaProjectionManager = mediaProjectionManager;
        return this;
    }

    /**
     * Replaces any projection held before without calling anything on it. The old object is only
     * dropped from this holder.
     */
    public VideoEventsBean setmMediaProjection(MediaProjection mMediaProjection) {
        this.mMediaProjection = mMediaProjection;
        return this;
    }

    public VideoTalkActivity getActivity() {
        return activity;
    }

    public VideoEventsBean setActivity(VideoTalkActivity activity) {
        this.activity = activity;
        return this;
    }

    public VideoLiveView getVideoLiveView() {
        return videoLiveView;
    }

    public VideoEventsBean setVideoLiveView(VideoLiveView videoLiveView) {
        this.videoLiveView = videoLiveView;
        return this;
    }

    public ZegoStreamInfo[] getZegoStreamInfo() {
        return zegoStreamInfo;
    }

    public boolean isLu() {
        return isLu;
    }

    public boolean isNeed() {
        return isNeed;
    }

    public VideoEventsBean setNeed(boolean need) {
        isNeed = need;
        return this;
    }

    public VideoEventsBean setLu(boolean lu) {
        isLu = lu;
        return this;
    }

    /**
     * Accepts null or an empty array without complaint. Callers reading getZegoStreamInfo must
     * handle both.
     */
    public VideoEventsBean setZegoStreamInfo(ZegoStreamInfo[] zegoStreamInfo) {
        this.zegoStreamInfo = zegoStreamInfo;
        return this;
    }

    public PusherInfo getInfo() {
        return info;
    }

    public VideoEventsBean setInfo(PusherInfo info) {
        this.info = info;
        return this;
    }

    public String getCode() {
        return code;
    }

    public VideoEventsBean setCode(String code) {
        this.code = code;
        return this;
    }

    public boolean isTrue() {
        return isTrue;
    }

    /**
     * The parameter aTrue is written straight into isTrue, so isTrue() returns exactly the last
     * value passed here.
     */
    public VideoEventsBean setTrue(boolean aTrue) {
        isTrue = aTrue;
        return this;
    }

    public RecyclerView getmVideoLiveViewGrid() {
        return mVideoLiveViewGrid;
    }

    public VideoEventsBean setmVideoLiveViewGrid(RecyclerView mVideoLiveViewGrid) {
        this.mVideoLiveViewGrid = mVideoLiveViewGrid;
        return this;
    }

    public String getmPublishStreamId() {
        return mPublishStreamId;
    }

    public VideoEventsBean setmPublishStreamId(String mPublishStreamId) {
        this.mPublishStreamId = mPublishStreamId;
        return this;
    }

    public int getmPosition() {
        return mPosition;
    }

    public VideoEventsBean setmPosition(int mPosition) {
        this.mPosition = mPosition;
        return this;
    }

    public VideoLiveViewAdapter getVideoLiveViewAdapter() {
        return videoLiveViewAdapter;
    }

    public VideoEventsBean setVideoLiveViewAdapter(VideoLiveViewAdapter videoLiveViewAdapter) {
        this.videoLiveViewAdapter = videoLiveViewAdapter;
        return this;
    }

    public TextView getTv_user_name() {
        return tv_user_name;
    }

    public VideoEventsBean setTv_user_name(TextView tv_user_name) {
        this.tv_user_name = tv_user_name;
        return this;
    }
}
