// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (renamed app.menu.CascadingMenuEntry): one menu of a cascade and the list window showing it.
package app.menu;

import app.dispatch2.PopupListWindow;

public class CascadingMenuEntry {
    public final PopupListWindow popup;
    public final Object menu;

    public CascadingMenuEntry(PopupListWindow popup, Object menu) {
        this.popup = popup;
        this.menu = menu;
    }
}
