// Stand-in for GSYVideoPlayer's GSYVideoManager: which list player is current, mute, and the window fullscreen
// copy of a player. No video is decoded here, so pause/resume have nothing to act on.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private int playPosition = -22;
    private String playTag = "";
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** The player that started last (its tag and list position). */
    public void setCurrent(String playTag, int playPosition) {
        this.playTag = playTag;
        this.playPosition = playPosition;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void releaseAllVideos() {
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -22;
    }

    /** Closes the window fullscreen player of the context's activity; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = fullPlayer(activity(context));
        if (full == null) {
            return false;
        }
        full.closeFullscreen();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return fullPlayer(activity) != null;
    }

    private static StandardGSYVideoPlayer fullPlayer(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID);
        return full instanceof StandardGSYVideoPlayer ? (StandardGSYVideoPlayer) full : null;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
