package com.wellevo.bralazo;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** The phone's speaker: Robolectric's SoundPool, telling which sounds were started. Named in robolectric.properties. */
@Implements(SoundPool.class)
public class ShadowPhoneSound extends ShadowSoundPool {
    /** The ids of the sounds started, oldest first, by every pool. */
    public static final List<Integer> started = new ArrayList<>();

    @Implementation
    @Override
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
        started.add(soundId);
        return super._play(soundId, left, right, priority, loop, rate);
    }
}
