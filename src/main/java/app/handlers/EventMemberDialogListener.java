/*
 * Handles a dialog button on the event member screen for one member: mode 0 runs cancellable
 * action 8 with the member and "N", and any other mode runs action 6 with the member alone.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.GroupMember;
import com.dralevel.somoim.ui.FCEventMemberActivity;

public final class EventMemberDialogListener implements DialogInterface.OnClickListener {
    public final FCEventMemberActivity activity;
    public final GroupMember member;
    public final int mode;

    public EventMemberDialogListener(FCEventMemberActivity activity, GroupMember member, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.member = member;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                activity.executeCancellable(8, new Object[]{member, "N"});
                break;
            }

            default: {
                activity.executeCancellable(6, new Object[]{member});
                break;
            }
        }
    }
}
