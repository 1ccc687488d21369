/*
 * Handles a dialog button press for its owning popup, with the action fixed at construction by
 * kind. Kind 0 calls onCancel on the popup's listener, but only if one is set. Kind 1 calls
 * setPushAlarm with "N". Every other kind starts a new ProfileImageUploadTask built with 2.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final TodayEventPopup2 owner;

    public CancelAction(TodayEventPopup2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                DialogListener listener = owner.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                return;
            }
            case 1: {
                TodayEventPopup2.setPushAlarm(owner, "N");
                return;
            }
            default: {
                new ProfileImageUploadTask(owner, 2).execute();
            }
        }
    }
}
