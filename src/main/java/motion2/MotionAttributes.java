/*
 * Reads the Motion styleable attributes from XML into public fields, using a static map from
 * styleable index to a case number so that load can dispatch through one switch. load marks the
 * object as loaded, visits only the attributes actually present, and passes each field's current
 * value as the fallback for its read. copyFrom copies only loaded, the relative target, easing,
 * path arc, draw path, rotation and stagger from another instance; circle angle, quantize and
 * interpolator fields keep their own values.
 */
package motion2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

import androidx.constraintlayout.widget.R;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class MotionAttributes {
    /**
     * Maps each R.styleable.Motion index to a case number from 1 to 10; an index missing from the
     * map yields 0 from get, which matches no case and is skipped.
     */
    public static final SparseIntArray attrMap;
    public boolean loaded;
    public int quantizeSteps;
    public String easing;
    public int pathArc;
    public int drawPath = 0;
    public float stagger;
    public float quantizePhase;
    public float rotation;
    public String interpolatorRef;
    public int interpolatorResId;
    /**
     * -2 means interpolatorResId names a resource, -1 means interpolatorRef holds a string spec,
     * and any other value comes straight from an integer attribute.
     */
    public int interpolatorType;
    public int circleAngle;
    public int relativeTo;

    static {
        attrMap = new SparseIntArray();
        attrMap.append(R.styleable.Motion_motionPathRotate, 1);
        attrMap.append(R.styleable.Motion_pathMotionArc, 2);
        attrMap.append(R.styleable.Motion_transitionEasing, 3);
        attrMap.append(R.styleable.Motion_drawPath, 4);
        attrMap.append(R.styleable.Motion_animateRelativeTo, 5);
        attrMap.append(R.styleable.Motion_animateCircleAngleTo, 6);
        attrMap.append(R.styleable.Motion_motionStagger, 7);
        attrMap.append(R.styleable.Motion_quantizeMotionSteps, 8);
        attrMap.append(R.styleable.Motion_quantizeMotionPhase, 9);
        attrMap.append(R.styleable.Motion_quantizeMotionInterpolator, 10);
    }

    public final void copyFrom(MotionAttributes anotherAttributes) {
        loaded = anotherAttributes.loaded;
        relativeTo = anotherAttributes.relativeTo;
        easing = anotherAttributes.easing;
        pathArc = anotherAttributes.pathArc;
        drawPath = anotherAttributes.drawPath;
        rotation = anotherAttributes.rotation;
        stagger = anotherAttributes.stagger;
    }

    public final void load(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Motion);
        loaded = true;
        // getIndexCount counts only attributes set in attrs, so absent attributes leave their
        // fields untouched.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);

            switch (attrMap.get(attr)) {
                case 1:
                    rotation = a.getFloat(attr, rotation);
                    break;
                case 2:
                    pathArc = a.getInt(attr, pathArc);
                    break;
                case 3:
                    // A string value is kept as the easing spec as written; any other value is
                    // used as an index into Easing.NAMED_EASING, so 0 selects its first entry.
                    if (a.peekValue(attr).type == TypedValue.TYPE_STRING) {
                        easing = a.getString(attr);
                    } else {
                        easing = Easing.NAMED_EASING[a.getInteger(attr, 0)];
                    }
                    break;
                case 4:
                    drawPath = a.getInt(attr, 0);
                    break;
                case 5:
                    relativeTo = ResourceHelper.lookupId(a, attr, relativeTo);
                    break;
                case 6:
                    circleAngle = a.getInteger(attr, circleAngle);
                    break;
                case 7:
                    stagger = a.getFloat(attr, stagger);
                    break;
                case 8:
                    quantizeSteps = a.getInteger(attr, quantizeSteps);
                    break;
                case 9:
                    quantizePhase = a.getFloat(attr, quantizePhase);
                    break;
                case 10:
                    TypedValue type = a.peekValue(attr);
                    if (type.type == TypedValue.TYPE_REFERENCE) {
                        interpolatorResId = a.getResourceId(attr, -1);
                        // A reference that resolves to no resource leaves interpolatorType
                        // unchanged while interpolatorResId becomes -1.
                        if (interpolatorResId == -1) break;
                        interpolatorType = -2;
                    } else if (type.type == TypedValue.TYPE_STRING) {
                        interpolatorRef = a.getString(attr);
                        // A slash after the first character, as in "@anim/x", marks a resource
                        // path that is resolved to an id; a string such as "easeIn" has no slash
                        // and is kept as a spec with type -1.
                        if (interpolatorRef.indexOf("/") > 0) {
                            interpolatorResId = a.getResourceId(attr, -1);
                            interpolatorType = -2;
                        } else {
                            interpolatorType = -1;
                        }
                    } else {
                        // Enum or integer values are read directly, with the current
                        // interpolatorResId as the fallback default.
                        interpolatorType = a.getInteger(attr, interpolatorResId);
                    }
                    break;
            }
        }
        // Recycling returns the TypedArray to the framework for reuse, so it must not be read
        // after this call.
        a.recycle();
    }
}
