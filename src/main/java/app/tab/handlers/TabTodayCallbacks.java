/*
 * Callback object for the Today tab that serves as completion, list change and dialog listener for
 * one FCTabTodayActivity. Most callbacks reload the activity's today event or list data and log
 * any exception instead of throwing. onComplete hands work back to the UI thread through
 * TabTodayRunnable mode 0, onSelect opens an event popup that onConfirm later updates in place,
 * and onItemStatusChanged chooses follow-up work based on whether a purchased item matches the
 * status.
 */
package app.tab.handlers;

import app.ui.DialogListener;
import app.ui.ListChangeListener;
import app.ui.TodayEventPopup;

import app.util.CompletionCallback;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import app.analytics.BackgroundTask;
import app.base.BaseActivity;
import app.dispatch.ActionRunnable;
import app.model.GroupEvent;
import app.model.LegacyPurchaseReceipt;
import app.model.MoimGroup;
import app.model.UserProfile2;

public final class TabTodayCallbacks implements CompletionCallback, ListChangeListener, DialogListener {
    public final FCTabTodayActivity activity;
    public final int mode;
    public TabTodayCallbacks(FCTabTodayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void onItemRemoved(GroupEvent event) {
        // Both branches remove the event in the same way, so mode does not change this callback.
        switch(mode) {
            default: {
                FCTabTodayActivity.removeEvent(activity, event);
                break;
            }
            case 1: {
                FCTabTodayActivity.removeEvent(activity, event);
                break;
            }
        }
    }

    @Override
    public void onComplete() {
        // Completion can arrive off the UI thread, so the follow-up is posted as TabTodayRunnable
        // mode 0 with this object as payload, which gives it access to the activity.
        TabTodayRunnable runnable = new TabTodayRunnable(0, this);
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onRetry() {
        // A retry restarts the photo upload with type 2.
        FCTabTodayActivity.startPhotoUpload(activity, 2);
    }

    @Override
    public void onItemAdded(GroupEvent event) {
        final FCTabTodayActivity activity = this.activity;
        try {
            // The event is updated before the list is reloaded so the reloaded rows include it.
            activity.updateEvent(event);
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onError(GroupEvent event, String message) {
        final FCTabTodayActivity activity = this.activity;
        try {
            // On error the today event is loaded again before the event is updated and the list
            // reloaded, so the screen returns to a consistent state.
            activity.loadTodayEvent();
            activity.updateEvent(event);
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onResult(String userId, MoimGroup group) {
        final FCTabTodayActivity activity = this.activity;
        // Opens the profile screen for the user id alone; the group argument is not used.
        UserProfile2 userProfile = new UserProfile2(userId);
        FCProfileActivity.openFeedProfile(activity, 32, userProfile, null);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefresh() {
        final BaseActivity activity = this.activity;
        try {
            // Same location picker as the button listener, but with request code 4, so its result
            // is handled apart from code 3.
            activity.launchForResult(FCSelectLocationActivity.createIntent(4, activity, null), 4, null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onItemStatusChanged(final GroupEvent event, final int status) {
        final FCTabTodayActivity activity = this.activity;
        try {
            activity.loadTodayEvent();
            activity.reloadData();
            activity.reloadTodayState();
            // After reloading all state, a purchased item matching the status leads to a
            // BackgroundTask (27); with no match, an ActionRunnable (29) runs instead, both posted
            // to the UI thread.
            LegacyPurchaseReceipt ownerData = SomoimHelper.findTodayItemByType(status);
            if (ownerData != null) {
                activity.runOnUiThread(new BackgroundTask(27, activity, event, ownerData, false));
            } else {
                activity.runOnUiThread(new ActionRunnable(activity, event, status, 29, false));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    @Override
    public void onSelect(GroupEvent event) {
        final FCTabTodayActivity activity = this.activity;
        try {
            // The new popup is stored on the activity so that onConfirm and TabTodayRunnable can
            // reach the one that is showing.
            activity.eventPopup = new TodayEventPopup(1, activity, event, activity.popupCallbacks);
            activity.eventPopup.show();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onOpen(GroupEvent event) {
    }

    @Override
    public void onConfirm(final GroupEvent event) {
        final FCTabTodayActivity activity = this.activity;
        try {
            // Rebinds the open popup to the confirmed event only if both exist; the list update
            // after it still runs when the event is null.
            if (activity.eventPopup != null && event != null) {
                activity.eventPopup.todayEvent = event;
                activity.eventPopup.bindViews();
            }
            activity.updateEvent(event);
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onDismiss() {
    }
}
