package app.util;

import android.view.MenuItem;

/** Holds a show-as-action value with a title, and applies show-as-action flags to menu items. */
public final class MenuItemHelper {
    /** The show-as-action value passed to the constructor. */
    public final int actionCopy;

    /** The show-as-action value passed to the constructor. */
    public final int action;

    /** The label shown for the menu item. */
    public final String title;

    /**
     * Creates a menu item definition.
     *
     * @param action  show-as-action value such as {@code MenuItem.SHOW_AS_ACTION_ALWAYS}
     * @param title   menu item title text
     */
    public MenuItemHelper(int action, String title) {
        // Both fields hold the same value and are final, so they can never drift apart.
        this.action = action;
        this.actionCopy = action;
        this.title = title;
    }

    /**
     * Applies the show-as-action flags to a menu item when the item is not null.
     *
     * @param param     show-as-action flag value
     * @param presenter menu item to update
     */
    public static void setShowAsAction(int param, MenuItem presenter) {
        // A null item is ignored, so callers can pass an item that may be absent.
        if(presenter == null) {
            return;
        }
        presenter.setShowAsAction(param);
    }
}
