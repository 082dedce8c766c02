package motion2;

import android.content.res.TypedArray;
import android.view.View;

/**
 * What the attribute readers share (ConstraintSet keeps these private): the visibility flags that
 * an XML enum index stands for, and a reference read as an id or, failing that, as an int.
 */
public final class ResourceHelper {
    public static final int[] visibilityFlags = {View.VISIBLE, View.INVISIBLE, View.GONE};

    public static int lookupId(TypedArray a, int index, int def) {
        int id = a.getResourceId(index, def);
        if (id == -1) {
            id = a.getInt(index, -1);
        }
        return id;
    }
}
