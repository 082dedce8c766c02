package androidx.recyclerview.widget;

/**
 * The items of a WheelView: b() is how many there are.
 */
public interface x0_2 {
    int b();
}
