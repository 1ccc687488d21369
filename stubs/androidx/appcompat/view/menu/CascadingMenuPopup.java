// Stand-in for AppCompat's CascadingMenuPopup: the popup that shows a menu and its open submenus
// side by side. It keeps the menus now showing, outermost first, and the main-thread handler that
// posts the delayed opening of a submenu.
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<Object> showingMenus = new ArrayList<Object>();

    // The view the menus were shown from.
    public View shownAnchorView;

    public boolean isShowing() {
        return !showingMenus.isEmpty();
    }

    /** Closes the menus, innermost first. */
    public void dismiss() {
        for (int i = showingMenus.size() - 1; i >= 0; i--) {
            Object entry = showingMenus.get(i);
            if (entry instanceof app.menu.CascadingMenuEntry) {
                ((app.menu.CascadingMenuEntry) entry).popup.dismiss();
            }
        }
        showingMenus.clear();
    }
}
