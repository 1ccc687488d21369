/*
 * Answers a dialog button on the tab bar screen. Mode 0 sets contextMenuMode to 110 and opens a
 * context menu on the window's content view, and any other mode opens the settings screen through
 * PermissionHelper. The dialog and the pressed button are not read.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.View;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import app.util.PermissionHelper;

public final class TabBarClickListener2 implements DialogInterface.OnClickListener {

    public final int mode;
    public final FCTabBarFragmentActivity activity;

    public TabBarClickListener2(FCTabBarFragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Set before the menu is registered and opened, so any code that reads
                // contextMenuMode while building the menu already sees 110.
                activity.contextMenuMode = 110;
                View decorView = activity.getWindow().getDecorView();
                View view = decorView.findViewById(android.R.id.content);
                activity.registerForContextMenu(view);
                activity.openContextMenu(view);
                break;
            }
            default:
                PermissionHelper.openSettings(activity);
                break;
        }
    }
}
