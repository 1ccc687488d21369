// Stand-in for AppCompat's MenuPopupHelper (renamed app.menu.MenuPopupController): shows a menu in
// a popup; when the popup goes away it forgets it and tells its own dismiss listener.
package app.menu;

import android.widget.PopupWindow;

public class MenuPopupController {
    public PopupWindow.OnDismissListener onDismissListener;
    public Object popup;

    public void onPopupDismissed() {
        popup = null;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
