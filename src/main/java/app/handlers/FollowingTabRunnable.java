/*
 * Runs one of three tab jobs on the following screen, picked by the action code, against the lists
 * the activity holds. Tab 0 pairs recyclerView with recyclerAdapter, and tab 1 pairs recyclerView3
 * with adapter. Each job reads currentTab when it runs, so it acts on the tab that is current when
 * the runnable executes, not when it was created.
 */
package app.handlers;

import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCFollowingActivity;
import android.view.View;

public final class FollowingTabRunnable implements Runnable {
    public final int action;
    public final FCFollowingActivity activity;

    public FollowingTabRunnable(FCFollowingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        FCFollowingActivity following = this.activity;
        switch (action) {
            case 0:
                // Action 0 scrolls only the current tab's list back to its first item; a tab other
                // than 0 or 1 does nothing, and any exception is logged rather than thrown.
                try {
                    int i = following.currentTab;
                    if (i == 0) {
                        following.recyclerView.scrollToPosition(0);
                        return;
                    } else if (i == 1) {
                        following.recyclerView3.scrollToPosition(0);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                following.updateTabTitles();
                return;
            default:
                try {
                    // Both lists are hidden first so that only the current tab's list ends up
                    // visible; if currentTab is neither 0 nor 1, both stay hidden and neither
                    // adapter is refreshed.
                    following.recyclerView.setVisibility(View.GONE);
                    following.recyclerView3.setVisibility(View.GONE);
                    int i2 = following.currentTab;
                    if (i2 == 0) {
                        following.recyclerView.setVisibility(View.VISIBLE);
                        following.recyclerAdapter.refresh();
                        return;
                    } else if (i2 == 1) {
                        following.recyclerView3.setVisibility(View.VISIBLE);
                        following.adapter.refresh();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
        }
    }
}
