/*
 * Runnable that plays one sound once at full volume, priority 1 and normal rate, through its
 * SoundLoader's pool.
 */
package app.sound;

import app.ble.FragmentViewUtils;

import android.media.SoundPool;

import log.Logger;

public final class SoundPlayTask implements Runnable {
    public final SoundLoader owner;
    public final int soundId;
    public final float volume;

    public SoundPlayTask(SoundLoader owner, int soundId) {
        this.owner = owner;
        this.soundId = soundId;
        this.volume = 1.0f;
    }

    @Override
    public final void run() {
        SoundLoader thiz = owner;
        SoundPool soundPool = thiz.soundPool;
        // The pool is read at run time, so if it is nulled after posting, the task does nothing.
        if (soundPool == null) {
            return;
        }
        // A return of 0 means the stream failed to start, and this is only logged.
        if (soundPool.play(soundId, volume, volume, 1, 0, 1.0f) == 0) {
            Logger.e(thiz.tag, FragmentViewUtils.appendIntAndString(new StringBuilder("Failed to start sound ("), soundId, ")"));
        }
    }
}
