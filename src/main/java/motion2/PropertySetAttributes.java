/*
 * Reads the PropertySet styleable attributes (alpha, visibility, visibility mode and motion
 * progress) into public fields and marks the object as loaded. Only the attributes present in
 * attrs are visited, and each read falls back to the field's current value.
 */
package motion2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.R;

public final class PropertySetAttributes {
    public boolean loaded;
    public float alpha;
    public int visibility;
    public int visibilityMode;
    public float progress;

    public final void load(Context context, AttributeSet attrs) {
        TypedArray set = context.obtainStyledAttributes(attrs, R.styleable.PropertySet);
        loaded = true;
        int N = set.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = set.getIndex(i);
            if (attr == R.styleable.PropertySet_android_alpha) {
                alpha = set.getFloat(attr, alpha);
            } else if (attr == R.styleable.PropertySet_android_visibility) {
                visibility = set.getInt(attr, visibility);
                // The raw XML enum is used as an index into ResourceHelper.visibilityFlags, and
                // the entry found there is what gets stored.
                visibility = ResourceHelper.visibilityFlags[visibility];
            } else if (attr == R.styleable.PropertySet_visibilityMode) {
                visibilityMode = set.getInt(attr, visibilityMode);
            } else if (attr == R.styleable.PropertySet_motionProgress) {
                progress = set.getFloat(attr, progress);
            }
        }

        set.recycle();
    }
}
