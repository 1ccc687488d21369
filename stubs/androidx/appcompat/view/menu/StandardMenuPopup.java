// Stand-in for AppCompat's StandardMenuPopup: a menu shown in one list window under its anchor.
package androidx.appcompat.view.menu;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public class StandardMenuPopup {
    public final ListPopupWindow popup;
    public View shownAnchorView;

    public StandardMenuPopup(ListPopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
