// Stands in for ViewPager's end-scroll Runnable (app.ble.TaskRunnable id 7): setScrollState and
// populate are package-private in the served jar.
package androidx.viewpager.widget;

public final class ViewPagerTasks {
    public static void setScrollState(ViewPager pager, int state) {
        pager.setScrollState(state);
    }

    public static void populate(ViewPager pager) {
        pager.populate();
    }
}
