/*
 * SampleCoverVideo with the fullscreen button hidden. Each constructor hides it after the player
 * has set up its views.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不带全屏按钮的封面视频播放器
 */
public class SampleCoverVideoNoFull extends SampleCoverVideo {
    public SampleCoverVideoNoFull(Context context) {
        super(context);
        // GONE removes the button from the layout, so no gap is left where it was.
        getFullscreenButton().setVisibility(View.GONE);
    }

    public SampleCoverVideoNoFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFullscreenButton().setVisibility(View.GONE);
    }
}
