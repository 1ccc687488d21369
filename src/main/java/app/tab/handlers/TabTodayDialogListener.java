/*
 * Handles item-purchase results and refreshes for the Today tab. An index of 10 reports that the
 * item was applied, waits one second and then reloads the today event, list and state; 11 reports
 * that the group already uses the item; -1 shows a server error; any other index is ignored.
 * refresh reloads the today event, the list data and the event list.
 */
package app.tab.handlers;

import app.ui.Refreshable;

import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import app.util.IndexSelectionListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class TabTodayDialogListener implements IndexSelectionListener, Refreshable {
    public final FCTabTodayActivity activity;
    public TabTodayDialogListener(FCTabTodayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onIndexSelected(int index) {
        final FCTabTodayActivity activity = this.activity;

        try {
            if (index == 10) {
                PurchaseHelper.showPurchaseError(activity, "아이템이 적용되었습니다.");
                // The one-second sleep blocks whatever thread called this, which can be the UI
                // thread, before the reload starts.
                Thread.sleep(1000L);
                activity.loadTodayEvent();
                activity.reloadData();
                activity.reloadTodayState();
            } else if (index == 11) {
                PurchaseHelper.showPurchaseError(activity, "아이템을\n이미 사용중인 모임입니다.");
            } else if (index == -1) {
                PurchaseHelper.showServerError(activity);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    @Override
    public void refresh() {
        final FCTabTodayActivity activity = this.activity;
        activity.loadTodayEvent();
        activity.reloadData();
        activity.loadTodayEvents();
    }
}
