/*
 * Dialog button callback on the event member screen. It works out which of the group's four event
 * date and time pairs the member list is showing, then hands that pair, argB and the member to the
 * activity's runOnWorker. Kind 0 sends task 5 with an extra "N" argument, and any other kind sends
 * task 18. Both branches read memberListStatus and group when the button is pressed, not at
 * construction.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCEventMemberActivity;

import app.model.GroupMember;
import app.model.MoimGroup;

public final class EventMemberDialogListener2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final FCEventMemberActivity activity;
    public final int argB;
    public final GroupMember member;

    public EventMemberDialogListener2(final FCEventMemberActivity activity, final int argB, final GroupMember member, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.argB = argB;
        this.member = member;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int variant = this.kind;
        FCEventMemberActivity activity = this.activity;
        int listStatus;
        int eventDate;
        int eventTime;

        switch (variant) {
            case 0: {
                // memberListStatus values 2 to 5 select the first to fourth date and time pair;
                // for example, status 3 uses eventDate2 and eventTime2. Any other status yields -1
                // for both.
                listStatus = activity.memberListStatus;
                MoimGroup moimGroup = activity.group;
                if (listStatus == 2) {
                    eventDate = moimGroup.eventDate;
                    eventTime = moimGroup.eventTime;
                } else if (listStatus == 3) {
                    eventDate = moimGroup.eventDate2;
                    eventTime = moimGroup.eventTime2;
                } else if (listStatus == 4) {
                    eventDate = moimGroup.eventDate3;
                    eventTime = moimGroup.eventTime3;
                } else if (listStatus == 5) {
                    eventDate = moimGroup.eventDate4;
                    eventTime = moimGroup.eventTime4;
                } else {
                    eventDate = -1;
                    eventTime = -1;
                }

                // Nothing is started unless both values are non-negative. This covers the -1
                // fallback as well as any negative value stored in the group.
                if (eventDate >= 0 && eventTime >= 0) {
                    activity.runOnWorker(5, "N", eventDate, eventTime, argB, member);
                }

                break;
            }

            default: {
                listStatus = activity.memberListStatus;
                MoimGroup moimGroup = activity.group;

                if (listStatus == 2) {
                    eventDate = moimGroup.eventDate;
                    eventTime = moimGroup.eventTime;
                } else if (listStatus == 3) {
                    eventDate = moimGroup.eventDate2;
                    eventTime = moimGroup.eventTime2;
                } else if (listStatus == 4) {
                    eventDate = moimGroup.eventDate3;
                    eventTime = moimGroup.eventTime3;
                } else if (listStatus == 5) {
                    eventDate = moimGroup.eventDate4;
                    eventTime = moimGroup.eventTime4;
                } else {
                    eventDate = -1;
                    eventTime = -1;
                }

                // The slot is chosen the same way as for kind 0; only the task code and the
                // missing "N" argument differ.
                if (eventDate >= 0 && eventTime >= 0) {
                    activity.runOnWorker(18, eventDate, eventTime, argB, member);
                }

                break;
            }
        }
    }
}
