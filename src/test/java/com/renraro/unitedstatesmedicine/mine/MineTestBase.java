package com.renraro.unitedstatesmedicine.mine;

import com.renraro.unitedstatesmedicine.AppTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Screens draw a frame every 16 ms of the looper's clock, as on a phone (some re-lay themselves out each frame). */
public abstract class MineTestBase extends AppTestBase {

    @Before
    public void phoneFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }
}
