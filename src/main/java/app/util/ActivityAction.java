/*
 * Shows a message dialog or asks the server to drop a kept group, depending on the mode given at
 * construction. Mode 0 shows a single-button, non-cancelable dialog on the stored activity, using
 * the argument as the message. Any other mode sends the argument as a group id to the unkeep
 * endpoint. On success it removes the local keep row, raises reload flags on three screens,
 * rebuilds the cached group store and sends a notification broadcast. Failures end in a logged
 * exception, a silent return, or a server-error dialog.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;

import org.json.JSONObject;

import app.core.AppContext;
import app.core.DialogClickListener;
import app.db.KeepGroupDbHelper;
import app.model.ChatIdMap;
import app.net.ApiClient;
import app.handlers.ProfileTabFragment;

public final class ActivityAction implements Runnable {

    /**
     * 0 selects the dialog; every other value selects the unkeep request, so the switch needs only
     * these two branches.
     */
    public final int mode;
    public final Activity activity;
    /**
     * Holds the dialog message in mode 0 and the group id ("gid") in the other mode.
     */
    public final String argument;

    public ActivityAction(int i, Activity activity2, String str) {
        this.mode = i;
        this.activity = activity2;
        this.argument = str;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Activity activity = this.activity;
                String message = this.argument;
                try {
                    // The dialog is only built while the activity is still alive, because a dialog
                    // on a finishing or destroyed activity cannot be attached to a window;
                    // otherwise nothing is shown.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        AlertDialog.Builder createDialogBuilder = PurchaseHelper.createDialogBuilder(activity);
                        Context context = AppContext.context;
                        createDialogBuilder.setTitle(null).setMessage(message).setPositiveButton("확인", new DialogClickListener(activity, 1)).setCancelable(false).show();
                    } else {
                        Context context = AppContext.context;
                    }
                } catch (Exception e) {
                    AppHelper.logException(e);
                }
                return;
            }
            default: {
                Activity activity = this.activity;
                String groupId = this.argument;
                try {
                    JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
                    buildDeviceParams.put("gid", groupId);
                    ApiRequest create = ApiRequest.create("keep_group/unkeep_gi", buildDeviceParams, activity);
                    ApiResponse response = ApiClient.performRequest(create);
                    // An error response returns silently with no dialog. Only a non-100 result
                    // code or a caught exception falls through to showServerError below.
                    if (response.hasError) {
                        return;
                    }
                    // Result code 100 is success. The local row is removed, and the three static
                    // flags are set so the feed and profile screens see the change.
                    if (response.resultCode == 100) {
                        KeepGroupDbHelper.getInstance().deleteRows("group_id = ?", new String[]{groupId});
                        FCTabProfileActivity.needsRefresh = true;
                        ProfileTabFragment.pendingReload = true;
                        FCTabFeedActivity.isReady = true;
                        KeepGroupDbHelper keepGroupDbHelper = KeepGroupDbHelper.getInstance();
                        // groupStore is rebuilt from the table while holding the helper instance's
                        // monitor, so code synchronizing on the same instance never reads it
                        // halfway through the swap.
                        synchronized (keepGroupDbHelper) {
                            keepGroupDbHelper.groupStore = ChatIdMap.mapKeysOnly(KeepGroupDbHelper.loadGroups());
                        }
                        PurchaseHelper.sendNotificationBroadcast();
                        return;
                    }
                } catch (Exception e) {
                    AppHelper.logException(e);
                }
                // Reached for a non-100 result or after an exception, never after the success path
                // or an error response.
                PurchaseHelper.showServerError(activity);
                return;
            }
        }
    }
}
