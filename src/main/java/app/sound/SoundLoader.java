/*
 * Listens for SoundPool loads and plays each sound once it has loaded with status 0; any other
 * status is only logged. Playback is posted to a new Handler as a SoundPlayTask with a 10 ms
 * delay, and the task reads soundPool again when it runs.
 */
package app.sound;

import app.ble.FragmentViewUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import log.Logger;

import java.util.HashMap;

public final class SoundLoader implements SoundPool.OnLoadCompleteListener {
    public String tag;
    public Context context;
    public AudioManager audioManager;
    public int maxStreams;
    public SoundPool soundPool;
    public HashMap soundMap;
    public boolean enabled;

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sid, int status) {
        Logger.f(tag, FragmentViewUtils.concatMixed("sid ", " loaded with status ", sid, status), new Object[0]);
        if (status != 0) {
            return;
        }
        new Handler().postDelayed(new SoundPlayTask(this, sid), 10L);
    }
}
