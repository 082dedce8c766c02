package androidx.recyclerview.widget;

/**
 * The items of a WheelView: getItemsCount() is how many there are.
 */
public interface WheelAdapter {
    int getItemsCount();
}
