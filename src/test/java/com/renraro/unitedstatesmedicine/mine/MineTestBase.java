package com.renraro.unitedstatesmedicine.mine;

import android.support.v4.content.FileProvider;

import com.renraro.unitedstatesmedicine.AppTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Screens draw a frame every 16 ms of the looper's clock, as on a phone (some re-lay themselves out each frame). */
public abstract class MineTestBase extends AppTestBase {

    @Before
    public void phoneFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Each test gets new storage folders; the FileProvider keeps the folders it saw first
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
