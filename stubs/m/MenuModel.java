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
}
