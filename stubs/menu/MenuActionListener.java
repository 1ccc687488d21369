// Stand-in for AppCompat's MenuItemHoverListener (renamed menu.MenuActionListener): told when the
// pointer enters or leaves a menu item.
package menu;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuActionListener {
    void dispatchItem(MenuBuilder menu, MenuItemImpl item);

    void cancelPendingMenu(MenuBuilder menu, MenuItem item);
}
