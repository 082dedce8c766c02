// Stands in for CascadingMenuPopup.CascadingMenuInfo (not public in the served appcompat jar): one
// shown panel and its menu.
package menus;

import androidx.appcompat.view.menu.MenuBuilder;

public final class MenuPanel {
    public MenuBuilder menu;
}
