// Stand-in for AppCompat's MenuItemImpl: one item of a MenuBuilder. AppCompat makes the instances.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public abstract class MenuItemImpl implements MenuItem {
}
