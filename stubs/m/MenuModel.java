// Stand-in for AppCompat's MenuBuilder (renamed m.MenuModel): the menu model that panels and
// toolbars show; it tells its callback when an item is picked or the presentation changes.
package m;

import android.view.Menu;

public abstract class MenuModel implements Menu {

    private MenuCallback callback;

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public MenuCallback getCallback() {
        return callback;
    }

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

    /** An item changed: told to the callback now, or once dispatching starts again. */
    public void onItemsChanged() {
        if (!dispatchingItemsChanged) {
            itemsChangedWhileStopped = true;
        }
    }
}
