package jb;

import android.view.MenuItem;

/**
 * Action-bar items of the create and report screens.
 */
public final class MenuUtil {
    private MenuUtil() {
    }

    /** Shows item in the action bar itself, not in the overflow menu. */
    public static void showAsAction(MenuItem item) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void showAlways(MenuItem item) {
        showAsAction(item);
    }
}
