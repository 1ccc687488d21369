/*
 * Applies one drawer action to an FCPrivateChatActivity, picked by the mode fixed at construction.
 * Mode 0 toggles the drawer, 1 refreshes the right drawer adapter, 2 closes the drawer if it is
 * open, and any other value opens it.
 */
package app.handlers;

import app.base.SectionListAdapter;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

import java.lang.ref.WeakReference;

public final class ActivityTaskRunnable implements Runnable {
    public final int mode;
    public final FCPrivateChatActivity activity;

    public ActivityTaskRunnable(FCPrivateChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FCPrivateChatActivity activity = this.activity;

        switch (mode) {
            case 0: {
                WeakReference reference = FCPrivateChatActivity.instance;
                activity.toggleDrawer();
                break;
            }
            case 1: {
                SectionListAdapter adapter = activity.rightDrawerAdapter;
                // The right drawer adapter may not exist yet; in that case mode 1 does nothing.
                if (adapter != null) {
                    adapter.refresh();
                }
                break;
            }
            case 2: {
                WeakReference reference = FCPrivateChatActivity.instance;
                activity.closeDrawerIfOpen();
                break;
            }
            // Every mode other than 0, 1 and 2, negative values included, opens the drawer.
            default: {
                WeakReference reference = FCPrivateChatActivity.instance;
                activity.openDrawer();
                break;
            }
        }
    }
}
