// Stand-in for AppCompat's StandardMenuPopup (renamed app.menu.SinglePopupMenu): a menu shown in one list window under its anchor.
package app.menu;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public class SinglePopupMenu {
    public final ListPopupWindow popup;
    public View shownAnchorView;

    public SinglePopupMenu(ListPopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
