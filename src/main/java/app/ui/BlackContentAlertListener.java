/*
 * Dialog click listener whose behaviour is fixed when it is built, by the stored action code, not
 * by the button index passed to onClick. Codes 0 to 2 do nothing. Code 3 starts a background
 * ApiTask. Every other code, including unknown ones, sets the IsCheckBlackContentAlert preference
 * to true.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.ApiTask;
import app.util.SomoimUtil;

public final class BlackContentAlertListener implements DialogInterface.OnClickListener {

    public final int which;

    public BlackContentAlertListener(int which) {
        this.which = which;
    }

    private final void onPositiveClick(DialogInterface dialog, int which) {}

    private final void onCancelClick(DialogInterface dialog, int which) {}

    private final void onNeutralClick(DialogInterface dialog, int which) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The switch reads the field this.which, not the shadowing parameter, so every button of a
        // dialog using this listener triggers the same action.
        switch (this.which) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                // Starts ApiTask 1/2 with no arguments on a new thread; nothing waits for it.
                new Thread(new ApiTask(1, 2, new Object[0])).start();
                break;
            case 4:
                {
                    SomoimUtil.putPrefBoolean("IsCheckBlackContentAlert", true);
                    return;
                }
            case 5:
                SomoimUtil.putPrefBoolean("IsCheckBlackContentAlert", true);
                return;
            case 6:
                SomoimUtil.putPrefBoolean("IsCheckBlackContentAlert", true);
                return;
            default:
                SomoimUtil.putPrefBoolean("IsCheckBlackContentAlert", true);
                return;
        }
    }
}
