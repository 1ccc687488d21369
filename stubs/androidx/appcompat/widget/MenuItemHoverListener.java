// Stand-in for AppCompat's MenuItemHoverListener: told when the pointer enters or leaves a menu
// item.
package androidx.appcompat.widget;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItem item);
}
