// Stand-in for GSYVideoPlayer's GSYSampleCallBack: the player's events, each empty until overridden
// (objects: the video's title, then the player).
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
