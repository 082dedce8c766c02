package com.tencent.bugly.crashreport.crash.jni;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Comparator chosen by id. Id 2 orders camera preview sizes by area, largest first (CameraConfig).
 */
public final class PreviewSizeComparator implements Comparator<Object> {
    public final int id;

    public PreviewSizeComparator(int id) {
        this.id = id;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (id) {
            default: {
                Camera.Size first = (Camera.Size) a;
                Camera.Size second = (Camera.Size) b;
                return Integer.compare(second.width * second.height, first.width * first.height);
            }
        }
    }
}
