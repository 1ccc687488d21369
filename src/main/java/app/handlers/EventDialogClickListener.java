/*
 * Handles a button press on a dialog shown by an event chat fragment; only the action code given
 * to the constructor picks the response, and the pressed button index is ignored. Action 0 starts
 * background task 2 with the argument "Y", action 1 refreshes the today-event view without the
 * flag, and any other code reloads the event on the host activity.
 */
package app.handlers;

import android.content.DialogInterface;

import app.base.RecyclerFragment;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;

public final class EventDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final EventChatFragment owner;

    public EventDialogClickListener(EventChatFragment context, int action) {
        this.action = action;
        this.owner = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
        case 0:
            owner.executeBackground(2, new Object[]{"Y"}); break;
        case 1:
            owner.refreshTodayEventView(false); break;
        case 2:
        {
            // Action 2 and the default branch run the same reload; a host that is not an
            // FCEventActivity throws on the cast, which is caught and logged, and a null activity
            // is skipped.
            RecyclerFragment context = owner;
            try {
                FCEventActivity activity = (FCEventActivity) context.activity;
                if (activity != null) {
                    activity.reloadEvent(false);
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        default:
        {
            RecyclerFragment context = owner;
            try {
                FCEventActivity activity = (FCEventActivity) context.activity;
                if (activity != null) {
                    activity.reloadEvent(false);
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        }
    }
}
