// Stands in for androidx.appcompat's AppCompatDelegateImpl (not public in the served jar), as the
// app's menu callbacks read it: l its window; q (checkCloseActionMenu) tells the window callback
// that the action menu closed; p and r (callOnPanelClosed, closePanel) close one of its panels L.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public class i0_2 {
    public Window l;
    // F: the window has an action bar; Q: the activity is destroyed; L: its panels.
    public boolean F;
    public boolean Q;
    public h0_2[] L;

    // callOnPanelClosed: tells the window callback that the panel's menu closed.
    public void p(int featureId, h0_2 panel, android.view.Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.h;
        }
        Window.Callback callback = l.getCallback();
        if (!Q && callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    // closePanel: closes the panel, telling the window callback when asked to.
    public void r(h0_2 panel, boolean doCallback) {
        if (doCallback) {
            p(panel.a, panel, null);
        }
    }

    public void q(MenuBuilder menu) {
        Window.Callback callback = l.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
