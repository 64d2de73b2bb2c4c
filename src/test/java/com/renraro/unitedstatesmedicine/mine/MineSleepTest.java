package com.renraro.unitedstatesmedicine.mine;

import android.app.Application;
import android.content.ComponentName;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.SleepActivity;
import com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;


import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sleep sounds: the server's sounds listed, one played by the playback service, switched to another, paused again. */
public class MineSleepTest extends MineTestBase {

    @Test
    public void sleepSounds_playThroughTheServiceAndPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // every sound is a two-minute track to the device's player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        PlaySleepBackService service = Robolectric.setupService(PlaySleepBackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaySleepBackService.class),
                service.onBind(null));
        signIn();
        SleepActivity sleep = open(SleepActivity.class);
        waitFor(() -> texts(sleep).contains("海浪"));
        // the cover leaves the sound list its room on the screen
        waitFor(() -> ((android.widget.ImageView) sleep.findViewById(R.id.iv_id22)).getDrawable() != null);
        sleep.findViewById(R.id.swipe_target).requestLayout();
        settle();
        assertTrue(sleep.findViewById(R.id.swipe_target).getHeight() > 0);
        tapRow(sleep, "雨声", R.id.rl_all);
        waitFor(service::isPlaying);
        assertTrue(service.getSong().endsWith("rain.mp3"));
        assertEquals("雨声", text(sleep, R.id.tv_song_name));
        assertEquals("02:00", text(sleep, R.id.text_view_duration));
        // another sound switches the player over to it
        tapRow(sleep, "海浪", R.id.rl_all);
        waitFor(() -> service.isPlaying() && service.getSong().endsWith("sea.mp3"));
        assertEquals("海浪", text(sleep, R.id.tv_song_name));

        tap(sleep, R.id.button_play_toggle);
        assertFalse(service.isPlaying());
    }
}
