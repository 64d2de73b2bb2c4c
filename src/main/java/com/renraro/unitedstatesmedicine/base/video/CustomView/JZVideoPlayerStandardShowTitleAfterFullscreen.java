/*
 * Video player whose title is visible only in fullscreen. setUp lets the parent configure
 * everything first, then sets the title's visibility from currentScreen.
 */
package com.renraro.unitedstatesmedicine.base.video.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

public class JZVideoPlayerStandardShowTitleAfterFullscreen extends JZVideoPlayerStandard {
    public JZVideoPlayerStandardShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Runs after super.setUp and overrides its title visibility: shown only when currentScreen
        // is SCREEN_WINDOW_FULLSCREEN, hidden otherwise.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the title's space in the layout, so the other controls
            // do not shift when the screen mode changes.
            titleTextView.setVisibility(View.INVISIBLE);
        }
    }
}
