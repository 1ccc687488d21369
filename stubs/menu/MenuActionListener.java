// Stand-in for AppCompat's MenuItemHoverListener (renamed menu.MenuActionListener): told when the
// pointer enters or leaves a menu item.
package menu;

import android.view.MenuItem;

public interface MenuActionListener {
    void dispatchItem(MenuBuilder menu, MenuItemImpl item);

    void cancelPendingMenu(MenuBuilder menu, MenuItem item);
}
