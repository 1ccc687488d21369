/*
 * Runnable posted by the Today tab callbacks, with mode choosing the work and deciding the type of
 * the payload. Mode 0 expects TabTodayCallbacks and finishes a photo upload; any other mode
 * expects the activity itself, clears the tab badge and reloads the data.
 */
package app.tab.handlers;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import app.util.SomoimHelper;

public final class TabTodayRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public TabTodayRunnable(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }
    @Override
    public final void run() {
        // Passing the wrong payload type for the mode throws a ClassCastException; only the
        // default branch catches it.
        switch(mode) {
            case 0: {
                TabTodayCallbacks cb = (TabTodayCallbacks) payload;
                FCTabTodayActivity activity = cb.activity;
                // The photo upload is cleared first. uploadType then picks the purchase
                // flow (1) or joining the event in a popup that is still showing (2).
                activity.splashController = null;
                if(activity.uploadType  == 1){
                    FCTabTodayActivity.showTodayEventPopup(activity);
                }
                
                else if(activity.uploadType  == 2) {
                    // The save runs only if the popup still exists and its window is showing, so
                    // closing it during the upload cancels the join.
                    if (activity.eventPopup != null && activity.eventPopup.popupWindow.isShowing()) {
                        activity.eventPopup.onSaveClicked();
                    }
                }
                break;
            }
            default: {
                // In this mode the payload is the activity itself, not a callbacks object.
                final FCTabTodayActivity activity = (FCTabTodayActivity) payload;
                try {
                    // The badge is set to zero before the reload, and the tab bar badges are
                    // refreshed after it.
                    FCTabBarFragmentActivity.updateBadge(0, 0);
                    activity.reloadData();
                    app.util.BadgeCounter.refreshTabBarBadges();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
