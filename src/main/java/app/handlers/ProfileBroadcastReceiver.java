/*
 * Reacts to broadcasts for the profile tab according to the intent's integer "type" extra. Mode 0
 * refreshes the profile views for type 22. Any other mode posts NotificationAction 0 for type 110
 * or 1 for type 201, only while the activity is resumed. A missing extra reads as 0 and matches
 * none of these.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralevel.somoim.ui.FCTabProfileActivity;

import app.util.SomoimHelper;

public final class ProfileBroadcastReceiver extends BroadcastReceiver {
    public final int mode;
    public final FCTabProfileActivity activity;

    public ProfileBroadcastReceiver(FCTabProfileActivity tabProfileActivity, int mode) {
        super();
        this.mode = mode;
        this.activity = tabProfileActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                try {
                    if (intent.getIntExtra("type", 0) == 22) {
                        FCTabProfileActivity fCTabProfileActivity = activity;
                        // updateProfileViews is called directly inside onReceive rather than
                        // through runOnUiThread.
                        fCTabProfileActivity.updateProfileViews();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            default:
                FCTabProfileActivity fCTabProfileActivity2 = activity;
                try {
                    switch (intent.getIntExtra("type", 0)) {
                        case 110:
                            // Broadcasts that arrive while the activity is not resumed are
                            // dropped, not queued for later.
                            if (fCTabProfileActivity2.resumed) {
                                // NotificationAction gets this receiver, not the activity, with 0
                                // for type 110 and 1 for type 201.
                                fCTabProfileActivity2.runOnUiThread(new NotificationAction(this, 0));
                            }
                            break;
                        case 201:
                            if (fCTabProfileActivity2.resumed) {
                                fCTabProfileActivity2.runOnUiThread(new NotificationAction(this, 1));
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Exceptions are logged and the broadcast is otherwise ignored.
                    SomoimHelper.logException(e);
                }
        }
    }

}
