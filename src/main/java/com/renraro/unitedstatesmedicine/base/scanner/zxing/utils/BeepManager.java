/*
 * Gives scan feedback as a short beep, optionally with a 200 ms vibration. The ToneGenerator is
 * created on first use and kept until close. Every public method is synchronized on the instance,
 * which guards the shared generator.
 */
package com.renraro.unitedstatesmedicine.base.scanner.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 提示音和震动
 */
public class BeepManager {
    private static final long VIBRATE_DURATION = 200L;
    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 响一声并震动
     */
    public synchronized void playBeepSoundAndVibrate() {
        playBeep();
        vibrate();
    }

    /**
     * 只响一声（不震动）
     */
    public synchronized void playBeepSoundAndVibrate2() {
        playBeep();
    }

    private void playBeep() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes skip the beep. A null AudioManager does not.
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            if (toneGenerator == null) {
                // Uses the music stream at volume 80 on a 0..100 scale, and the generator is
                // reused for later beeps.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            // Creating or starting the tone failed. Clearing the field makes the next beep try a
            // new generator.
            toneGenerator = null;
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            // Cleared so a later beep builds a fresh generator instead of using the released one.
            toneGenerator = null;
        }
    }
}
