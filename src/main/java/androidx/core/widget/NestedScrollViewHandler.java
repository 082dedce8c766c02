package androidx.core.widget;

/**
 * Is handed a NestedScrollView; NotificationAccessHelper does nothing with it.
 */
public interface NestedScrollViewHandler {
    void handleView(NestedScrollView nestedScrollView);
}
