/*
 * Prepares the scan screen's beep player without playing anything itself. start decides whether a
 * player is needed and creates it, and close frees it. Both are synchronized on the instance, so
 * they do not interleave. The player stays null when the preference is off or the ringer is silent
 * or on vibrate.
 */
package bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.wellevo.bralazo.R;

/**
 * The QR screen's beep: on start it reads the beep preference and, when the ringer is on,
 * loads the beep sound; close releases it.
 */
public final class InactivityTimer {
    public final Activity activity;
    public MediaPlayer mediaPlayer;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    public synchronized void start() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // The preference counts as true when it was never set; a ringer mode other than normal
        // overrides it.
        boolean playBeep = prefs.getBoolean("preferences_play_beep", true)
                && ((AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        // The null check makes a repeated start keep the existing player instead of creating a
        // second one.
        if (playBeep && this.mediaPlayer == null) {
            // From here on the volume keys adjust the music stream while this activity is in
            // front.
            this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.mediaPlayer = MediaPlayer.create(this.activity, R.raw.beep);
        }
    }

    public synchronized void close() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }
}
