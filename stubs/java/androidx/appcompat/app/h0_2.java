// Stands in for an androidx.appcompat internal, AppCompatDelegateImpl.PanelFeatureState (not public
// in the served jar): a window panel, its feature id and its menu. DispatchHandler's menu callback
// looks panels up by menu.
package androidx.appcompat.app;

import androidx.appcompat.view.menu.MenuBuilder;

public final class h0_2 {
    public int a;
    public MenuBuilder h;
}
