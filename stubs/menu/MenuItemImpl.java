// Stand-in for AppCompat's MenuItemImpl (renamed menu.MenuItemImpl): one item of a MenuBuilder.
// AppCompat makes the instances.
package menu;

import android.view.MenuItem;

public abstract class MenuItemImpl implements MenuItem {
}
