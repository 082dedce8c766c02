// Stands in for androidx.appcompat's DropDownListView (not public in the served jar): the list
// whose hover Runnable (app.ble.TaskRunnable id 2) clears l, its pending runnable, and refreshes
// the drawable state.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class s1_2 extends ListView {
    public Object l;

    public s1_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
