// Stand-in for AppCompat's StandardMenuPopup (renamed app.menu.SinglePopupMenu): a menu shown in one list window under its anchor.
package app.menu;

import android.view.View;

import app.dispatch2.PopupListWindow;

public class SinglePopupMenu {
    public final PopupListWindow popup;
    public View shownAnchorView;

    public SinglePopupMenu(PopupListWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
