/*
 * Video player that plays with sound in fullscreen and is muted elsewhere. Each volume change goes
 * to the media interface reached through JZMediaManager.instance(), not to this view. onPrepared
 * picks the level from currentScreen. Later, startWindowFullscreen turns full volume on and
 * playOnThisJzvd turns it off.
 */
package com.renraro.unitedstatesmedicine.base.video.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldabex.mycommonlibrary.video.JZMediaManager;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

public class JZVideoPlayerStandardVolumeAfterFullscreen extends JZVideoPlayerStandard {

    public JZVideoPlayerStandardVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Sound plays only in SCREEN_WINDOW_FULLSCREEN; every other screen starts muted.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
        } else {
            JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Unmutes after the switch to fullscreen, because onPrepared may have set zero volume
        // while the player was in a non-fullscreen screen.
        JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
    }


    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        // Mutes whenever playback returns to this player; setVolume(0, 0) silences both the left
        // and right channels.
        JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
    }
}
