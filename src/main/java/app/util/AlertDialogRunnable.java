package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds and shows a two-button alert when run. Because it is a Runnable, it can be handed to
 * runOnUiThread.
 */
public final class AlertDialogRunnable implements Runnable {
    /** The activity used to build the dialog. */
    public final Activity activity;

    /** The dialog title, or null for none. */
    public final String title;

    /** The dialog message. */
    public final String message;

    /** Listener for the positive button. */
    public final DialogInterface.OnClickListener positiveListener;

    /** Listener for the negative button. */
    public final DialogInterface.OnClickListener negativeListener;

    /** The button text used for the confirming dialog action. */
    public final String positiveText;

    /** The button text used for the canceling dialog action. */
    public final String negativeText;

    /** Whether the dialog can be dismissed without selecting a button. */
    public final boolean cancelable;

    public AlertDialogRunnable(Activity activity, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        try {
            AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(activity);
            // The title is set only when non-null; every other field goes straight to the builder.
            // A button with a null listener still dismisses the dialog.
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setCancelable(cancelable);
            // Any failure, such as showing for an activity that is already gone, is logged instead
            // of thrown.
            builder.show();
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }
}
