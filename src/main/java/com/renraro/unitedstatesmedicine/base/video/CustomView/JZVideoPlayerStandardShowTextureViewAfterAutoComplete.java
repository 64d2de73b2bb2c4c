/*
 * Video player that hides its thumbnail image whenever playback completes on its own.
 */
package com.renraro.unitedstatesmedicine.base.video.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

public class JZVideoPlayerStandardShowTextureViewAfterAutoComplete extends JZVideoPlayerStandard {

    public JZVideoPlayerStandardShowTextureViewAfterAutoComplete(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardShowTextureViewAfterAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // This runs after super.onAutoCompletion, so GONE overrides any thumbnail visibility the
        // parent set during completion.
        thumbImageView.setVisibility(View.GONE);
    }
}
