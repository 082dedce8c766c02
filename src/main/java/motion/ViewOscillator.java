/*
 * Drives a view attribute with a sine wave whose settings come from a CurveFit sampled at the
 * motion position. computeValue advances a phase by elapsed time and stores it per view and
 * attribute name in attrList.map. It returns the wave value; subclasses supply data through
 * addPoints.
 */
package motion;

import android.view.View;

import cache.StringTable;
import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

abstract public class ViewOscillator {
    public String name;
    /**
     * Written by curve.getPos: [0] scales the sine, [1] sets how fast the phase advances, and [2]
     * is added as an offset.
     */
    public float[] params = new float[3];
    /**
     * NaN until the first computeValue call seeds it from attrList, or from 0 when that read is
     * NaN.
     */
    public float phase = Float.NaN;
    public CurveFit curve;
    public long lastTime;
    public boolean active = false;

    public ViewOscillator() {
        // allocated but never used
        float[][] values = new float[10][3];
    }

    public abstract boolean addPoints(float position, long time, View view, StringTable attrList);

    public void reportNoPoints(int expected) {
        System.err.println("Error no points added to " +  name);
    }

    @Override
    public final String toString() {
        String str = name;
        new DecimalFormat("##.##");
        return str;
    }

    public final float computeValue(float position, long time, View view, StringTable attrList) {
        curve.getPos(position, params);
        float period = params[1];
        // A zero rate returns the offset alone and leaves both phase and lastTime untouched.
        if (period == 0) {
            active = false;
            return params[2];
        }
        if (Float.isNaN(phase)) {
            float f = attrList.getFloat(view, name);
            if (Float.isNaN(f)) {
                phase = 0;
            } else {
                phase = f;
            }
        }
        // Phase is measured in cycles. For example, phase 0.3 with rate 2 and a time step of
        // 250,000,000 (0.25 after the 1E-9 scaling) gives 0.8; a sum of 1.2 would wrap to 0.2.
        float newPos = (float) ((phase + (time - lastTime) * 1E-9 * period) % 1.0);
        phase = newPos;

        // store the current phase for this view and attribute
        HashMap cache = (HashMap) attrList.map;
        // attrList.map is treated as view -> (name -> float[]), with slot 0 holding this
        // oscillator's phase for that view.
        HashMap values;
        if (!cache.containsKey(view)) {
            values = new HashMap<>();
            values.put(name, new float[]{phase});
            cache.put(view, values);
        } else {
            values = (HashMap) cache.get(view);
            if (values == null) {
                values = new HashMap<>();
            }
            if (values.containsKey(name)) {
                float[] stored = (float[]) values.get(name);
                if (stored == null) {
                    stored = new float[0];
                }
                if (stored.length <= 0) {
                    stored = Arrays.copyOf(stored, 1);
                }
                stored[0] = phase;
                values.put(name, stored);
            } else {
                values.put(name, new float[]{phase});
                cache.put(view, values);
            }
        }
        lastTime = time;

        // 6.2831855 is 2π, so a phase of 1 is one full sine cycle.
        float deltaPos = params[0] * (float) Math.sin(phase * 6.2831855F) + params[2];

        // period is nonzero past the early return, so this always sets active to true.
        active = params[0] != 0 || period != 0;
        return deltaPos;
    }
}
