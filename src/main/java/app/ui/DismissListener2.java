package app.ui;

import android.content.DialogInterface;

import app.handlers.EventActivityListener;

/**
 * When the dialog closes, clears popupDialog on the event activity so it no longer points at the
 * closed dialog. Does nothing if client is null.
 */
public final class DismissListener2 implements DialogInterface.OnDismissListener {

    public final ClientHolder owner;

    public DismissListener2(ClientHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EventActivityListener empty = (EventActivityListener) this.owner.client;
        if (empty != null) {
            empty.activity.popupDialog = null;
        }
    }
}
