/*
 * After a code is read, plays a short beep and then a 200 ms vibration. Each step runs only when
 * its system service is available.
 */
package com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates once when a code is read; no beep while the ringer is not in normal mode.
 */
final class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;

    BeepManager(Activity activity) {
        this.activity = activity;
    }

    void playBeepSoundAndVibrate() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // A new ToneGenerator on the music stream at half the maximum volume plays a 150 ms
            // beep.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        // Vibration does not depend on the ringer mode, so silent and vibrate modes still vibrate.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
