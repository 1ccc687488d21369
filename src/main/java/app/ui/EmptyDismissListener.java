/*
 * Dismiss listener whose onDismiss ignores the event and does nothing.
 */
package app.ui;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {

    }
}
