/*
 * Confirms a dialog choice for an event by passing the stored label, the event's date and time,
 * and the index on to background work. Type 0 targets an EventGroupInfoFragment and runs its
 * background task 25. Any other type targets an FCTabFeedActivity and runs its worker job 1.
 */
package app.handlers;

import android.content.DialogInterface;

import app.base.BaseActivity;
import app.base.RecyclerFragment;
import app.model.Event;
import com.dralevel.somoim.ui.FCTabFeedActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final String label;
    public final int index;
    public final Event info;
    public final int type;
    /**
     * Must be the fragment or activity that matches type, because onClick casts it without
     * checking.
     */
    public final Object target;

    public DialogClickListener(final Object target, final String label, final Event info, final int index, final int type) {
        this.type = type;
        this.target = target;
        this.label = label;
        this.info = info;
        this.index = index;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.type) {
            case 0: {
                final RecyclerFragment fragment = (EventGroupInfoFragment) this.target;
                // Both branches pass label, eventDate, eventTime and index in that order. The pressed
                // button n is ignored.
                fragment.executeBackground(25, new Object[]{this.label, this.info.eventDate, this.info.eventTime, this.index});
                return;
            }
            default: {
                final BaseActivity activity = (FCTabFeedActivity) this.target;
                activity.runOnWorker(1, new Object[]{this.label, this.info.eventDate, this.info.eventTime, this.index});
                return;
            }
        }
    }
}
