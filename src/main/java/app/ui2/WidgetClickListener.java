package app.ui2;

import android.app.Activity;

/**
 * The title bar's left button (CommonHeadView). Unless a screen says otherwise, it closes the
 * screen.
 */
public interface WidgetClickListener {
    default void onClick() {
        ((Activity) this).finish();
    }
}
