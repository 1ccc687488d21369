// Stand-in for AppCompat's MenuBuilder (renamed menu.MenuBuilder): the menu implementation behind
// toolbars and popups. Only the calls the app's code makes on it are declared; AppCompat makes the
// instances.
package menu;

import android.view.Menu;
import android.view.MenuItem;

public abstract class MenuBuilder implements Menu {
    /** Closes this menu, and with closeAllMenus its parents too. */
    public abstract void close(boolean closeAllMenus);

    /** Performs the item's action (opening its submenu if it has one); flags as in AppCompat. */
    public abstract boolean performItemAction(MenuItem item, int flags);
}
