/*
 * Dialog button callback for the event-store creation screen. The action is fixed by the kind
 * given at construction, not by the pressed button: kind 0 opens the Play Store and then
 * refreshes, kind 1 only refreshes, and any other kind shows the group menu.
 */
package app.handlers;

import android.content.DialogInterface;

import app.util.IntentHelper;
import com.dralevel.somoim.ui.FCCreateEventStoreActivity;

public final class CreateEventStoreClickListener implements DialogInterface.OnClickListener {

    public final FCCreateEventStoreActivity activity;
    public final int kind;

    public CreateEventStoreClickListener(final FCCreateEventStoreActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        FCCreateEventStoreActivity activity = this.activity;

        switch (this.kind) {
            case 0 :
                IntentHelper.openPlayStore(activity);
                activity.postRefresh();
                break;
            case 1 :
                activity.postRefresh();
                break;
            default:
                FCCreateEventStoreActivity.showGroupMenu(activity);
                break;
        }
    }
}
