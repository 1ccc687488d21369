// Stand-in for AppCompat's MenuBuilder: the menu model behind toolbars, panels and popups, with the
// Callback type that AppCompat tells of a picked item or a changed presentation. Only the calls the app's code
// makes on it are declared; AppCompat makes the instances.
package androidx.appcompat.view.menu;

import android.view.Menu;
import android.view.MenuItem;

public abstract class MenuBuilder implements Menu {
    /** Closes this menu, and with closeAllMenus its parents too. */
    public abstract void close(boolean closeAllMenus);

    /** Performs the item's action (opening its submenu if it has one); flags as in AppCompat. */
    public abstract boolean performItemAction(MenuItem item, int flags);

    private boolean dispatchingItemsChanged = true;
    private boolean itemsChangedWhileStopped;

    /** Holds back item-change notices until startDispatchingItemsChanged. */
    public void stopDispatchingItemsChanged() {
        if (dispatchingItemsChanged) {
            dispatchingItemsChanged = false;
            itemsChangedWhileStopped = false;
        }
    }

    public void startDispatchingItemsChanged() {
        dispatchingItemsChanged = true;
        if (itemsChangedWhileStopped) {
            itemsChangedWhileStopped = false;
            onItemsChanged();
        }
    }

    /** An item changed: noted while dispatching is stopped, replayed by startDispatchingItemsChanged. */
    public void onItemsChanged() {
        if (!dispatchingItemsChanged) {
            itemsChangedWhileStopped = true;
        }
    }

    /** MenuBuilder.Callback: told when a menu item is selected and when the menu's mode changes. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
