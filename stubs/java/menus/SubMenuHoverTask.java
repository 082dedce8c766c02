// Stands in for CascadingMenuPopup's delayed hover task (not public in the served appcompat jar):
// closes the panel after the hovered one, then opens the hovered item's submenu.
package menus;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class SubMenuHoverTask implements Runnable {
    public final Object listener;
    public final MenuPanel next;
    public final MenuItem item;
    public final MenuBuilder menu;

    public SubMenuHoverTask(Object listener, MenuPanel next, MenuItem item, MenuBuilder menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
