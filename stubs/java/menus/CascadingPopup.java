// Stands in for androidx.appcompat's CascadingMenuPopup (not public in the served jar), as its hover
// listener (TaggedCallback) reads it: the handler of the submenu hover tasks and the panels shown.
package menus;

import android.os.Handler;

import java.util.ArrayList;

public final class CascadingPopup {
    public Handler hoverHandler;
    public ArrayList showingMenus;
}
