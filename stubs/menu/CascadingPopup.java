// Stand-in for AppCompat's CascadingMenuPopup (renamed menu.CascadingPopup): the popup that shows a
// menu and its open submenus side by side. It keeps the menus now showing, outermost first, and the
// main-thread handler that posts the delayed opening of a submenu.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Object> showingMenus = new ArrayList<Object>();
}
