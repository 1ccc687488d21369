/*
 * Handles a dialog button for a member on the event group info screen: it picks the date and time
 * of the event on the current page and starts a background job on the fragment. Page states 2 to 5
 * select the group's first to fourth event date and time; any other page state, or a negative date
 * or time, ends the click with no job. Mode 0 starts job 5 and any other mode job 18, both with
 * the stored slot and member.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.GroupMember;
import app.model.MoimGroup;

public final class ScheduleDialogListener implements DialogInterface.OnClickListener {
    public final EventGroupInfoFragment host;
    public final GroupMember item;
    public final int mode;
    public final int slot;

    public ScheduleDialogListener(EventGroupInfoFragment eventGroupInfoFragment, int slot, GroupMember groupMember, int mode) {
        this.mode = mode;
        this.host = eventGroupInfoFragment;
        this.slot = slot;
        this.item = groupMember;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                EventGroupInfoFragment eventGroupInfoFragment = this.host;
                int pageState = eventGroupInfoFragment.getPageState();
                // The group is read for page states 2 to 5, so it must be non-null there.
                MoimGroup moimGroup = eventGroupInfoFragment.getGroupInfo();
                // Both start at -1 so an unmatched page state falls into the early return; for
                // page state 3 eventDate2 and eventTime2 are used, while page state 6 does
                // nothing.
                int time = -1;
                int date = -1;
                if (pageState == 2) {
                    date = moimGroup.eventDate;
                    time = moimGroup.eventTime;
                } else if (pageState == 3) {
                    date = moimGroup.eventDate2;
                    time = moimGroup.eventTime2;
                } else if (pageState == 4) {
                    date = moimGroup.eventDate3;
                    time = moimGroup.eventTime3;
                } else if (pageState == 5) {
                    date = moimGroup.eventDate4;
                    time = moimGroup.eventTime4;
                }
                // A stored negative date or time also cancels the click, not only an unknown page
                // state.
                if (date < 0 || time < 0) {
                    return;
                }
                // Mode 0 passes code 5 with flag "N". Other modes use code 18, which
                // takes no flag.
                eventGroupInfoFragment.executeBackground(5, "N", date, time, this.slot, this.item);
                return;
            default:
                EventGroupInfoFragment eventGroupInfoFragment2 = this.host;
                int pageState2 = eventGroupInfoFragment2.getPageState();
                MoimGroup moimGroup2 = eventGroupInfoFragment2.getGroupInfo();
                int time2 = -1;
                int date2 = -1;
                if (pageState2 == 2) {
                    date2 = moimGroup2.eventDate;
                    time2 = moimGroup2.eventTime;
                } else if (pageState2 == 3) {
                    date2 = moimGroup2.eventDate2;
                    time2 = moimGroup2.eventTime2;
                } else if (pageState2 == 4) {
                    date2 = moimGroup2.eventDate3;
                    time2 = moimGroup2.eventTime3;
                } else if (pageState2 == 5) {
                    date2 = moimGroup2.eventDate4;
                    time2 = moimGroup2.eventTime4;
                }
                if (date2 < 0 || time2 < 0) {
                    return;
                }
                int slot = this.slot;
                GroupMember groupMember = this.item;
                eventGroupInfoFragment2.executeBackground(18, date2, time2, slot, groupMember);
                return;
        }
    }
}
