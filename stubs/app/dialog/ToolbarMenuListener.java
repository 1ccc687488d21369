// Stand-in for AppCompat's ToolbarActionBar menu clicker (renamed app.dialog.ToolbarMenuListener):
// the item click listener an action bar drawn by a Toolbar sets on it, passing each item to the
// window callback.
package app.dialog;

import android.view.MenuItem;

public final class ToolbarMenuListener implements android.widget.Toolbar.OnMenuItemClickListener {

    public final ToolbarMenuBar actionBar;

    public ToolbarMenuListener(ToolbarMenuBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return actionBar.windowCallback.onMenuItemSelected(0, item);
    }
}
