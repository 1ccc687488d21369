/*
 * Click listener that the Today tab adapter creates, with mode choosing the action. Mode 0 opens
 * the location picker for a result, mode 1 shows the activity's current today event, mode 2 shows
 * the event behind the clicked row, and any other mode asks the worker for the next page. The
 * first three catch and log exceptions; the paging branch does not.
 */
package app.tab.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import app.base.BaseActivity;
import app.db.TodayEventInfosHelper;
import app.model.GroupEvent;

import app.util.SomoimHelper;

public final class TabTodayButtonListener implements View.OnClickListener {
    public final int mode;
    public final TodayTabAdapter owner;
    public TabTodayButtonListener(TodayTabAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0: {
                final BaseActivity activity = this.owner.activity;
                try {
                    // Request code 3 is passed both to the intent factory and to launchForResult,
                    // so the result comes back under that code.
                    activity.launchForResult(FCSelectLocationActivity.createIntent(3, activity, null), 3, null);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 1: {
                final TodayTabAdapter adapter = this.owner;
                try {
                    final FCTabTodayActivity activity = adapter.activity;
                    GroupEvent todayEvent = activity.todayEvent;
                    // With no current today event, the click does nothing.
                    if (todayEvent != null) {
                        FCTabTodayActivity.showEventPopup2(activity, todayEvent);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 2: {
                // The clicked view's id is used as the index into activity.events, so rows must
                // set their id to their position.
                int resId = view.getId();
                final FCTabTodayActivity activity = this.owner.activity;

                try {
                    GroupEvent event = (GroupEvent) activity.events.get(resId);
                    String groupId = event.groupId;

                    GroupEvent todayEventInfo = TodayEventInfosHelper.getTodayEventInfo();
                    // If the stored today event belongs to the same group as the clicked event,
                    // that stored copy is shown; otherwise the list entry is shown.
                    if (todayEventInfo != null && todayEventInfo.groupId.equals(groupId)) {
                        FCTabTodayActivity.showEventPopup2(activity, todayEventInfo);
                    } else {
                        FCTabTodayActivity.showEventPopup2(activity, event);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                TodayTabAdapter adapter = this.owner;
                BaseActivity activity = adapter.activity;
                // Marks the last feed row as the latest load position before the worker task 4
                // runs, in the same way the home feed records the row that triggered paging.
                activity.dataModel.latestGetMorePosition = adapter.feedItemCount - 1;
                activity.runOnWorker(4);
                break;
            }
        }

    }
}
