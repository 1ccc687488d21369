// Stand-in for AppCompat's ListPopupWindow (renamed app.dispatch2.PopupListWindow): a list shown
// in a PopupWindow; resizeTask re-measures it, posted on handler while a touch or scroll lasts.
package app.dispatch2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

public class PopupListWindow {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupWindow popup;
    public final PopupDismissTask resizeTask = new PopupDismissTask(this);
    // A modal popup keeps its place while the window's layout changes.
    public boolean modal;
    public View anchorView;

    public PopupListWindow(PopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the popup under its anchor, or moves it there when it already shows. */
    public void show() {
        if (popup == null || anchorView == null) {
            return;
        }
        if (popup.isShowing()) {
            popup.update(anchorView, -1, -1);
        } else {
            popup.showAsDropDown(anchorView);
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
