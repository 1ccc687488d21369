/*
 * Callback object for FCEventActivity whose dismiss behaviour depends on mode. As an item filter
 * it starts task 16 for a group member with the flag "Y" and logs an analytics event. On
 * completion it schedules a TaskRunnable with code 16 on the activity's UI thread.
 */
package app.handlers;

import app.base.TaskRunnable;
import app.check.MiscUtils;
import app.model.GroupMember;
import app.ui.DismissListener;
import app.ui.ItemFilter;
import app.util.CompletionCallback;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;

public final class EventActivityListener
        implements DismissListener, CompletionCallback, ItemFilter {
    public final int mode;
    public final FCEventActivity activity;

    public EventActivityListener(FCEventActivity that, int mode) {
        this.mode = mode;
        this.activity = that;
    }

    @Override
    public void onDismiss() {
        switch (mode) {
            case 0:
                boolean needsRefresh = FCEventActivity.needsRefresh;
                break;
            default:
                // Non-zero modes drop the activity's reference to its pending task, while mode 0
                // changes nothing on the activity.
                activity.pendingTask = null;
                break;
        }
    }

    @Override
    public boolean matches(GroupMember item) {
        try {
            activity.executeCancellable(16, item, "Y");
            String eventName = "group";
            String actionName = null;
            // The analytics value records whether the member's state permits rejoining: a yes flag
            // gives permitRejoinY, and anything else gives permitRejoinN.
            if (MiscUtils.isYesFlag(item.state.permitRejoin)) {
                actionName = "permitRejoinY";
            } else {
                actionName = "permitRejoinN";
            }
            activity.analytics.logEvent("somoim_android_2022",
                    SomoimHelper.buildSingleParamBundle(eventName, actionName));
            // True means task 16 was called and the event was logged. A throw from either is
            // logged and yields false.
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public void onComplete() {
        // Wraps this listener with code 16 so the follow-up work runs on the activity's UI thread
        // instead of the thread that called onComplete.
        TaskRunnable task = new TaskRunnable(
                16, this);
        activity.runOnUiThread(task);
    }

}
