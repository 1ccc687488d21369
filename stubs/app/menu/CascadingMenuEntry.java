// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (renamed app.menu.CascadingMenuEntry): one menu of a cascade and the list window showing it.
package app.menu;

import androidx.appcompat.widget.ListPopupWindow;

public class CascadingMenuEntry {
    public final ListPopupWindow popup;
    public final Object menu;

    public CascadingMenuEntry(ListPopupWindow popup, Object menu) {
        this.popup = popup;
        this.menu = menu;
    }
}
