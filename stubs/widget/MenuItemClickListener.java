// Stand-in for AppCompat's MenuBuilder.Callback (renamed widget.MenuItemClickListener): told when a
// menu item is selected and when the menu's mode changes.
package widget;

import android.view.MenuItem;

import menu.MenuBuilder;

public interface MenuItemClickListener {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
