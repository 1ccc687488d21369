/*
 * Click handler for an event row in a group info list. It opens the attending members for that
 * event's date and time.
 */
package app.handlers;

import android.view.View;

import app.model.Event;

public final class ItemClickListener2 implements View.OnClickListener
{
    public final int f;
    public final GroupInfoAdapter owner;
    public final Event item;
    
    public ItemClickListener2(final GroupInfoAdapter owner, final Event item, final int f) {
        this.f = f;
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final void onClick(final View view) {
        // Both branches make the same call, so the value of f does not change the result.
        switch (this.f) {
            default: {
                EventGroupInfoFragment.openAttendingMembers(this.owner.owner, this.item.eventDate, this.item.eventTime);
                return;
            }
            case 0: {
                EventGroupInfoFragment.openAttendingMembers(this.owner.owner, this.item.eventDate, this.item.eventTime);
                return;
            }
        }
    }
}
