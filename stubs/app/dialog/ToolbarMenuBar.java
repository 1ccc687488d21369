// Stand-in for AppCompat's ToolbarActionBar (renamed app.dialog.ToolbarMenuBar): an action bar
// drawn by a Toolbar (through its DecorToolbar wrapper), whose menu events go to the window
// callback.
package app.dialog;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuBar {

    public final DecorToolbar decorToolbar;

    public final Window.Callback windowCallback;

    public ToolbarMenuBar(Toolbar toolbar, Window.Callback windowCallback) {
        this.decorToolbar = new DecorToolbar(toolbar);
        this.windowCallback = windowCallback;
    }

    /** Stand-in for AppCompat's ToolbarWidgetWrapper: the Toolbar behind the action bar. */
    public static final class DecorToolbar {

        public final Toolbar toolbar;

        public DecorToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }
}
