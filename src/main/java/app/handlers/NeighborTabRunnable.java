/*
 * Performs one of three follow-up actions on the neighbor tab screen, chosen by the type code.
 * Type 0 dismisses the open action popup, type 1 rebuilds the group map from the local database
 * and reloads, and any other code reloads only the join state. Types 0 and 1 catch and log their
 * own failures.
 */
package app.handlers;

import android.app.Activity;

import app.db.GroupInfoHelper;
import app.model.ChatIdMap;
import app.ui.ActivityHolder;
import app.ui.DismissTask;
import com.dralevel.somoim.helper.FCLog;

import com.dralevel.somoim.ui.FCTabNeighborActivity;

public final class NeighborTabRunnable implements Runnable {
    public final int type;
    public final FCTabNeighborActivity activity;

    public NeighborTabRunnable(FCTabNeighborActivity host, int type) {
        this.type = type;
        activity = host;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    ActivityHolder popup = activity.actionPopup;
                    if (popup != null) {
                        DismissTask task = new DismissTask(popup, 0);
                        try {
                            // The dismiss task is posted to the UI thread of the activity the
                            // popup belongs to; if that activity is null nothing is posted, but
                            // the popup reference is still cleared.
                            Activity host = (FCTabNeighborActivity) popup.activity;
                            if (host != null) {
                                host.runOnUiThread(task);
                            }
                        } catch (java.lang.Exception e) {
                            FCLog.exLog(e);
                        }
                        // Reached even when posting the dismissal failed, because the inner catch
                        // lets execution continue to this line.
                        activity.actionPopup = null;
                    }
                } catch (java.lang.Exception e) {
                    FCLog.exLog(e);
                }
                break;
            case 1:
                try {
                    // Loads every group_infos row whose group_type is not 3 and keys the result by
                    // id; the three calls after it run in order, and they are skipped if any
                    // earlier step throws.
                    activity.groupInfoMap = ChatIdMap
                            .mapById(GroupInfoHelper.getInstance().queryGroups(
                                    "SELECT * FROM group_infos WHERE group_type != 3", null,
                                    false));
                    activity.loadJoinState();
                    activity.removeCurrentTei();
                    activity.reloadData();
                    break;
                } catch (java.lang.Exception e) {
                    FCLog.exLog(e);
                }
                break;
            default:
                // Any type other than 0 and 1 only reloads the join state, with no exception
                // handling.
                boolean z = FCTabNeighborActivity.needsRefresh;
                activity.loadJoinState();
                break;
        }
    }
}
