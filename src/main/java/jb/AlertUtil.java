package jb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dralevel.somoim.helper.FCAlertDialog;

import util.Logger;

/**
 * Alert and confirm dialogs of the create and report screens. Each may be called from any thread:
 * the dialog is shown on the activity's UI thread, and a null activity shows nothing.
 */
public final class AlertUtil {
    private AlertUtil() {
    }

    /** Shows message with an OK button. */
    public static void show(Activity activity, String message) {
        FCAlertDialog.showAlertDialog(activity, message);
    }

    public static void showAlert(Activity activity, String message) {
        FCAlertDialog.showAlertDialog(activity, message);
    }

    public static void showError(Activity activity, String message) {
        FCAlertDialog.showAlertDialog(activity, message);
    }

    /** Shows title and message with an OK button that runs listener. */
    public static void showAlert(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        FCAlertDialog.showAlertDialog(activity, title, message, listener);
    }

    /** Shows message with OK, which runs listener, and Cancel. */
    public static void showConfirm(Activity activity, String message, DialogInterface.OnClickListener listener) {
        FCAlertDialog.showAlertDialog2(activity, message, listener);
    }

    /** Shows title and message with two buttons; a null title or listener is allowed. */
    public static void showConfirm(Activity activity, String title, String message,
                                   String positiveText, DialogInterface.OnClickListener positiveListener,
                                   String negativeText, DialogInterface.OnClickListener negativeListener,
                                   boolean cancelable) {
        FCAlertDialog.showAlertDialog2(activity, title, message, positiveText, positiveListener,
                negativeText, negativeListener, cancelable);
    }

    /** Like showConfirm with no title, in the dialog theme themeId. */
    public static void confirm(final Activity activity, final int themeId, final String message,
                               final String positiveText, final DialogInterface.OnClickListener positiveListener,
                               final String negativeText, final DialogInterface.OnClickListener negativeListener,
                               final boolean cancelable) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new AlertDialog.Builder(activity, themeId)
                            .setMessage(message)
                            .setPositiveButton(positiveText, positiveListener)
                            .setNegativeButton(negativeText, negativeListener)
                            .setCancelable(cancelable)
                            .show();
                } catch (Exception e) {
                    Logger.exception(e);
                }
            }
        });
    }
}
