/*
 * Subclass of the GSY StandardGSYVideoPlayer with only constructors. Its playback and cover
 * handling come entirely from the library class.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表里带封面的视频播放器（封面由GSYVideoOptionBuilder.setThumbImageView设置）
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
