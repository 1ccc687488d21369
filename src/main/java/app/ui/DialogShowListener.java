/*
 * Attaches button click handlers to a dialog at the moment it is shown, choosing the dialog and
 * the handlers by actionId. Action 0 reads the AlertDialog from a DialogBase target and gives its
 * positive and negative buttons RowClickListeners with codes 0 and 1. Any other action casts
 * target to TimePickerDialogHelper and wires only its positive button, through a ClickDispatcher3
 * with code 20. Failures are logged, not thrown.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.util.SomoimHelper;
import app.util.TimePickerDialogHelper;

/**
 * Unified OnShowListener dispatch class - sets up button click listeners
 * once the dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int actionId;
    public final Object target;

    public DialogShowListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Wiring happens in onShow because AlertDialog.getButton returns null until the dialog is
        // shown; a listener set directly on a button also replaces the default dismiss-on-click.
        switch (actionId) {
            case 0: {
                DialogBase base = (DialogBase) this.target;
                try {
                    ((AlertDialog) base.dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                            .setOnClickListener(new RowClickListener(this, 0));
                    ((AlertDialog) base.dialog).getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setOnClickListener(new RowClickListener(this, 1));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            default:
                try {
                    ((TimePickerDialogHelper) this.target).dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setOnClickListener(new ClickDispatcher3(20, this));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
        }
    }
}
