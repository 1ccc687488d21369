/*
 * Handles button presses on dialogs opened for a TodayEventPopup, with the mode fixed at
 * construction choosing the action. Mode 0 continues group submission after the unused-item
 * notice, mode 1 closes the popup, and any other mode saves.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.SomoimHelper;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TodayEventPopup owner;


    public DialogActionListener(TodayEventPopup todayEventPopup, int i) {
        this.mode = i;
        this.owner = todayEventPopup;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TodayEventPopup todayEventPopup = owner;
        switch (this.mode) {
            case 0:
                // Sources 1, 200 and 2 all submit; only the 1 and 200 branch logs a failure
                // instead of throwing, and other sources do nothing.
                int i2 = todayEventPopup.source;
                if (i2 == 1 || i2 == 200) {
                    try {
                        todayEventPopup.submitGroupChoice();
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                } else if (i2 == 2) {
                    todayEventPopup.submitGroupChoice();
                    return;
                } else {
                    return;
                }
            case 1:
                todayEventPopup.closePopup();
                return;
            default:
                todayEventPopup.onSaveClicked();
                return;
        }
    }
}
