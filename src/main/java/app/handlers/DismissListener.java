/*
 * Reacts to a popup on EventGroupInfoFragment. Dismissing it clears the fragment's popupDialog
 * reference. Refreshing resets the upcoming-event state, rebuilds the tabs and asks the hosting
 * FCEventActivity to reload its event info.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.ui.Refreshable;
import com.dralevel.somoim.ui.FCEventActivity;

public final class DismissListener implements
        Refreshable,
        app.ui.DismissListener {

    public final EventGroupInfoFragment owner;

    public DismissListener(EventGroupInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDismiss() {
        owner.popupDialog = null;
    }

    @Override
    public void refresh() {
        EventGroupInfoFragment self = owner;
        FCEventActivity activity = (FCEventActivity) self.activity;
        // Without an attached activity, refresh changes nothing.
        if (activity == null) {
            Context context = AppContext.appContext;
            return;
        }

        // The cached upcoming events and their visibility flag are cleared before initTabs, so the
        // tabs are rebuilt without them.
        self.upcomingEvents = null;
        self.showUpcoming = false;
        self.initTabs();

        activity = (FCEventActivity) self.activity;
        if (activity != null) {
            activity.refreshEventInfo();
        }
    }

}
