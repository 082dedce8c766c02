// Stands in for androidx.core's ListViewAutoScrollHelper (its AutoScrollHelper fields are not
// public in the served jar), as app.ble.TaskRunnable id 4 reads it: o animating, m needs reset, n
// needs cancel, a the scroller, c the target view and q the same view as a ListView.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public final class h_2 {
    public boolean m;
    public boolean n;
    public boolean o;
    public a_2 a;
    public View c;
    public ListView q;

    /** Whether the list can still scroll the way the scroller moves. */
    public final boolean e() {
        int direction = (int) Math.signum(a.d);
        return direction != 0 && q.canScrollList(direction);
    }
}
