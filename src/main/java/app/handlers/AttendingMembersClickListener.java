/*
 * Opens the attending-members screen for the event shown in the article activity that owns the
 * host adapter. Both branches of onClick do the same thing, so every kind value leads to the same
 * launch. The handler reads the event's date, time and name and the group from that activity, then
 * passes them on with the activity's fromType and a fixed true flag.
 */
package app.handlers;

import android.view.View;

import app.model.Event;
import app.model.MoimGroup;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;

public final class AttendingMembersClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. The two branches are identical, so any value behaves the same.
     */
    public final int kind;
    public final ItemAdapter host;
    public AttendingMembersClickListener(ItemAdapter host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default: {
                // The adapter's host field must be an FCArticleActivity, or this cast throws
                // ClassCastException. Its event and group are dereferenced without null checks, so
                // both must be set before the click.
                FCArticleActivity host0 = (FCArticleActivity)this.host.host;

                Event event = host0.event;
                int eventDate = event.eventDate;
                int eventTime = event.eventTime;
                MoimGroup group = host0.group;
                // group.isTypeTwo() is evaluated at click time, so it reflects the group's state
                // when the user taps, not when the listener was built.
                FCEventAttendingMembersActivity.start(host0, group, eventDate, eventTime, event.eventName, group.isTypeTwo(), host0.fromType, true);

            } break;
            case 0: {
                FCArticleActivity host0 = (FCArticleActivity)this.host.host;

                Event event = host0.event;
                int eventDate = event.eventDate;
                int eventTime = event.eventTime;
                MoimGroup group = host0.group;
                FCEventAttendingMembersActivity.start(host0, group, eventDate, eventTime, event.eventName, group.isTypeTwo(), host0.fromType, true);

            } break;
        }
    }
}
