// Stand-in for AppCompat's ToolbarActionBar (renamed app.bar.ToolbarMenuHost): the action bar
// drawn by a Toolbar, whose options menu the window callback fills.
package app.bar;

import android.view.Menu;
import android.view.Window;

public class ToolbarMenuHost {
    public final Window.Callback windowCallback;
    private final Menu menu;

    public ToolbarMenuHost(Menu menu, Window.Callback windowCallback) {
        this.menu = menu;
        this.windowCallback = windowCallback;
    }

    public Menu getMenu() {
        return menu;
    }
}
