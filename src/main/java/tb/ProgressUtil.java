package tb;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialogs of the create screens, which show upload progress as their message.
 */
public final class ProgressUtil {
    private ProgressUtil() {
    }

    /** @return a new dialog, not shown yet, that the back key can close */
    public static ProgressDialog create(Context context) {
        return create(context, true);
    }

    /** @return a new dialog, not shown yet */
    public static ProgressDialog create(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** @return a new dialog, shown */
    public static ProgressDialog show(Context context) {
        ProgressDialog dialog = create(context);
        dialog.show();
        return dialog;
    }
}
