/*
 * Handles a dialog button on the inviting screen. Mode 0 runs cancellable task 2 as the list
 * stands; any other mode first checks every member, reloads the list so the checkmarks show, and
 * then runs the same task 2.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.UserProfile;
import com.dralevel.somoim.ui.FCInvitingActivity;

import java.util.ArrayList;

public final class InvitingDialogListener implements DialogInterface.OnClickListener {
    public final FCInvitingActivity activity;
    public final int mode;

    public InvitingDialogListener(FCInvitingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                activity.executeCancellable(2);
                break;
            }

            default: {
                ArrayList members = activity.members;

                // Every entry is cast to UserProfile, so the members list must hold only
                // UserProfile objects.
                for (int i = 0; i < members.size(); i++) {
                    UserProfile user = (UserProfile) members.get(i);
                    user.isChecked = true;
                }

                activity.reloadData();
                activity.executeCancellable(2);
                break;
            }
        }
    }
}
