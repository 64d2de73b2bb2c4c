/*
 * Player that starts the video again each time playback reaches its end.
 */
package com.jaldabex.mycommonlibrary.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 回放页的播放器：播放结束后从头重播
 */
public class JZVideoPlayerStandard1 extends JZVideoPlayerStandard {

    public JZVideoPlayerStandard1(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Runs after the base completion handling, so the restart follows it.
        startVideo();
    }
}
